package com.welvodex.incrowd.android.framework.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvodex.incrowd.android.framework.app.LibraryApp;

import java.util.List;

/**
 * Base for fragments created by FragmentResolver; must be attached to an activity implementing
 * ContentFragmentHost.
 */
public abstract class ContentFragment extends Fragment
{

	/**
	 * Set in onAttach() and never cleared here, so it still points to the last host after detach.
	 */
	private ContentFragmentHost mContentHost;

	public abstract String getTitle();

	/**
	 * Is hiding the toolbar enabled when the fragment is showing to get more
	 * valuable space. Default false
	 *
	 * @return true if allowed
	 */
	public boolean isToolbarHideEnabled()
	{
		return false;
	}

	/**
	 * Overrides the back pressed event.
	 *
	 * @return True to override the back pressed event.
	 */
	public boolean onBackPressed(){
		return false;
	}

	/**
	 * Called when the back item is selected. Return true to override the back button.
	 *
	 * @return True to override the button.
	 */
	public boolean onBackItemSelected(){
		return false;
	}

	public ContentFragmentHost getHostActivity()
	{
		return mContentHost;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Styling.
		LibraryApp.getStyler().styleContainerViews(view);
	}

	/**
	 * Provides a simple interface to request the layout that this intent
	 * belongs to.
	 *
	 * @return the layout extra, or "default" when absent
	 */
	protected String getLayoutExtra()
	{
		// getArguments() is null for a fragment created without arguments, which would throw here.
		return getArguments().getString("incrowd.defines.LAYOUT", "default");
	}

	protected String getTypeExtra()
	{
		// Missing TYPE yields an empty string, unlike LAYOUT which defaults to "default".
		return getArguments().getString("incrowd.defines.TYPE", "");
	}

	@Override
	public void onAttach(final Context context)
	{
		super.onAttach(context);

		final FragmentActivity activity = getActivity();

		// Fails fast at attach time so the start and title helpers can rely on a host.
		if (activity instanceof ContentFragmentHost)
		{
			mContentHost = (ContentFragmentHost) activity;
		}
		else
		{
			throw new IllegalStateException(getClass().getSimpleName()
					+ " must be attached to an activity that implements ContentFragmentHost!");
		}
	}

	public void startFragment(Intent intent)
	{
		ensureHost();

		mContentHost.startFragment(intent);
	}

	public void startFragments(List<Intent> intents)
	{
		ensureHost();

		mContentHost.startFragments(intents);
	}

	public void startFragment(Fragment fragment)
	{
		ensureHost();

		mContentHost.startFragment(fragment);
	}

	public void setFragmentTitle(String title)
	{
		ensureHost();

		mContentHost.setFragmentTitle(this, title);
	}

	public String getFragmentTitle()
	{
		return getTitle();
	}

	/**
	 * Guards the helpers if they are called before onAttach().
	 */
	private void ensureHost()
	{
		if (mContentHost == null)
		{
			throw new IllegalStateException(getClass().getSimpleName()
					+ " not attached to an ContentFragmentHost");
		}
	}

}
