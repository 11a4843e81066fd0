package com.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: show() replaces any dialog still showing, close() dismisses
 * it and does nothing when none is showing.
 */
public class ProgressDialogUtil {
	private static ProgressDialog dialog;

	public static void show(Context context, String title, String message, boolean indeterminate,
			boolean cancelable) {
		close();
		dialog = ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	public static void close() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = null;
	}
}
