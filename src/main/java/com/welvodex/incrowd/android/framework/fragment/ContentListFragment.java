/*
 * Base ContentFragment that shows a ListView from fragment_content_list, with an empty-text view
 * and a loading view switched against it. onViewCreated finds the views, wires item clicks to
 * onListItemClick and starts in the loading state; subclasses then call setListAdapter and
 * showList to reveal the data. The list's scroll state survives pause and recreation: onPause
 * captures it, onSaveInstanceState stores it, onCreate reads it back, and the next setListAdapter
 * applies it once.
 */
package com.welvodex.incrowd.android.framework.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.welvodex.incrowd.android.framework.utils.LoadingUiHelper;
import com.fendevo.android.core.R;

public abstract class ContentListFragment extends ContentFragment
{
	private static final String SAVED_LIST_STATE = "saved-list-state";

	private ListView mListView;

	private TextView mEmptyText;

	private LoadingUiHelper mLoadingHelper;

	/**
	 * Null until the first showList call, so that first call always applies; after that, a call
	 * with the same value returns early.
	 */
	private Boolean mListVisible = null;

	/**
	 * Pending scroll state for the next setListAdapter; cleared once it has been used.
	 */
	private Parcelable mListState = null;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (null != savedInstanceState)
		{
			mListState = savedInstanceState.getParcelable(SAVED_LIST_STATE);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_content_list, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Store references to our views.
		mListView = view.findViewById(R.id.list);

		if (null == mListView)
		{
			throw new RuntimeException("Your content must have a ListView whose id attribute is "
					+ "'R.id.list'");
		}
		ViewCompat.setNestedScrollingEnabled(mListView, true);

		mListView.setOnItemClickListener(mOnClickListener);

		mEmptyText = view.findViewById(R.id.empty_view);

		mLoadingHelper = new LoadingUiHelper(view);

		// Starts behind the loading view without animation. After onDestroyView has set
		// mListVisible to false, this call returns early, so newly inflated views keep their
		// layout-defined visibility.
		showList(false, false);
	}

	@Override
	public void onPause()
	{
		// Captured here, while the list still exists; this captured value is what
		// onSaveInstanceState later writes to the Bundle.
		mListState = mListView.onSaveInstanceState();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable(SAVED_LIST_STATE, mListState);
	}

	@Override
	public void onDestroyView()
	{
		// Drops the view references so the fragment no longer holds the destroyed view hierarchy.
		mListVisible = false;
		mListView = null;
		mEmptyText = null;
		mLoadingHelper = null;
		super.onDestroyView();
	}

	public ListAdapter getListAdapter()
	{
		return null != getListView()? getListView().getAdapter() : null;
	}

	public void setListAdapter(ListAdapter adapter)
	{
		// Prefers the pending saved state; otherwise it saves the live list's own state, so
		// swapping adapters keeps the scroll position. The list is dereferenced, so this must run
		// between onViewCreated and onDestroyView.
		Parcelable state = mListState;
		if (null == state)
		{
			state = getListView().onSaveInstanceState();
		}
		else
		{
			mListState = null;
		}
		getListView().setAdapter(adapter);
		mListView.onRestoreInstanceState(state);
	}

	public void setEmptyView(TextView emptyView)
	{
		mEmptyText = emptyView;
		mListView.setEmptyView(emptyView);
	}

	public void setLoadingView(View newLoadingView)
	{
		mLoadingHelper = new LoadingUiHelper(newLoadingView);
	}

	/**
	 * Needs a loading helper, which exists only between onViewCreated and onDestroyView unless
	 * setLoadingView was called.
	 */
	public void setLoadingText(String loadingText)
	{
		mLoadingHelper.setLoadingText(loadingText);
	}

	public void setEmptyText(String emptyText)
	{
		// Reached when the layout has no R.id.empty_view and setEmptyView was never called.
		if (null == mEmptyText)
		{
			throw new IllegalStateException("No empty view set.");
		}
		mEmptyText.setText(emptyText);
	}

	public ListView getListView()
	{
		return mListView;
	}

	/**
	 * Forwards list clicks to onListItemClick; the cast holds because this listener is registered
	 * only on mListView.
	 */
	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(final AdapterView< ? > parent,
				final View view,
				final int position,
				final long id)
		{
			onListItemClick((ListView) parent, view, position, id);
		}
	};

	public void onListItemClick(final ListView l,
			final View v,
			final int position,
			final long id)
	{
		// Override to handle list item clicks.
	}

	public void showLoadingView(boolean animate)
	{
		showList(false, animate);
	}

	public void showList(boolean animate)
	{
		showList(true, animate);
	}

	private void showList(final boolean show, final boolean animate)
	{
		// Same state as last time, so nothing changes. Example: calling showList(true) twice
		// animates only on the first call.
		if (mListVisible != null && show == mListVisible)
		{
			return;
		}
		mListVisible = show;

		// Update loading view visibility.
		mLoadingHelper.show(!mListVisible, animate);

		// Change animations.
		if (true == animate)
		{
			// The list and the empty text share one Animation instance for each direction.
			Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
			Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);

			if (true == show)
			{
				mListView.startAnimation(inAnimation);
				mEmptyText.startAnimation(inAnimation);
			}
			else
			{
				mListView.startAnimation(outAnimation);
				mEmptyText.startAnimation(outAnimation);
			}
		}
		else
		{
			mEmptyText.clearAnimation();
			mListView.clearAnimation();
		}

		// Change visibility.
		if (true == show)
		{
			mListView.setVisibility(View.VISIBLE);
			// Reattaching the empty view lets ListView itself show mEmptyText instead of the list
			// when the adapter is empty.
			mListView.setEmptyView(mEmptyText);
		}
		else
		{
			mListView.setVisibility(View.GONE);
			// The empty text is hidden explicitly so that only the loading view shows.
			mEmptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isToolbarHideEnabled()
	{
		// List screens let the host hide the toolbar, unlike ContentFragment's default of false.
		return true;
	}

}
