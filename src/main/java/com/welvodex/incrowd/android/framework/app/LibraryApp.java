/*
 * Application subclass that builds the app-wide services, exposes them through static accessors,
 * and holds the current user, the session and the white-label choice. onCreate creates the
 * singletons and validates the globals first. It then sets up logging, the image loader and font
 * injection, registers the auth modules, starts Koin and the attachment controller, and finally
 * runs the versioned app migrations. Setting a non-null current user runs that user's migrations
 * and saves the user.
 */
package com.welvodex.incrowd.android.framework.app;

import android.app.Application;
import android.content.Intent;

import androidx.biometric.BiometricManager;

import com.welvodex.android.cdac.secure.SecurePreferences;
import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.incrowd.android.framework.content.FragmentResolver;
import com.welvodex.incrowd.android.framework.imageloader.ImageLoaderFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.IntentBuilder;
import com.fendevo.android.core.app.attachment.AttachmentController;
import com.fendevo.android.core.app.di.AppModuleKt;
import com.fendevo.android.core.app.di.DataModuleKt;
import com.fendevo.android.core.app.di.UiModuleKt;
import com.fendevo.android.core.app.migrate.CleanAttachmentsMigration;
import com.fendevo.android.core.app.migrate.ClearDatabasesMigration;
import com.fendevo.android.core.app.migrate.ClearPreferencesMigration;
import com.fendevo.android.core.app.migrate.MigrationController;
import com.fendevo.android.core.app.migrate.NotificationSettingsMigration;
import com.fendevo.android.core.app.migrate.ResetAuthModuleUserMigration;
import com.fendevo.android.core.app.migrate.UserLastMigrateChangeMigration;
import com.fendevo.android.core.app.migrate.UserMigrationController;
import com.fendevo.android.core.app.notification.FirebaseNotificationController;
import com.fendevo.android.core.app.notification.NotificationController;
import com.fendevo.android.core.auth.AuthFactory;
import com.fendevo.android.core.auth.PreferencesUserStorage;
import com.fendevo.android.core.auth.User;
import com.fendevo.android.core.auth.UserStorage;
import com.fendevo.android.core.auth.biometrics.BiometricsAuthModule;
import com.fendevo.android.core.auth.password.PasswordModule;
import com.fendevo.android.core.auth.pin.PinAuthModule;
import com.fendevo.android.core.data.file.FileRepository;
import com.fendevo.android.core.domain.session.SessionEntity;
import com.fendevo.android.core.domain.session.SessionRepository;
import com.fendevo.android.core.utils.DynamicStyler;
import com.fendevo.android.core.utils.StrictModeUtilKt;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;

import org.koin.android.java.KoinAndroidApplication;
import org.koin.android.logger.AndroidLogger;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.core.logger.Level;
import org.koin.core.module.Module;
import org.koin.java.KoinJavaComponent;

public class LibraryApp extends Application {
	protected static final String TAG = "LibraryApp";
	
	//public extras
	public static final String ACTION_REGISTRATION = "incrowd.intent.action.REGISTRATION";
	public static final String ACTION_LOGIN = "incrowd.intent.action.LOGIN";
	public static final String ACTION_LOADING = "incrowd.intent.action.LOADING";
	public static final String ACTION_THEME_LOADING = "incrowd.intent.action.THEME_LOADING";
	public static final String ACTION_NOTIFICATION = "incrowd.intent.action.OPEN_NOTIFICATION";
	public static final String ACTION_VIEW_CONTENT = "incrowd.intent.action.VIEW_CONTENT";
	public static final String ACTION_OPEN_VIDEO = "incrowd.intent.action.OPEN_VIDEO";

