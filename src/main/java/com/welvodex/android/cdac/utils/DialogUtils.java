package com.welvodex.android.cdac.utils;

import android.app.Dialog;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class DialogUtils {

	/**
	 * The button of the fragment's AlertDialog, or null while there is none or it is not shown.
	 */
	public static Button getAlertButton(DialogFragment fragment, int which) {
		Dialog dialog = fragment.getDialog();
		// The AppCompat and framework AlertDialog share no class with getButton, so both are
		// checked. The button is null before the dialog is shown.
		if (dialog instanceof AlertDialog) return ((AlertDialog) dialog).getButton(which);
		if (dialog instanceof android.app.AlertDialog) return ((android.app.AlertDialog) dialog).getButton(which);
		return null;
	}

	public static void enableAlertButton(DialogFragment fragment, int which, boolean enabled) {
		Button button = getAlertButton(fragment, which);
		if (button != null) button.setEnabled(enabled);
	}

	public static boolean isVisible(DialogFragment fragment) {
		Dialog dialog = fragment.getDialog();
		// getDialog is null before the dialog is created and after it is destroyed.
		return fragment.isAdded() && dialog != null && dialog.isShowing();
	}
}
