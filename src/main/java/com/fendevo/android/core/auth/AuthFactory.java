/*
 * Registry of authentication modules keyed by each module's own key, with the password module as
 * the default.
 */
package com.fendevo.android.core.auth;

import java.util.HashMap;
import java.util.Map;

public class AuthFactory {
    public static final String AUTH_KEY_BIO = "biometrics_auth_module";
    public static final String AUTH_KEY_PASSWORD = "password_auth_module";
    public static final String AUTH_KEY_PIN = "pin_code_auth_module";

    final Map<String, AuthModule> mModules = new HashMap<>();

    /**
     * A module whose key is already registered replaces the earlier one.
     */
    public void registerModule(AuthModule module) {
        mModules.put(module.getKey(), module);
    }

    public Map<String, AuthModule> getModules() {
        // Returns a copy, so changes to the result leave the registry unchanged.
        return new HashMap<>(mModules);
    }

    public AuthModule getModule(String authName) {
        return mModules.get(authName);
    }

    public AuthModule getDefaultModule() {
        return mModules.get(AUTH_KEY_PASSWORD);
    }
}
