package com.fendevo.android.core.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A list adapter that inflates one row layout and keeps a view holder of the given class, built
 * through its (View) constructor, in each row's tag.
 */
public abstract class ContentAdapter<T, C extends ContentAdapter.Content<T>, VH extends ContentAdapter.ViewHolder> extends ArrayAdapter<C> {

    private final int mRowResourceId;
    private final Class<VH> mViewHolderClass;

    public ContentAdapter(Context context, int rowResourceId, Class<VH> viewHolderClass, List<C> items) {
        super(context, rowResourceId, items);
        mRowResourceId = rowResourceId;
        mViewHolderClass = viewHolderClass;
    }

    public abstract void populate(C item, VH holder, int rowId);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        VH holder;
        if (null == row) {
            row = LayoutInflater.from(getContext()).inflate(mRowResourceId, parent, false);
            try {
                holder = mViewHolderClass.getConstructor(View.class).newInstance(row);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(mViewHolderClass.getName() + " needs a public (View) constructor", e);
            }
            row.setTag(holder);
        } else {
            holder = (VH) row.getTag();
        }

        populate(getItem(position), holder, position);
        return row;
    }

    public static class ViewHolder {
        public ViewHolder(View root) {
        }
    }

    public interface Content<T> {
        T getContent();
    }
}
