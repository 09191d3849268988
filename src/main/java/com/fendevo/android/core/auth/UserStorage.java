/*
 * Contract for creating, finding by name or API id, listing, saving and removing users.
 */
package com.fendevo.android.core.auth;

import java.util.List;

public interface UserStorage {
    User createUser(String userName);
    User getUser(String userName);
    User getUser(int apiUserId);
    List<String> getAvailableUsers();
    boolean save(User user);
    boolean remove(User user);
}
