/*
 * Maps an Intent's type and layout string extras to a ContentFragment class, then creates an
 * instance that carries the Intent's extras as its arguments. The constructor fills one HashMap
 * whose keys are "type.layout", plus a bare "default" key for NotAvailableFragment. It then calls
 * the init() hook, so subclasses can add or replace entries through registerFragment.
 * resolveFragment picks the class through get, which falls back first to the type's "default"
 * layout and then to the bare "default" entry, and instantiates it reflectively. Because init()
 * runs from the constructor, a subclass override executes before that subclass's own field
 * initializers have run.
 */
package com.welvodex.incrowd.android.framework.content;

import android.content.Intent;
import android.os.Bundle;

import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.incrowd.android.framework.fragment.ContentFragment;
import com.welvodex.incrowd.android.framework.fragment.settings.HtmlPresenterFragment;
import com.welvodex.incrowd.android.framework.fragment.settings.LicenseListFragment;
import com.fendevo.android.core.ui.fragment.NotAvailableFragment;
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDetailsFragment;
import com.fendevo.android.core.ui.fragment.extras.contact.ContactListFragment;
import com.fendevo.android.core.ui.fragment.extras.location.LocationDetailsFragment;
import com.fendevo.android.core.ui.fragment.extras.location.LocationListFragment;
import com.fendevo.android.core.ui.fragment.item.event.EventDetailsFragment;
import com.fendevo.android.core.ui.fragment.item.event.EventListFragment;
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment;
import com.fendevo.android.core.ui.fragment.item.message.MessageListFragment;
import com.fendevo.android.core.ui.fragment.link.LinkDetailsFragment;
import com.fendevo.android.core.ui.fragment.link.LinkListFragment;
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeFragment;
import com.fendevo.android.core.ui.fragment.mediastream.details.MediaStreamDetailsFragment;
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersFragment;
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaStreamListFragment;
import com.fendevo.android.core.ui.fragment.saved.SavedFragment;
import com.fendevo.android.core.ui.fragment.searchresult.SearchGlobalFragment;
import com.fendevo.android.core.ui.fragment.settings.EditProfileFragment;
import com.fendevo.android.core.ui.fragment.settings.SettingsDefaultFragment;
import com.fendevo.android.core.ui.fragment.social.detail.SocialDetailFragment;
import com.fendevo.android.core.ui.fragment.social.list.SocialFragment;
import com.fendevo.android.core.ui.fragment.social.post.SocialPostFragment;
import com.fendevo.android.core.ui.fragment.submenu.HomeFragment;
import com.fendevo.android.core.ui.fragment.submenu.MenuFragment;
import com.fendevo.android.core.ui.fragment.unread.UnreadFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves which fragment can display an Intent.
 *
 */
public class FragmentResolver
{

	public static final String TAG = "FragmentResolver";

	/**
	 * Layout name used for each type's fallback entry and, on its own, as the key of the
	 * last-resort entry; it matches the "default" that ContentFragment.getLayoutExtra returns when
	 * the layout extra is absent.
	 */
	protected static final String NOT_AVAILABLE = "default";

	/**
	 * Registry from "type.layout" keys to fragment classes, filled in internalSetup and read by
	 * get.
	 */
	Map<String, Class<? extends ContentFragment>> mFragments = null;

	public FragmentResolver()
	{
		// Setup runs here, so the map and the init() registrations are ready before any
		// resolveFragment call.
		internalSetup();
	}

