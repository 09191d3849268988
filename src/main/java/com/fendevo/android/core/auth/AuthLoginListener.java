/*
 * Adds requests to start a module for a user, or cancel it.
 */
package com.fendevo.android.core.auth;

public interface AuthLoginListener extends AuthListener {
    void startModule(AuthModule module, User loginUser);
    void cancelModule();
}
