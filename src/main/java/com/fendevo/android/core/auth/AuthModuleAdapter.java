/*
 * List adapter showing the available authentication modules, optionally headed by a "none" row.
 * populateList rebuilds the rows from the app's module registry. Each row wraps a module in
 * AuthModuleContent, and the view holder fills a title and subtitle from it. The shared
 * EMPTY_CONTENT sentinel stands for choosing no module, and the pickers recognise it by reference.
 */
package com.fendevo.android.core.auth;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.R;
import com.fendevo.android.core.ui.adapters.ContentAdapter;

import java.util.ArrayList;
import java.util.Map;

public class AuthModuleAdapter
		extends ContentAdapter<AuthModule, AuthModuleAdapter.AuthModuleContent, AuthModuleAdapter.AuthModuleViewHolder> {

	/**
	 * Compared by identity (==) in the pickers, so this single instance must be the one added to
	 * the list.
	 */
	public static final AuthModuleContent EMPTY_CONTENT = new EmptyModule();

	public AuthModuleAdapter(Context context, int rowResourceId) {
		super(context, rowResourceId, AuthModuleViewHolder.class, new ArrayList<AuthModuleContent>());
	}

	/**
	 * Clears first, so repeated calls do not duplicate rows. Module order follows the registry's
	 * HashMap copy and is unspecified; modules whose isAvailable is false are left out.
	 */
	public void populateList(boolean addEmptyModule) {
		clear();
		if (addEmptyModule) {
			add(EMPTY_CONTENT);
		}

		Map<String, AuthModule> modules = LibraryApp.getCurrent().getAuthFactory().getModules();
		for (AuthModule module : modules.values()) {
			if (!module.isAvailable()) continue;

			add(new AuthModuleContent(module));
		}
	}

	@Override
	public void populate(AuthModuleContent item, AuthModuleViewHolder rowHolder, int rowId) {
		rowHolder.populateFrom(getContext(), item);
	}

	public static class AuthModuleViewHolder extends ViewHolder{
		private final TextView title;
		private final TextView subtitle;

		public AuthModuleViewHolder(View root) {
			super(root);

			title = root.findViewById(R.id.title);
			subtitle = root.findViewById(R.id.subtitle);
			LibraryApp.getStyler().styleContainerViews(root);
		}

		public void populateFrom(Context context, AuthModuleContent content) {
			title.setText(content.getTitle(context));
			subtitle.setText(content.getSubTitle(context));
		}
	}

	public static class AuthModuleContent implements ContentAdapter.Content<AuthModule> {

		final AuthModule mContent;

		public AuthModuleContent(AuthModule content) {
			mContent = content;
		}

		public String getTitle(Context context) {
			// A null module falls back to the "none" strings.
			if (null != mContent) {
				return context.getString(mContent.getName());
			}
			return context.getString(R.string.auth_none);
		}

		public String getSubTitle(Context context) {
			if (null != mContent) {
				return context.getString(mContent.getDescription());
			}
			return context.getString(R.string.auth_none_description);
		}

		@Override
		public AuthModule getContent() {
			return mContent;
		}
	}

	/**
	 * Always shows the "none" strings, whatever its content.
	 */
	private static class EmptyModule extends AuthModuleContent {
		private EmptyModule() {
			super(null);
		}

		@Override
		public String getTitle(Context context) {
			return context.getString(R.string.auth_none);
		}

		@Override
		public String getSubTitle(Context context) {
			return context.getString(R.string.auth_none_description);
		}
	}
}
