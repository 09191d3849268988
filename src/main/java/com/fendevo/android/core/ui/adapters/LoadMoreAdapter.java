package com.fendevo.android.core.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fendevo.android.core.R;

/**
 * A list adapter that can show one "loading more" row after its items while the next page loads.
 * Items have view type {@link #VIEW_TYPE_ITEM}; subclasses may add their own types.
 */
public abstract class LoadMoreAdapter<T> extends ListAdapter<T, RecyclerView.ViewHolder> {
	protected static final int VIEW_TYPE_LOADING = 1;
	protected static final int VIEW_TYPE_ITEM = 2;

	private boolean mShowLoadingMore = false;

	protected LoadMoreAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
		super(diffCallback);
	}

	public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

	public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T item);

	public boolean getShowLoadingMore() {
		return mShowLoadingMore;
	}

	public void setShowLoadingMore(boolean show) {
		if (mShowLoadingMore == show) return;
		mShowLoadingMore = show;
		int position = super.getItemCount();
		if (show) notifyItemInserted(position); else notifyItemRemoved(position);
	}

	public boolean isLoadingMoreRow(int position) {
		return mShowLoadingMore && position == super.getItemCount();
	}

	@Override
	public int getItemCount() {
		return super.getItemCount() + (mShowLoadingMore ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		return isLoadingMoreRow(position) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_LOADING) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_load_more, parent, false);
			return new RecyclerView.ViewHolder(view) {};
		}
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (!isLoadingMoreRow(position)) bindItemViewHolder(holder, getItem(position));
	}
}
