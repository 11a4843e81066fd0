/*
 * Receives key events from RandomKeyboard's board view and edits its input field at the cursor.
 * Swipes, presses, releases and text events are ignored.
 */
package com.ixravel.pay.util;

import android.inputmethodservice.KeyboardView;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.ixravel.pay.ui.ExActivity;

final class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
  final RandomKeyboard owner;

  KeyboardActionHandler(final RandomKeyboard owner) {
    this.owner = owner;
  }

  @Override
  public void swipeDown() {}

  @Override
  public void swipeLeft() {}

  @Override
  public void swipeRight() {}

  @Override
  public void swipeUp() {}

  @Override
  public void onPress(final int primaryCode) {}

  @Override
  public void onKey(final int primaryCode, final int[] keyCodes) {
    // Keys do nothing while the board is hidden.
    if (owner.boardView.getVisibility() == View.VISIBLE) {
      final Editable editable = owner.inputField.getText();
      final int start = owner.inputField.getSelectionStart();
      // 0xFFFFFFFD is -3, Keyboard.KEYCODE_CANCEL. It sends message 256 to the handler of the
      // current activity, which must be an ExActivity.
      if (primaryCode == 0xFFFFFFFD) {
        final ExActivity activity =
            (ExActivity) AppManager.INSTANCE.getCurrentActivity();
        if (activity != null) {
          final Message message = new Message();
          message.what = 256;
          activity.handler.sendMessage(message);
        }
      } else if (primaryCode == -5) {
        if (!TextUtils.isEmpty(editable)) {
          if (start > 0) {
            editable.delete(start - 1, start);
          }
        }
      } else {
        // Any other code is inserted as its char, e.g. 55 becomes "7".
        editable.insert(start, Character.toString((char) primaryCode));
      }
    }
  }

  @Override
  public void onText(final CharSequence text) {

  }

  @Override
  public void onRelease(final int primaryCode) {

  }
}
