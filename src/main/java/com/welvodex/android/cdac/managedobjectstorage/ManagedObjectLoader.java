package com.welvodex.android.cdac.managedobjectstorage;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the result of a FetchRequest in the background.
 */
public class ManagedObjectLoader<T extends ManagedObject> extends AsyncTaskLoader<List<T>> {
    private FetchRequest<T> mFetchRequest;
    private List<T> mLastData;

    public ManagedObjectLoader(Context context, FetchRequest<T> fetchRequest) {
        super(context);
        mFetchRequest = null;
        mLastData = null;
        mFetchRequest = fetchRequest;
    }

    protected List<T> fetchData() {
        return mFetchRequest.fetch();
    }

    /**
     * Called on a worker thread to perform the actual load and to return
     * the result of the load operation.
     *
     * @return The result of the load operation.
     * @see #onCanceled
     */
    @Override
    public List<T> loadInBackground() {
        // A null result is logged but still passed on. deliverResult turns it into an empty list.
        List<T> list = fetchData();

        if (list == null) {
            MOSLog.log(Log.VERBOSE, getClass(), "loadInBackground", "list is null!");
        }

        return list;
    }

    /**
     * Sends a copy of the result of the load to the registered listener.
     * <p/>
     * Must be called from the UI thread
     *
     * @param data The result of the load
     */
    @Override
    public void deliverResult(List<T> data) {
        // Results that arrive after a reset are dropped and are not kept as mLastData.
        if (true == isReset()) {
            return;
        }

        final List<T> oldData = mLastData;
        mLastData = data;

        List<T> copy;

        // Listeners always receive a fresh list, never null and never mLastData itself, so changes
        // made by a listener do not alter the cached result.
        if (null == data) {
            copy = new ArrayList<T>(0);
        } else {
            copy = new ArrayList<T>(mLastData);
        }

        // While stopped, the result is still cached and old data is still released, but nothing is
        // delivered.
        if (true == isStarted()) {
            super.deliverResult(copy);
        }

        if (oldData != data) {
            onReleaseResources(oldData);
        }
    }

    /**
     * Delivers the last result if there is one, and starts a new load when the content
     * changed or nothing was loaded yet.
     * Must be called from the UI thread.
     */
    @Override
    protected void onStartLoading() {
        if (mLastData != null) {
            deliverResult(mLastData);
        }

        // A load is forced when there is no cached result yet or when content changed while
        // stopped.
        if (true == takeContentChanged() || mLastData == null) {
            forceLoad();
        }
    }

    protected void onReleaseResources(List<T> data) {
        //Can be overwritten by child objects
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Called if the task was canceled before it was completed.  Gives the class a chance
     * to clean up post-cancellation and to properly dispose of the result.
     *
     * @param data The value returned from {@link #loadInBackground}, or null.
     */
    @Override
    public void onCanceled(List<T> data) {
        super.onCanceled(data);

        onReleaseResources(data);
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();

        if (null != mLastData) {
            onReleaseResources(mLastData);
        }

        // Clearing the cache makes the next onStartLoading run a new load.
        mLastData = null;
    }
}
