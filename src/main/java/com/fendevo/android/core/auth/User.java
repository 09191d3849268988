/*
 * Holds one account's settings and its password. The plain password is kept in memory only and is
 * stored encrypted under a key supplied through an authentication module. encryptAsync and
 * decryptAsync validate on the calling thread, do the AES work on an AsyncTask thread, and report
 * back through ThreadedCallback on the calling thread. Failed password checks and decryptions are
 * counted and persisted; at five, decrypts are refused until the count is cleared. Persistence
 * goes through the app's UserStorage via save.
 */
package com.fendevo.android.core.auth;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.dataproviders.Callback;
import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.UUID;

/**
 * A user
 */
public class User implements Serializable{
	private final static String TAG = "User";
	/**
	 * Failure count at which increaseFailedAttempts throws and decryptAsync refuses to start.
	 */
	private final static int MAX_ATTEMPTS = 5;

	/**
	 * Stored users are deserialized against this value; if it changes, existing entries fail to
	 * load and the storage deletes them.
	 */
	private static final long serialVersionUID = 75125609665262456L;

	private String mUserName;
	private String mAuthModuleKey;
	private String mRandomSalt;
	private String mEncryptedPassword;
	/**
	 * Transient, so it is never serialized; a loaded user has no plain password until
	 * decryptInternal sets it.
	 */
	private transient String mPassword;
	private int mAttemptCount;
	private boolean mOfferAuthModule;
	private boolean mNotificationsEnabled;
	private int mApiUserId;
	private int mApiWhitelabelId;

	private User() {
		mAttemptCount = 0;
	}

	public User(String userName) {
		mUserName = userName;
		mOfferAuthModule = true;
		mAttemptCount = 0;
		mNotificationsEnabled = true;
		mApiUserId = -1;
		mApiWhitelabelId = -1;
	}

	public String getUserName() {
		return mUserName;
	}

	public int getApiUserId() { return mApiUserId; }
	public void setApiUserId(int apiUserId) { mApiUserId = apiUserId; }

	public int getApiWhitelabelId() { return mApiWhitelabelId; }
	public void setApiWhitelabelId(int apiWhitelabelId) { mApiWhitelabelId = apiWhitelabelId; }

	public void setNotificationsEnabled(boolean enabled) { mNotificationsEnabled = enabled; }
	public boolean getNotificationsEnabled() { return mNotificationsEnabled; }

	public void setOfferAuthModules(boolean shouldOffer) {
		mOfferAuthModule = shouldOffer;
	}

	public boolean getOfferAuthModules() {
		return mOfferAuthModule;
	}

	public String getAuthModuleKey() {
		return mAuthModuleKey;
	}