	/** Kotlin reads these as LibraryApp.current, LibraryApp.globals and LibraryApp.styler. */
	public static LibraryApp current;
	/**
	 * Assigned in createSingletons and refers to the same object as mGlobals.
	 */
	public static LibraryGlobals globals;
	/**
	 * Set in startDi once Koin is running; null before that.
	 */
	public static DynamicStyler styler;
	/**
	 * This Koin lazy reference is only resolved on the first getValue call, so getStyler must not
	 * be called before startDi has started Koin.
	 */
	private static final Lazy<DynamicStyler> dynamicStyler = KoinJavaComponent.inject(DynamicStyler.class);
	private LibraryGlobals mGlobals = null;
	private FragmentResolver mFragmentResolver = null;
	private ExceptionHandler mExceptionHandler = null;
	private NotificationController mNotificationController = null;
	private AuthFactory mAuthFactory = null;
	private SessionEntity mSession = null;
	private UserStorage mUserStorage = null;
	private User mUser = null;

	/**
	 * Stores this instance in current as soon as it is constructed. getGlobals still returns null
	 * until createSingletons runs in onCreate.
	 */
	public LibraryApp() {
		super();
		current = this;
	}
	
	/**
	 * Hook for subclasses. The base LibraryGlobals leaves API_URL and the other required fields
	 * null, so using it unchanged makes ensureValues in createSingletons throw.
	 */
	protected LibraryGlobals getGlobalsInternal() {
		return new LibraryGlobals();
	}
	
	protected FragmentResolver getFragmentResolverInternal() {
		if(null == mFragmentResolver)
			mFragmentResolver = new FragmentResolver();
		return mFragmentResolver;
	}
	
	protected ImageLoaderConfiguration.Builder getImageLoaderConfigBuilder() {
		return ImageLoaderFactory.createImageLoaderConfig(this);
	}
	
	public static LibraryApp getCurrent() {
		return current;
	}

	/**
	 * Resolves the DynamicStyler from Koin on the first call; later calls return the same cached
	 * object.
	 */
	public static DynamicStyler getStyler() {
		return dynamicStyler.getValue();
	}

	public static LibraryGlobals getGlobals() {
		return LibraryApp.getCurrent().mGlobals;
	}
	
	public static FragmentResolver getFragmentResolver() {
		return LibraryApp.getCurrent().getFragmentResolverInternal();
	}
	
	public ExceptionHandler getExceptionHandler() {
		return mExceptionHandler;
	}
	
	public NotificationController getNotificationController() {
		return mNotificationController;
	}
	
	public AuthFactory getAuthFactory() {
		return mAuthFactory;
	}
	
	public UserStorage getUserStorage() {
		return mUserStorage;
	}
	
	public User getCurrentUser() {
		return mUser;
	}
	
	public SessionEntity getCurrentSession() {
		return mSession;
	}

	public SessionEntity getSession() {
		return mSession;
	}

	/**
	 * Each white-label accessor opens a new SecurePreferences on the application context. The
	 * defaults when nothing is stored are an empty string or false.
	 */
	public String getLastVersion() {
		return new SecurePreferences(LibraryApp.getCurrent().getApplicationContext()).getString("login.whitelabel.version", "");
	}
	public void refreshLastVersion() {
		new SecurePreferences(LibraryApp.getCurrent().getApplicationContext()).edit().putString("login.whitelabel.version", "2800").apply();
	}
	public String getLastWhitelabelString() {
		return new SecurePreferences(LibraryApp.getCurrent().getApplicationContext()).getString("login.whitelabel_id", "");
	}
	public String getWhitelabelRegUrl() {
		return new SecurePreferences(LibraryApp.getCurrent().getApplicationContext()).getString("login.whitelabel_registration", "");
	}
	public boolean getSelectedWhitelabel() {
		return new SecurePreferences(LibraryApp.getCurrent().getApplicationContext()).getBoolean("login.whitelabel.selected", false);
	}

	/**
	 * Writes the white-label id and registration value and marks a white-label as selected, all in
	 * one edit, so the three keys are committed together.
	 */
	public void setWhitelabelInfo(final String whitelabelString, final String registration) {
		new SecurePreferences(LibraryApp.getCurrent().getApplicationContext()).edit().putString("login.whitelabel_id", whitelabelString).putString("login.whitelabel_registration", registration).putBoolean("login.whitelabel.selected", true).apply();

	}
	private void removeSelectedWhitelabel() {
		new SecurePreferences(LibraryApp.getCurrent().getApplicationContext()).edit().putBoolean("login.whitelabel.selected", false).apply();

	}

