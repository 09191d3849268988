/*
 * Turns IncrowdException error codes into error dialogs that cannot be cancelled. getErrorDialog
 * maps known codes to title and message resources and returns null for all others.
 * handleLoginError uses that mapping, falls back to a generic login-failed dialog that shows the
 * raw code, and shows the dialog on the activity's support fragment manager. Both buildErrorDialog
 * overloads end in the string-based one, which turns cancelling off.
 */
package com.welvodex.incrowd.android.framework.app;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.welvodex.incrowd.android.framework.fragment.dialogs.GenericDialogFragment;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;

public class ExceptionHandler {

	public ExceptionHandler() {
	}
	
	public void handleLoginError(FragmentActivity activity, IncrowdException e) {
		GenericDialogFragment dialog = getErrorDialog(activity, e);
		if(null == dialog) {
			// An unmapped code such as 42 yields the unknown-login-error text followed by " (42)".
			String msg = activity.getString(R.string.dialog_unknown_login_error);
			msg += " (" + e.getCode() + ")";
			dialog = buildErrorDialog(activity.getString(R.string.dialog_login_failed_title), msg);
		}

		dialog.show(activity.getSupportFragmentManager(), "LoginFailedDialog");
	}
	
	/**
	 * Returns null for any code not listed, so callers must check the result. The session-expired,
	 * credentials-changed, connection-issue and biometric-init cases pass a null title and build a
	 * dialog with a message only.
	 */
	public GenericDialogFragment getErrorDialog(Context context, IncrowdException e) {
		switch (e.getCode()) {
			case ErrorCodes.API_USER_LOCKED_OUT: // user locked
				return buildErrorDialog(context, R.string.dialog_login_failed_title, R.string.dialog_user_locked_message);
			case ErrorCodes.API_USER_NOT_ACTIVATED: // user not verified
				return buildErrorDialog(context, R.string.dialog_login_failed_title, R.string.dialog_verify_user);
			case ErrorCodes.API_DEVICE_NOT_ACTIVATED: // device not verified
				return buildErrorDialog(context, R.string.dialog_login_failed_title, R.string.dialog_verify_device);
			case ErrorCodes.API_INVALID_CREDENTIALS: // credentials invalid
				return buildErrorDialog(context, R.string.dialog_login_failed_title, R.string.dialog_credentials_invalid);
			case ErrorCodes.APP_AUTH_CHECK_TIME: // session expired
				return buildErrorDialog(null, context.getString(R.string.dialog_session_expired));
			case ErrorCodes.APP_AUTH_PWD_CHANGED: // credentials changed
				return buildErrorDialog(null, context.getString(R.string.dialog_credentials_changed));
			case ErrorCodes.API_UNKNOWN_CLIENT_ERROR: // unknown client
				return buildErrorDialog(context, R.string.dialog_login_failed_title, R.string.dialog_unknown_client);
			case ErrorCodes.APP_UNDEFINED_CONNECTION_ISSUE: // undefined connection issue
				return buildErrorDialog(null, context.getString(R.string.dialog_connection_issue_undefined));
			case ErrorCodes.API_SYSTEM_MAINTENANCE_UNSCHEDULED: // unscheduled maintenance
				return buildErrorDialog(context, R.string.dialog_login_failed_title, R.string.dialog_maintenance_unscheduled);
			case ErrorCodes.API_SYSTEM_MAINTENANCE_SCHEDULED: // scheduled maintenance
				return buildErrorDialog(context, R.string.dialog_login_failed_title, R.string.dialog_maintenance_scheduled);
			case ErrorCodes.APP_USER_BIO_INIT_EXCEPTION: // biometric login could not be initialised
				return buildErrorDialog(null, context.getString(R.string.auth_bio_login_init_failed));
		}
		
		return null;
	}
	
	/**
	 * Resolves both resource ids against the context, so context must not be null on this path,
	 * unlike the string overload.
	 */
	public GenericDialogFragment buildErrorDialog(Context context, int titleId, int messageId) {
		String title = context.getString(titleId);
		String message = context.getString(messageId);
		return buildErrorDialog(title, message);
	}

	public GenericDialogFragment buildErrorDialog(String title, String message) {
		GenericDialogFragment dialog = GenericDialogFragment.newDialog(title, message);
		// Because the dialog is not cancelable, a back press or a touch outside it does not
		// dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}
}
