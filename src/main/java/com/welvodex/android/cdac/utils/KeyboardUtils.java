package com.welvodex.android.cdac.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	public static void showKeyboard(View view) {
		if (view == null) return;
		// The soft keyboard opens only for the focused view, so focus comes first.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(View view) {
		if (view == null) return;
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Works from any view in the window, since it goes by the window token.
		if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
