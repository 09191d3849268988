/*
 * Non-cancelable dialog offering authentication modules to the current user. Choosing none and
 * completing a module's setup both turn off further offers, save the user and dismiss. onDismiss
 * then tells the parent listener whether a module was set up. Setup errors are forwarded to the
 * same listener.
 */
package com.fendevo.android.core.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.welvodex.android.cdac.utils.FragmentUtils;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.IncrowdException;

public class OfferAuthModulesDialog extends AppCompatDialogFragment implements AdapterView.OnItemClickListener, AuthListener {

	private FirstLoginPickerListener mListener;
	private AuthModuleAdapter mListAdapter;
	private boolean mAuthSelected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Looked up from the parent chain; onDismiss and onError both rely on it being set.
		mListener = FragmentUtils.getParent(this, FirstLoginPickerListener.class, true);
		// The user cannot back out; a row must be chosen.
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());

		mListAdapter = new AuthModuleAdapter(getActivity(), R.layout.cell_authentication_select_dialog);
		// Filled here as well as in onResume, so the list has rows when the dialog is first built.
		mListAdapter.populateList(true);
		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(this);

		return new AlertDialog.Builder(getActivity())
				.setView(listView)
				.setTitle(R.string.auth_picker_first_message)
				.create();
	}

	@Override
	public void onResume() {
		super.onResume();
		mListAdapter.populateList(true);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AuthModuleAdapter.AuthModuleContent content = mListAdapter.getItem(position);
		if (AuthModuleAdapter.EMPTY_CONTENT == content) {
			User user = LibraryApp.getCurrent().getCurrentUser();
			user.setOfferAuthModules(false);
			user.resetAuthModule();
			user.save();

			dismiss();
		}
		else if (null != content) {
			// Any other row opens that module's setup dialog, nested under this fragment.
			DialogFragment dialog = content.getContent().createSetupDialog();
			dialog.show(getChildFragmentManager(), "AuthDialog");
		}
	}

	@Override
	public void onAuthSuccess(User user) {
		// Set before dismiss so onDismiss reports that a module was chosen; the "none" path leaves
		// it false.
		mAuthSelected = true;
		user.setOfferAuthModules(false);
		user.save();
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		mListener.onOfferAuthDismiss(mAuthSelected);
	}

	@Override
	public void onError(IncrowdException reason) {
		mListener.onOfferAuthError(reason);
	}

	public interface FirstLoginPickerListener {
		void onOfferAuthDismiss(boolean authSelected);
		void onOfferAuthError(IncrowdException reason);
	}
}
