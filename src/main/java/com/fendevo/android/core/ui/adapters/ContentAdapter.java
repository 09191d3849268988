package com.fendevo.android.core.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * An ArrayAdapter of rows that wrap a content object; each row's view holder is built from the
 * row layout by its (View) constructor and kept in the view's tag.
 */
public abstract class ContentAdapter<M, C extends ContentAdapter.Content<M>, VH extends ContentAdapter.ViewHolder> extends ArrayAdapter<C> {
	private final int mRowResId;
	private final Class<VH> mHolderClass;

	public ContentAdapter(Context context, int rowResId, Class<VH> holderClass, List<C> items) {
		super(context, rowResId, items);
		mRowResId = rowResId;
		mHolderClass = holderClass;
	}

	public abstract void populate(C item, VH holder, int rowId);

	@NonNull
	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(mRowResId, parent, false);
			try {
				view.setTag(mHolderClass.getConstructor(View.class).newInstance(view));
			} catch (Exception e) {
				throw new IllegalStateException(mHolderClass.getName() + " needs a public (View) constructor", e);
			}
		}
		populate(getItem(position), (VH) view.getTag(), position);
		return view;
	}

	public static class ViewHolder {
		protected final View root;

		public ViewHolder(View root) {
			this.root = root;
		}
	}

	public interface Content<M> {
		M getContent();
	}
}
