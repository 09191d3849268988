package com.fendevo.android.core.dataproviders;

import com.fendevo.android.core.app.IncrowdException;

/**
 * Receives the outcome of an asynchronous request: its data, or the reason it failed.
 */
public interface Callback<T> {

    void onSuccess(T data);

    /**
     * Failures are passed here as IncrowdException instead of being thrown.
     */
    void onError(IncrowdException reason);
}
