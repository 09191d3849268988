package com.welvodex.incrowd.android.framework.fragment.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.R;

/**
 * Dialog fragment to show an AlertDialog with a title, message and an ok button.
 */
public class GenericDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Held in fields. The title, message and button texts are kept in the saved state and come
     * back when the fragment is recreated; the listener does not, so clicks then only dismiss.
     */
    private DialogInterface.OnClickListener mListener = null;
    private String mTitle = null;
    private String mMessage = null;
    private Integer mPositiveText = R.string.dialog_button_positive;
    private Integer mNegativeText = null;

    /**
     * Create a dialog with OK button.
     * @param listener The callback.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @return Dialog.
     */
    public static GenericDialogFragment newDialog(DialogInterface.OnClickListener listener, String title, String message) {
        // Delegates with the default positive text, so the dialog shows a single button.
        return newDialog(listener, title, message, R.string.dialog_button_positive);
    }

    /**
     * Create a dialog with OK button.
     * @param listener The callback.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @param resIdPositiveButton The resource id of the text on the positive button.
     * @return Dialog.
     */
    public static GenericDialogFragment newDialog(DialogInterface.OnClickListener listener, String title, String message, Integer resIdPositiveButton) {
        // A null negative text means onCreateDialog adds no negative button.
        return newDialog(listener, title, message, resIdPositiveButton, null);
    }

    /**
     * Create a dialog with OK + CANCEL button.
     * @param listener The callback.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @param resIdPositiveButton The positive button text.
     * @param resIdNegativeButton The negative button text. Null will not show the negative button.
     * @return Dialog.
     */
    public static GenericDialogFragment newDialog(DialogInterface.OnClickListener listener, String title, String message, Integer resIdPositiveButton, Integer resIdNegativeButton) {
        // Values go straight into fields; see the note on the fields.
        GenericDialogFragment dialogFragment = new GenericDialogFragment();
        dialogFragment.mListener = listener;
        dialogFragment.mTitle = title;
        dialogFragment.mMessage = message;
        dialogFragment.mPositiveText = resIdPositiveButton;
        dialogFragment.mNegativeText = resIdNegativeButton;
        return dialogFragment;
    }

    /**
     * Create a dialog with an OK button.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @return Dialog.
     */
    public static GenericDialogFragment newDialog(String title, String message) {
        return newDialog(title, message, R.string.dialog_button_positive);
    }

    /**
     * Create a dialog with an OK button.
     * @param title The title of the dialog.
     * @param message The message of the dialog.
     * @param resIdPositiveButton The resource id of the text on the positive button.
     * @return Dialog
     */
    public static GenericDialogFragment newDialog(String title, String message, int resIdPositiveButton) {
        // No listener is set, so clicks only dismiss the dialog and onClick forwards nothing.
        GenericDialogFragment dialogFragment = new GenericDialogFragment();
        dialogFragment.mTitle = title;
        dialogFragment.mMessage = message;
        dialogFragment.mPositiveText = resIdPositiveButton;
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mMessage = savedInstanceState.getString("message");
            mPositiveText = (Integer) savedInstanceState.getSerializable("positiveText");
            mNegativeText = (Integer) savedInstanceState.getSerializable("negativeText");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", mTitle);
        outState.putString("message", mMessage);
        outState.putSerializable("positiveText", mPositiveText);
        outState.putSerializable("negativeText", mNegativeText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositiveText, this);
        // The negative button is added only when a text id was given; a null id keeps the dialog
        // at one button.
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, this);
        }

        final AlertDialog dialog = builder.create();

        // Buttons exist only once the dialog is shown, so the colour must be applied in the show
        // listener, not right after create().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface di) {
                // Without a styled secondary colour the buttons keep the theme colour.
                Integer secondaryColorValue = LibraryApp.getStyler().getStyledColor("Color.Secondary");
                if (secondaryColorValue != null) {
                    // With no negative text this button is not visible, and the colour is still
                    // set on it.
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(secondaryColorValue);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(secondaryColorValue);
                }
            }
        });

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialogs built without a listener still dismiss on click; the call is just skipped.
        if (mListener != null) {
            mListener.onClick(dialog, which);
        }
    }
}
