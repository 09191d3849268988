package com.welvodex.android.cdac.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welvodex.android.cdac.utils.DLog;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's one store of private settings. Values are kept AES-GCM encrypted with a key made once
 * per install; keys stay plain, so the stored keys can be listed and scanned by prefix. A value
 * read as another type than it was written as gives the default.
 */
public class SecurePreferences implements SharedPreferences
{
    private static final String TAG = "SecurePreferences";
    private static final String FILE_VALUES = "secure_preferences";
    private static final String FILE_KEY = "secure_preferences_key";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Every stored value starts with its own random 12-byte IV.
     */
    private static final int IV_LENGTH = 12;

    private final SharedPreferences mPreferences;
    private final SecretKey mKey;

    public SecurePreferences(Context context)
    {
        mPreferences = context.getSharedPreferences(FILE_VALUES, Context.MODE_PRIVATE);
        // The key is read or made before any value can be read or written.
        mKey = installKey(context);
    }

    /**
     * Static and synchronized, so two instances created at once cannot each make and store a
     * different key. That would leave values written under one key unreadable under the other.
     */
    private static synchronized SecretKey installKey(Context context)
    {
        SharedPreferences store = context.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        String encoded = store.getString("key", null);
        if (null == encoded)
        {
            try
            {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                encoded = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalStateException("AES is not available", e);
            }
            // commit, not apply, so the key is on disk before any value encrypted with it is
            // stored.
            store.edit().putString("key", encoded).commit();
        }
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }

    private String encrypt(String plain)
    {
        try
        {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV for each value: GCM must never reuse an IV under the same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128-bit tag; decrypt uses the same length.
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
            // Stored layout is the IV, then ciphertext and tag. A 5-byte text gives 12 + 5 + 16 =
            // 33 bytes before Base64.
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    private String decrypt(String stored)
    {
        try
        {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is taken from the first 12 bytes of the stored data.
            cipher.init(Cipher.DECRYPT_MODE, mKey, new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF8);
        }
        catch (GeneralSecurityException | IllegalArgumentException e)
        {
            // A wrong key, a changed value or bad Base64 gives null, and the getter then returns
            // its default.
            DLog.w(TAG, TAG + ".decrypt() unreadable value", e);
            return null;
        }
    }

    /**
     * A value is stored as its type letter, ':' and its text.
     */
    private static Object decode(String value)
    {
        // Null comes from a failed decrypt. The type letter and ':' need at least two characters.
        if (null == value || value.length() < 2)
        {
            return null;
        }
        // Skips the type letter and ':', e.g. "i:42" gives text "42". "s:" decodes to the empty
        // string.
        String text = value.substring(2);
        switch (value.charAt(0))
        {
            case 's': return text;
            case 'i': return Integer.valueOf(text);
            case 'l': return Long.valueOf(text);
            case 'f': return Float.valueOf(text);
            case 'b': return Boolean.valueOf(text);
            // A string set is kept as a JSON array of its strings.
            case 'S':
                try
                {
                    JSONArray array = new JSONArray(text);
                    Set<String> set = new HashSet<String>();
                    for (int i = 0; i < array.length(); i++)
                    {
                        set.add(array.getString(i));
                    }
                    return set;
                }
                catch (JSONException e)
                {
                    return null;
                }
            default: return null;
        }
    }

    private Object read(String key)
    {
        String stored = mPreferences.getString(key, null);
        return (null == stored) ? null : decode(decrypt(stored));
    }

    @Override
    public Map<String, ?> getAll()
    {
        Map<String, Object> all = new HashMap<String, Object>();
        // Keys whose values cannot be read are listed with null values.
        for (String key : mPreferences.getAll().keySet())
        {
            all.put(key, read(key));
        }
        return all;
    }

    @Override
    public String getString(String key, String defValue)
    {
        Object value = read(key);
        // A value of another type gives the default, e.g. putInt then getLong returns defValue
        // because an Integer is not a Long.
        return (value instanceof String) ? (String) value : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues)
    {
        Object value = read(key);
        return (value instanceof Set) ? (Set<String>) value : defValues;
    }

    @Override
    public int getInt(String key, int defValue)
    {
        Object value = read(key);
        return (value instanceof Integer) ? (Integer) value : defValue;
    }

    @Override
    public long getLong(String key, long defValue)
    {
        Object value = read(key);
        return (value instanceof Long) ? (Long) value : defValue;
    }

    @Override
    public float getFloat(String key, float defValue)
    {
        Object value = read(key);
        return (value instanceof Float) ? (Float) value : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue)
    {
        Object value = read(key);
        return (value instanceof Boolean) ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String key)
    {
        // Checks only the plain key, so it is true even when the value cannot be decrypted.
        return mPreferences.contains(key);
    }

    @Override
    public Editor edit()
    {
        return new Editor(mPreferences.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        // The listener is handed the underlying preferences, whose values are encrypted. Read the
        // changed key back through this class.
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }


    /**
     * Each value is written as type letter, ':' and its text, then encrypted.
     */
    public class Editor implements SharedPreferences.Editor
    {
        private final SharedPreferences.Editor mEditor;

        private Editor(SharedPreferences.Editor editor)
        {
            mEditor = editor;
        }

        private Editor put(String key, char type, Object value)
        {
            // A null value removes the key, as putString(key, null) does for plain preferences.
            if (null == value)
            {
                mEditor.remove(key);
            }
            else
            {
                // ":" is a String, so this concatenates. A char ':' would add the two chars as
                // numbers. putInt(k, 42) stores the encryption of "i:42".
                mEditor.putString(key, encrypt(type + ":" + value));
            }
            return this;
        }

        @Override
        public Editor putString(String key, String value)
        {
            return put(key, 's', value);
        }

        @Override
        public Editor putStringSet(String key, Set<String> values)
        {
            // The JSON text of the array is stored. Order is lost on reading, since it comes back
            // as a HashSet.
            return put(key, 'S', (null == values) ? null : new JSONArray(values));
        }

        @Override
        public Editor putInt(String key, int value)
        {
            return put(key, 'i', value);
        }

        @Override
        public Editor putLong(String key, long value)
        {
            return put(key, 'l', value);
        }

        @Override
        public Editor putFloat(String key, float value)
        {
            return put(key, 'f', value);
        }

        @Override
        public Editor putBoolean(String key, boolean value)
        {
            return put(key, 'b', value);
        }

        @Override
        public Editor remove(String key)
        {
            mEditor.remove(key);
            return this;
        }

        @Override
        public Editor clear()
        {
            mEditor.clear();
            return this;
        }

        @Override
        public boolean commit()
        {
            return mEditor.commit();
        }

        @Override
        public void apply()
        {
            mEditor.apply();
        }
    }
}
