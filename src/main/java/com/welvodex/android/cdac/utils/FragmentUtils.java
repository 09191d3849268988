package com.welvodex.android.cdac.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Helper class for retrieving (safely) information from fragments and activities hosting them.
 * 
 */
public class FragmentUtils {

	/**
	 * Returns the first available callback of the supplied Fragment.
	 * 
	 * @return the first callback or <code>null</code> if either none was found or
	 * the supplied callback isn't implemented by the fragment or a hosting activity.
	 */
	public static <T> T getParent(Fragment fragment, Class<T> callback) {
		return getParent(fragment, callback, false);
	}
	
	/**
	 * Returns the first available callback of the supplied Fragment.
	 * 
	 * @return the first callback or <code>null</code> if either none was found or
	 * the supplied callback isn't implemented by the parent fragment or a hosting activity.
	 * @throws ClassCastException if none was found and <code>failIfNotImplemented</code> is set.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getParent(Fragment fragment, Class<T> callback, boolean failIfNotImplemented) {
		Fragment parentFragment = fragment.getParentFragment();
		FragmentActivity activity = fragment.getActivity();
		
		// isInstance is false for null, so a missing parent fragment or activity simply does not
		// match.
		boolean isParentFragmentCallback = callback.isInstance(parentFragment);
		boolean isActivityCallback = callback.isInstance(activity);
		
		// The parent fragment is checked first, so it wins when both it and the activity implement
		// the callback.
		if(isParentFragmentCallback) {
			return (T) parentFragment;
		} else if(isActivityCallback) {
			return (T) activity;
		} else if(failIfNotImplemented) {
			// Throws a NullPointerException instead of a ClassCastException when the fragment is
			// not attached to an activity.
			String callbackNames = activity.getClass().getSimpleName();
			if(parentFragment != null) callbackNames += " or "+parentFragment.getClass().getSimpleName();
			
			throw new ClassCastException(callbackNames+" must implement "+callback.getSimpleName()+"!");
		} else {
			return null;
		}
	}
}
