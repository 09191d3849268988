/*
 * Outcome of an authentication step: the authenticated user or an error.
 */
package com.fendevo.android.core.auth;

import com.fendevo.android.core.app.IncrowdException;

public interface AuthListener {
    void onAuthSuccess(User user);
    void onError(IncrowdException reason);
}