	public boolean hasAuthModule() {
		return !TextUtils.isEmpty(mAuthModuleKey);
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public boolean isDecrypted() {
		return TextUtils.isEmpty(mPassword);
	}

	public int getFailedAttemptCount() { return mAttemptCount; }

	/**
	 * Saves before checking the limit so the count survives the exception. Example: at 4, a
	 * failure makes 5, saves, then throws APP_USER_TOO_MUCH_ATTEMPTS.
	 */
	private void increaseFailedAttempts() throws IncrowdException {
		mAttemptCount += 1;
		save();

		if (MAX_ATTEMPTS <= getFailedAttemptCount()) {
			throw new IncrowdException(ErrorCodes.APP_USER_TOO_MUCH_ATTEMPTS);
		}
	}

	private void clearFailedAttempts() {
		mAttemptCount = 0;
		save();
	}

	/**
	 * Compares with the in-memory password only; a mismatch can throw at the limit instead of
	 * returning false.
	 */
	public boolean checkPassword(String password) throws IncrowdException {
		boolean equal = TextUtils.equals(password, getPassword());
		if (equal) { clearFailedAttempts(); }
		else { increaseFailedAttempts(); }
		return equal;
	}

	/**
	 * Leaves the user without a module and with a clean count. It does not save, so callers save
	 * afterwards.
	 */
	public void resetAuthModule() {
		mEncryptedPassword = null;
		mRandomSalt = null;
		mAuthModuleKey = null;
		mAttemptCount = 0;
	}

	/******** Encryption/decryption of password ********/

	public void encryptAsync(final AuthModule module, final String plainKey, Callback<Void> callback) {
		// Needs a held plain password, a non-empty key and a module with a key; otherwise the
		// error is reported synchronously on the calling thread.
		if (isDecrypted() || TextUtils.isEmpty(plainKey) || null == module || TextUtils.isEmpty(module.getKey())) {
			callback.onError(new IncrowdException(ErrorCodes.APP_USER_INVALID_PARAMS));
			return;
		}

		// Created here, on the calling thread, so its Handler binds to that thread's Looper; the
		// calling thread must have one.
		final ThreadedCallback threadedCallback = new ThreadedCallback(callback);
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				encryptInternal(module, plainKey, threadedCallback);
			}
		});
	}

	public void decryptAsync(final AuthModule module, final String plainKey, final Callback<Void> callback) {
		int error = -1;
		// Checks run in order and only the first failing one is reported; -1 means none failed.
		if (TextUtils.isEmpty(mEncryptedPassword) || TextUtils.isEmpty(mRandomSalt) || TextUtils.isEmpty(plainKey)) {
			error = ErrorCodes.APP_USER_INVALID_PARAMS;
		}
		else if (!TextUtils.equals(mAuthModuleKey, module.getKey())) {
			error = ErrorCodes.APP_USER_WRONG_AUTH_MODULE;
		}
		else if (MAX_ATTEMPTS <= getFailedAttemptCount()) {
			error = ErrorCodes.APP_USER_TOO_MUCH_ATTEMPTS;
		}

		if (-1 != error) {
			callback.onError(new IncrowdException(error));
			return;
		}

		final ThreadedCallback threadedCallback = new ThreadedCallback(callback);
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				decryptInternal(module, plainKey, threadedCallback);
			}
		});
	}

	private void encryptInternal(AuthModule module, String plainKey, Callback<Void> callback) {
		// A salt is generated only when missing and is reused for later encryptions.
		if (TextUtils.isEmpty(mRandomSalt)) {
			mRandomSalt = UUID.randomUUID().toString();
		}

		// The prefix is stored with the password so decryption can spot a wrong key: the decrypted
		// text must start with it and have text after it.
		String plainText = getPeanuts() + mPassword;

		try {
			AesCbcWithIntegrity.SecretKeys keys = AesCbcWithIntegrity.generateKeyFromPassword(plainKey, mRandomSalt);
			AesCbcWithIntegrity.CipherTextIvMac cipher = AesCbcWithIntegrity.encrypt(plainText, keys);
			// Only in-memory fields change here; nothing in this method calls save.
			mEncryptedPassword = cipher.toString();
			mAuthModuleKey = module.getKey();
			mAttemptCount = 0;
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			callback.onError(new IncrowdException(ErrorCodes.APP_USER_ENCRYPTION_EXCEPTION, "Encryption failed", e));
			return;
		}

		callback.onSuccess(null);
	}

	private void decryptInternal(AuthModule module, String plainKey, Callback<Void> callback) {
		try{
			try{
				AesCbcWithIntegrity.SecretKeys keys = AesCbcWithIntegrity.generateKeyFromPassword(plainKey, mRandomSalt);
				AesCbcWithIntegrity.CipherTextIvMac cipher = new AesCbcWithIntegrity.CipherTextIvMac(mEncryptedPassword);
				String password = AesCbcWithIntegrity.decryptString(cipher, keys);
				boolean badKey = true;
				if (password.startsWith(getPeanuts())) {
					mPassword = password.substring(getPeanuts().length());
					badKey = mPassword.isEmpty();
				}

				// A failed prefix check and a crypto exception both count as failed attempts. If
				// that reaches the limit, the limit error replaces APP_USER_DECRYPT_FAILED.
				if (badKey) {
					increaseFailedAttempts();

					// this is thrown here so it's known the password attempt was incorrect
					throw new IncrowdException(ErrorCodes.APP_USER_DECRYPT_FAILED);
				}
				clearFailedAttempts();
			}
			catch (GeneralSecurityException | UnsupportedEncodingException e) {
				increaseFailedAttempts();

				// this is thrown here so it's known the password attempt was incorrect
				throw new IncrowdException(ErrorCodes.APP_USER_DECRYPT_FAILED, "Decryption failed", e);
			}
		}
		catch (IncrowdException e) {
			callback.onError(e);
			return;
		}

		callback.onSuccess(null);
	}

	public boolean save() {
		return LibraryApp.getCurrent().getUserStorage().save(this);
	}

	protected String getPeanuts() {
		return LibraryApp.getGlobals().APP_ID;
	}

	@Override
	public String toString() {
		return String.format("User{name:%s, module:%s, first:%b}", mUserName, mAuthModuleKey, mOfferAuthModule);
	}

	/**
	 * Forwards results by posting them to the Handler of the thread that created it, so callbacks
	 * from the AsyncTask thread arrive on the caller's thread.
	 */
	private static class ThreadedCallback implements Callback<Void> {

		Callback<Void> mOriginalCallback;
		Handler mCallingHandler;

		ThreadedCallback(Callback<Void> originalCallback) {
			mOriginalCallback = originalCallback;
			mCallingHandler = new Handler();
		}

		@Override
		public void onSuccess(final Void data) {
			mCallingHandler.post(new Runnable() {
				@Override
				public void run() {
					mOriginalCallback.onSuccess(data);
				}
			});
		}

		@Override
		public void onError(final IncrowdException reason) {
			mCallingHandler.post(new Runnable() {
				@Override
				public void run() {
					mOriginalCallback.onError(reason);
				}
			});
		}
	}
}
