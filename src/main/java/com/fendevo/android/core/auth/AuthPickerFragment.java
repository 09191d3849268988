/*
 * Screen listing authentication modules so the current user can pick one or none. Picking none
 * clears the user's module and saves it. Picking a module opens that module's setup dialog as a
 * child of this fragment, which implements AuthListener; success pops back to the previous screen.
 * Errors go to the host activity.
 */
package com.fendevo.android.core.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.welvodex.incrowd.android.framework.fragment.ContentFragment;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.IncrowdException;

public class AuthPickerFragment extends ContentFragment implements AdapterView.OnItemClickListener, AuthListener {

	private ListView mListView;
	private AuthModuleAdapter mListAdapter;

	public AuthPickerFragment() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mListView = new ListView(getActivity());
		return mListView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mListView.setOnItemClickListener(this);

		mListAdapter = new AuthModuleAdapter(getActivity(), R.layout.cell_auth_picker);
		mListView.setAdapter(mListAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refilled on each resume so changes in module availability show up; the adapter is
		// created in onViewCreated, which runs before this.
		mListAdapter.populateList(true);
	}

	@Override
	public String getTitle() {
		return getString(R.string.auth_picker_title);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AuthModuleAdapter.AuthModuleContent content = mListAdapter.getItem(position);
		// Identity check against the shared sentinel row for "none".
		if (AuthModuleAdapter.EMPTY_CONTENT == content) {
			User user = LibraryApp.getCurrent().getCurrentUser();
			user.resetAuthModule();
			user.save();

			// Returns to the previous screen at once; the "none" choice opens no dialog.
			getFragmentManager().popBackStack();
		}
		else {
			DialogFragment dialog = content.getContent().createSetupDialog();
			dialog.show(getChildFragmentManager(), "AuthDialog");
		}
	}

	@Override
	public void onAuthSuccess(User user) {
		// Module set up, go back to the previous screen.
		getFragmentManager().popBackStack();
	}

	@Override
	public void onError(IncrowdException reason) {
		getHostActivity().onError(reason);
	}
}
