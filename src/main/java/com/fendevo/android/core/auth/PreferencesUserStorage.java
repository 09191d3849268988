/*
 * Stores users in secure preferences, one entry per user under "user." plus the user name, holding
 * the Java-serialized User encoded as Base64. Lookups by name load and deserialize that entry.
 * Lookup by API id scans every stored name and loads each in turn. Entries that fail to load are
 * deleted, so a corrupt or incompatible record becomes a missing user rather than an error.
 */
package com.fendevo.android.core.auth;

import android.content.Context;
import android.util.Base64;

import com.welvodex.android.cdac.secure.SecurePreferences;
import com.welvodex.android.cdac.utils.DLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PreferencesUserStorage implements UserStorage {
    private static final String TAG = "PreferencesUserStorage";

    SecurePreferences mSecurePrefs;

    public PreferencesUserStorage(Context context)
    {
        // Uses the application context so the preferences are not tied to a shorter-lived context.
        context = context.getApplicationContext();
        mSecurePrefs = new SecurePreferences(context);
    }

    @Override
    public User createUser(String userName) {
        return new User(userName);
    }

    @Override
    public User getUser(String userName)
    {
        // A missing entry returns null before any deserialization is attempted.
        if (!mSecurePrefs.contains(generateKey(userName))) {
            return null;
        }

        return load(userName);
    }

    @Override
    public User getUser(int apiUserId) {
        // Linear scan: stored users are deserialized one by one until one has the matching id.
        // Returns null if none match; a user never given an id holds -1.
        List<String> accountNames = getAvailableUsers();
        for (String accountName : accountNames) {
            User user = getUser(accountName);
            if (null == user) continue;
            if (user.getApiUserId() == apiUserId) { return user; }
        }
        return null;
    }

    @Override
    public List<String> getAvailableUsers()
    {
        List<String> usernames = new ArrayList<>();
        Set<String> keys = mSecurePrefs.getAll().keySet();
        for (String key : keys) {
            // Keys of other data in the same preferences are skipped by the prefix test.
            if (null == key || !key.startsWith("user.")) continue;
            usernames.add(key.substring("user.".length()));
        }
        return usernames;
    }

    @Override
    public boolean save(User user)
    {
        try{
            DLog.e(TAG, TAG + ".save() user:" + user);
            String secureKey = generateKey(user.getUserName());
            SecurePreferences.Editor editor = mSecurePrefs.edit();
            // The password field is transient, so only the encrypted form and the other fields are
            // written.
            editor.putString(secureKey, toString(user));
            editor.apply();
            return true;
        }
        catch(IOException ex)
        {
            DLog.e(TAG, TAG + ".save() unable to save user", ex);
            return false;
        }
    }

    @Override
    public boolean remove(User user)
    {
        try {
            DLog.e(TAG, TAG + ".remove() user:" + user);
            String secureKey = generateKey(user.getUserName());
            SecurePreferences.Editor editor = mSecurePrefs.edit();
            editor.remove(secureKey);
            editor.apply();
            return true;
        }
        catch(Exception ex)
        {
            DLog.e(TAG, TAG + ".remove() unable to remove user", ex);
            return false;
        }
    }

    private User load(String userName)
    {
        String secureKey = generateKey(userName);
        try{
            String secureValues = mSecurePrefs.getString(secureKey, "");
            return (User)fromString(secureValues);
        }
        catch(ClassNotFoundException|ClassCastException|IOException ex)
        {
            DLog.e(TAG, TAG + ".load() loading user failed removing from storage:" + userName, ex);
            // The bad entry is removed so later lookups, including the API-id scan, see no such
            // user. A changed User serialVersionUID would make stored users drop out this way.
            mSecurePrefs.edit().remove(secureKey).apply();
            return null;
        }

    }

    private static String generateKey(String userName)
    {
        return "user." + userName;
    }

    /**
     * Java serialization to bytes, then Base64 so the result fits a string preference; fromString
     * reverses both steps.
     */
    private static String toString(Serializable o) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(o);
        objectOutputStream.close();
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    private static Object fromString(String s) throws IOException, ClassNotFoundException {
        byte[] data = Base64.decode(s, Base64.DEFAULT);
        ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(data));
        Object  o = objectInputStream.readObject();
        objectInputStream.close();
        return o;
    }
}