	private void internalSetup()
	{
		// A later put with the same key replaces the earlier class, so registrations made in
		// init() override the defaults below.
		mFragments = new HashMap<String, Class< ? extends ContentFragment>>();

		// Default & Unregistered.
		mFragments.put(NOT_AVAILABLE, NotAvailableFragment.class);

		//
		// Message.
		//
		registerFragment("message", NOT_AVAILABLE, MessageListFragment.class);
		registerFragment("message", "bar", MessageListFragment.class);
		// singleitem, _detail and _search_detail all open the same details fragment; only the key
		// differs.
		registerFragment("message", "singleitem", MessageDetailsFragment.class);
		registerFragment("message", "_detail", MessageDetailsFragment.class);
		registerFragment("message", "_search_detail", MessageDetailsFragment.class);

		//
		// Event.
		//
		registerFragment("event", NOT_AVAILABLE, EventListFragment.class);
		registerFragment("event", "singleitem", EventDetailsFragment.class);
		registerFragment("event", "_detail", EventDetailsFragment.class);
		registerFragment("event", "_search_detail", EventDetailsFragment.class);

		//
		// Menu.
		//
		registerFragment("submenu", NOT_AVAILABLE, MenuFragment.class);
		// Every menu layout except home shares MenuFragment; listing them explicitly still avoids
		// the fallback warning that get logs.
		registerFragment("submenu", "grid", MenuFragment.class);
		registerFragment("submenu", "home", HomeFragment.class);
		registerFragment("submenu", "bar", MenuFragment.class);
		registerFragment("submenu", "list_subt", MenuFragment.class);
		registerFragment("submenu", "list_thumb", MenuFragment.class);
		registerFragment("submenu", "list_thumb_subt", MenuFragment.class);

		//
		// Settings.
		//
		registerFragment("settings", NOT_AVAILABLE, SettingsDefaultFragment.class);
		registerFragment("settings", "_edit_profile", EditProfileFragment.class);
		registerFragment("settings", "_license", LicenseListFragment.class);
		registerFragment("settings", "_html_presenter", HtmlPresenterFragment.class);

		//
		// Media stream
		//
		registerFragment("mediastream", NOT_AVAILABLE, MediaStreamListFragment.class);
		// There is no mediastream "_detail" key, so a request for that layout falls back to the
		// list fragment via "mediastream.default".
		registerFragment("mediastream", "_mediastream_filtered", MediaStreamListFragment.class);
		registerFragment("mediastream", "_search_detail", MediaStreamDetailsFragment.class);
		registerFragment("mediastream", "_mediastream_likers", MediaItemLikersFragment.class);
		registerFragment("mediastream", "_mediastream_compose", MediaStreamComposeFragment.class);

		//
		// Contact.
		//
		registerFragment("contact", NOT_AVAILABLE, ContactListFragment.class);
		registerFragment("contact", "_detail", ContactDetailsFragment.class);
		registerFragment("contact", "_search_detail", ContactDetailsFragment.class);

		//
		// Location.
		//
		registerFragment("location", NOT_AVAILABLE, LocationListFragment.class);
		registerFragment("location", "_detail", LocationDetailsFragment.class);
		registerFragment("location", "_search_detail", LocationDetailsFragment.class);

		//
		// Link.
		//
		registerFragment("link", NOT_AVAILABLE, LinkListFragment.class);
		registerFragment("link", "_detail", LinkDetailsFragment.class);
		registerFragment("link", "_search_detail", LinkDetailsFragment.class);
		registerFragment("link", "singleitem", LinkDetailsFragment.class);

		//
		// Search.
		//
		registerFragment("_search", NOT_AVAILABLE, SearchGlobalFragment.class);

		//
		// Saved.
		//
		registerFragment("_saved", NOT_AVAILABLE, SavedFragment.class);

		//
		// Unread.
		//
		registerFragment("_unread", NOT_AVAILABLE, UnreadFragment.class);

		//
		// Social.
		//
		registerFragment("social", "webview", SocialFragment.class);
		// webview and the default layout both resolve to the same social list fragment.
		registerFragment("social", NOT_AVAILABLE, SocialFragment.class);
		registerFragment("social", "_detail", SocialDetailFragment.class);
		registerFragment("social", "_mediastream_compose", SocialPostFragment.class);

		//
		// Additional setup/module registrations.
		//
		init();
	}

	/**
	 * Builds the same "type.layout" key that get builds; a null type or layout is formatted as the
	 * text "null", so such a pair is stored under a key like "null.bar".
	 */
	protected void registerFragment(String type, String layout, Class< ? extends ContentFragment> fragClazz)
	{
		String key = String.format("%s.%s", type, layout);
		mFragments.put(key, fragClazz);
	}

	/**
	 * Reads the type and layout extras, picks a class through get, creates it with its no-argument
	 * constructor and hands it the Intent's extras as arguments. Returns null, after logging, when
	 * instantiation or argument setup throws, so callers must handle a null result.
	 */
	public ContentFragment resolveFragment(Intent intent)
	{
		// A missing extra arrives as null, which becomes part of the key; type null with layout
		// "bar" gives "null.bar", then "null.default", both absent, so the bare default entry is
		// used.
		final Class< ? extends ContentFragment> fClazz = get(
				intent.getStringExtra("incrowd.defines.TYPE"),
				intent.getStringExtra("incrowd.defines.LAYOUT"));

		ContentFragment frag = null;

		try
		{
			DLog.d(TAG, getClass().getSimpleName() + ".resolveFragment() fClazz:" + fClazz);
			// newInstance needs an accessible no-argument constructor; otherwise it throws and
			// frag stays null.
			frag = fClazz.newInstance();
			// The whole extras Bundle, type and layout entries included, becomes the arguments,
			// which ContentFragment.getTypeExtra and getLayoutExtra read back.
			Bundle args = intent.getExtras();
			frag.setArguments(args);

			DLog.d(TAG, getClass().getSimpleName() + ".resolveFragment() arguments:" + args);
		}
		catch (final Exception e)
		{
			DLog.e(TAG, getClass().getSimpleName() + ".resolveFragment()", e);
		}

		return frag;
	}

	/**
	 * Three-step lookup: the exact "type.layout" key, then "type.default", then the bare "default"
	 * entry. Example: type "event" with layout "bar" has no exact entry, so "event.default" yields
	 * EventListFragment with a warning; type "news" has neither key, so NotAvailableFragment is
	 * returned.
	 */
	protected Class< ? extends ContentFragment> get(String type, String layout)
	{
		String key = String.format("%s.%s", type, layout);
		Class< ? extends ContentFragment> frag = mFragments.get(key);
		if (frag != null)
		{
			return frag;
		}

		String fallbackKey = String.format("%s.%s", type, NOT_AVAILABLE);
		frag = mFragments.get(fallbackKey);
		if (frag != null)
		{
			DLog.w(TAG, getClass().getSimpleName() + ".resolveFragment()" + " No fragment registered for:'" + key
					+ "'. Used fallback:" + fallbackKey);
			return frag;
		}

		DLog.w(TAG, getClass().getSimpleName() + ".resolveFragment()" + " No fragment registered for:'" + key
				+ "'. Using NOT_AVAILABLE");
		// This is the class stored under the bare "default" key, NotAvailableFragment unless a
		// subclass replaced it in the map.
		return mFragments.get(NOT_AVAILABLE);
	}

	/**
	 * Hook for subclasses, called last in internalSetup; entries registered here override any
	 * same-key entries above. Empty by default.
	 */
	protected void init()
	{
	}

}
