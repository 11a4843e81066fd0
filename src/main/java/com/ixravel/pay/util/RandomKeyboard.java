/*
 * Drives a digit keypad whose number keys are reordered at random. The constructor loads the key
 * layout from R.xml.symbols and hooks KeyboardActionHandler to the given board view.
 * shuffleDigitKeys moves digit labels and codes among the existing key positions and redraws.
 */
package com.ixravel.pay.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import com.ixravel.pay.R;
import com.ixravel.pay.widget.RadDigitalBoardView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class RandomKeyboard {

  private Activity activity;

  private Keyboard keyboard;

  private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardActionHandler(this);

  /**
   * Package-visible so KeyboardActionHandler can edit this field and check boardView's visibility.
   */
  EditText inputField;

  RadDigitalBoardView boardView;

  private Context context;
  public boolean hasShuffled = false;

  public boolean locked = false;

  /**
   * True when the text occurs inside "0123456789", which is how digit key labels are picked out.
   */
  private static boolean isDigit(final String string) {
    return "0123456789".indexOf(string) >= 0;
  }

  public RandomKeyboard(final Activity activity, final Context context, final EditText inputField,
      final RadDigitalBoardView boardView) {
    this.activity = activity;
    this.context = context;

    this.inputField = inputField;
    keyboard = new Keyboard(context, R.xml.symbols);
    this.boardView = boardView;
    this.boardView.setEnabled(true);
    this.boardView.setPreviewEnabled(false);
    this.boardView.setOnKeyboardActionListener(keyListener);
  }

  public void shuffleDigitKeys() {
    if ((boardView.getVisibility() == View.GONE) || (boardView.getVisibility() == View.INVISIBLE)) {
      boardView.setVisibility(View.VISIBLE);
    }
    final List<Key> allKeys = keyboard.getKeys();
    final List<Key> digitKeys = new ArrayList<Key>();
    for (int i = 0; i < allKeys.size(); i++) {
      if ((allKeys.get(i).label != null) && isDigit(allKeys.get(i).label.toString())) {
        digitKeys.add(allKeys.get(i));
      }
    }
    int nKeys = digitKeys.size();

    final List<KeyEntry> shuffledKeys = new ArrayList<KeyEntry>();

    final LinkedList<KeyEntry> ordered = new LinkedList<KeyEntry>();

    // ordered holds a copy of each digit key's first code and label, in layout order.
    for (int i = 0; i < nKeys; i++) {
      if (isDigit(digitKeys.get(i).label.toString())) {
        ordered.add(new KeyEntry(digitKeys.get(i).codes[0], (String) digitKeys.get(i).label));
      }
    }

    // Draws without replacement: step i picks one of the nKeys − i entries left and removes it.
    // With 10 keys, the first pick is from 10 and the last from 1, giving every order the same
    // chance.
    final Random rnd = new SecureRandom();
    for (int i = 0; i < nKeys; i++)
    {
      int j = rnd.nextInt(nKeys - i);
      shuffledKeys.add(new KeyEntry(ordered.get(j).getCode(), ordered.get(j).getLabel()));
      ordered.remove(j);
    }

    // Key positions stay fixed and only label and first code move together, so a key's text and
    // the code it sends always agree.
    for (int i = 0; i < digitKeys.size(); i++) {
      digitKeys.get(i).label = shuffledKeys.get(i).getLabel();
      digitKeys.get(i).codes[0] = shuffledKeys.get(i).getCode();
    }

    // Setting the keyboard again makes the view redraw with the new labels.
    boardView.setKeyboard(keyboard);
  }


}