	/**
	 * Looks up the last logged-in user and removes it from UserStorage. When no last username is
	 * stored, only the in-memory current user is cleared.
	 */
	public void removeUserData() {
		SecurePreferences prefs = new SecurePreferences(this);
		String lastUsername = prefs.getString("login.last_user", null);
		if(null != lastUsername) {
			User user = LibraryApp.getCurrent().getUserStorage().getUser(lastUsername);
			getUserStorage().remove(user);
			// The removed username is kept under "login.nuke.username" before the last-user key is
			// cleared.
			prefs.edit().putString("login.nuke.username", lastUsername).remove("login.last_user").apply();
		}
		setCurrentUser(null);
	}
	
	/**
	 * False when there is no session; otherwise the result comes from the session's own isValid.
	 */
	public boolean isCurrentSessionValid() {
		return (null != mSession && true == mSession.isValid());
	}

	/**
	 * Order matters. The globals are created and validated first: ensureValues throws
	 * IncrowdException for any missing required value, which aborts startup before anything else
	 * is built. PreferencesUserStorage receives the static current, which the constructor has
	 * already set to this.
	 */
	protected void createSingletons() {
		mGlobals = getGlobalsInternal();
		globals = mGlobals;
		mGlobals.ensureValues();
		mFragmentResolver = getFragmentResolverInternal();
		mExceptionHandler = new ExceptionHandler();
		mNotificationController = new FirebaseNotificationController();
		mAuthFactory = new AuthFactory();
		mUserStorage = new PreferencesUserStorage(current);
	}
	
	@Override
	public void onCreate() {
		// The singletons are created first so that the globals read just below already exist and
		// have passed ensureValues.
		createSingletons();
		super.onCreate();

		// Debug builds enable DLog and strict mode; all other builds only silence the image loader
		// library's logs.
		if(true == getGlobals().APP_DEBUG) {
			DLog.enable();
			StrictModeUtilKt.enableStrictMode();
		} else {
			L.writeLogs(false);
		}

		ImageLoaderConfiguration.Builder imageConfig = getImageLoaderConfigBuilder();

		ImageLoader.getInstance().init(imageConfig.build());
		// Installs a Calligraphy interceptor in ViewPump, so inflated views default to the
		// Font_Regular font path and read the fontPath attribute.
		ViewPump.init(ViewPump.builder()
				.addInterceptor(new CalligraphyInterceptor(
						new CalligraphyConfig.Builder()
								.setDefaultFontPath(getResources().getString(R.string.Font_Regular))
								.setFontAttrId(R.attr.fontPath)
								.build()))
				.build());
		initSingletons();
		
		migrateApp();
	}
	
