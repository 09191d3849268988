/*
 * Contract an activity must implement to host ContentFragments: ContentFragment.onAttach throws
 * unless its activity implements it, and the fragment's start and title calls are forwarded to it.
 */
package com.welvodex.incrowd.android.framework.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fendevo.android.core.app.IncrowdException;

import java.util.List;

public interface ContentFragmentHost
{
	/**
	 * These are key names only; nothing in this interface reads them.
	 */
	public static final String FLAG_ANIMATE = "flag.animate";

	public static final String FLAG_CLEAR_BACKSTACK = "flag.clear.backstack";

	public static final String FLAG_ALLOW_STATE_LOSS = "flag.allow.state.loss";

	public void startFragment(Intent intent);

	public void startFragments(List<Intent> intent);

	/**
	 * Starts a next fragment without transferring arguments.
	 *
	 * @param contentFragment fragment to start.
	 */
	public void startFragment(Fragment contentFragment);

	public void setFragmentTitle(ContentFragment fragment, String title);

	public void onError(IncrowdException e);
}