	/**
	 * The password module is always registered. PIN and biometrics are added only when
	 * AUTH_MODULES_ENABLED and their own flag are true. Biometrics also needs the device to report
	 * BIOMETRIC_SUCCESS for weak biometrics.
	 */
	protected void initSingletons() {
		mNotificationController.init(this);
		mAuthFactory.registerModule(new PasswordModule());
		if(true == getGlobals().AUTH_MODULES_ENABLED) {
			if(true == getGlobals().AUTH_MODULE_PIN_ENABLED) {
				mAuthFactory.registerModule(new PinAuthModule());
			}
			BiometricManager biometricManager = BiometricManager.from(this);
			try {
				if(true == getGlobals().AUTH_MODULE_FINGERPRINT_ENABLED && BiometricManager.BIOMETRIC_SUCCESS == biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
					mAuthFactory.registerModule(new BiometricsAuthModule(this));
				}
			} catch (Exception e) {
				// If checking for or creating the biometric module fails, the exception goes to
				// Crashlytics, the module is not registered, and startup continues.
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			
		}
		// Koin must be running before the AttachmentController below is built, because that
		// controller takes its FileRepository from Koin.
		startDi();
		try {
			// Downloads go under cache/attachments/downloads, which the system may clear. Offline
			// copies go under files/offline_available.
			File cacheDir = new File(getCacheDir(), "attachments");
			File downloadDir = new File(cacheDir, "downloads");
			File persistentDir = new File(getFilesDir(), "offline_available");
			new AttachmentController(persistentDir, downloadDir, KoinJavaComponent.<FileRepository>get(FileRepository.class));
		} catch (Exception e) {
			// Any failure here, including a missing FileRepository binding, is rethrown as a
			// RuntimeException and stops startup.
			throw new RuntimeException("No cache dir available, critical error!", e);
		}
	}

	/**
	 * Builds a controller, registers the app migrations on it and runs them. MigrationController
	 * decides which of them actually run.
	 */
	protected void migrateApp() {
		MigrationController migrationController = new MigrationController(this);
		registerAppMigrations(migrationController);
		migrationController.performMigrations();
	}
	
	/**
	 * One migration type can appear under several keys. For example, CleanAttachmentsMigration is
	 * registered at 2016022903 and at 2016071201, and ClearDatabasesMigration is registered twice.
	 */
	protected void registerAppMigrations(MigrationController migrationController) {
		//order by ascending versioncode
		migrationController.add(2016022901, new ClearDatabasesMigration());
		migrationController.add(2016022902, new ClearPreferencesMigration());
		migrationController.add(2016022903, new CleanAttachmentsMigration());
		
		migrationController.add(2016071201, new CleanAttachmentsMigration());

		migrationController.add(2019071001, new ClearDatabasesMigration());

		migrationController.add(2020020401, new UserLastMigrateChangeMigration());
	}
	
	/**
	 * Runs the per-user migrations and then saves the user, so changes made by the migrations are
	 * persisted.
	 */
	protected void migrateUser(User user) {
		UserMigrationController migrationController = new UserMigrationController(this, user);
		
		registerUserMigrations(migrationController);
		
		migrationController.performMigrations();
		
		user.save();
	}
	
	protected void registerUserMigrations(UserMigrationController migrationController) {
		//order by ascending versioncode
		migrationController.add(2018062401, new NotificationSettingsMigration());

		migrationController.add(2019112701, new ResetAuthModuleUserMigration());
	}
	
	/**
	 * The session is ended through the SessionRepository from Koin and the white-label selection
	 * is cleared before the login screen opens with the LOGOUT extra set to true. The analytics
	 * event is logged last.
	 */
	public void logout() {
		KoinJavaComponent.<SessionRepository>get(SessionRepository.class).logout();
		removeSelectedWhitelabel();
		Intent intent = KoinJavaComponent.<IntentBuilder>get(IntentBuilder.class).openLogin(-1,-1, null);
		intent.putExtra("incrowd.intent.extra.LOGOUT", true);
		startActivity(intent);
		AnalyticsController.getInstance().trackEvent("Authentication","Logout", null, null);
	}

	/**
	 * Storing a non-null user also runs that user's migrations and saves it; passing null only
	 * clears the field.
	 */
	public final void setCurrentUser(User current) {
		mUser = current;
		if (current != null) {
			migrateUser(current);
		}

	}

	public final void setSession(SessionEntity session) {
		mSession = session;
	}

	/**
	 * Starts Koin in the global context with the app, data and UI modules, logging errors only,
	 * then caches the DynamicStyler in the static styler field.
	 */
	public void startDi(){
		List<Module> koinModules = Arrays.asList(AppModuleKt.getAppModule(), DataModuleKt.getDataModule(), UiModuleKt.getUiModule());
		KoinApplication koinApplication = KoinAndroidApplication.create(this).logger(new AndroidLogger(Level.ERROR)).modules(koinModules);
		GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, koinApplication);
		styler = getStyler();
	}
}
