/*
 * Keeps the currently selected wiki in private SharedPreferences and resolves it against the list
 * that ConfigHandler returns for the app-name title. The constructor repairs or sets up the stored
 * choice, getSavedConfig rebuilds a WikiConfig from the five keys, and the lookup methods scan
 * that list. checkLanguages resets the choice and restarts the home screen when the stored wiki is
 * no longer offered.
 */
package com.cydanix.singlewikia.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cydanix.api.util.UrlUtil;
import com.cydanix.library.task.RemoveRandomCaches;
import com.cydanix.singlewikia.module.ConfigHandler;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WikiPreferences {

	private static final String HTTP_SCHEME = "http";
	private static final String WIKI_CONFIG = "wiki_config";
	private static final String KEY_ID = "key_id";
	private static final String KEY_DOMAIN = "key_domain";
	private static final String KEY_LANGUAGE = "key_language";
	private static final String KEY_DB_NAME = "key_db_name";
	private static final String KEY_MAIN_PAGE_TITLE = "key_main_page_title";

	private SharedPreferences preferences;
	private ConfigHandler config;
	private String title;

	public WikiPreferences(Context context) {
		preferences = context.getSharedPreferences(WIKI_CONFIG, Context.MODE_PRIVATE);
		title = context.getString(R.string.app_name);
		config = new ConfigHandler(context);
		// If all five keys are present, a stored domain that lacks "http" is refreshed from the
		// current list by id. If only some keys are present but the id is there, the config is
		// rebuilt by id. If nothing is stored, the device-language default is used.
		if (isConfigSetAndContainAllFields()){
			if (!preferences.getString(KEY_DOMAIN, "").contains(HTTP_SCHEME)) {
				updateConfig(preferences.getInt(KEY_ID, 0));
			}
		} else if (preferences.contains(KEY_ID)) {
			updateConfig(preferences.getInt(KEY_ID, 0));
		} else {
			setDefaultConfig();
		}
	}

	private void setDefaultConfig() {
		List<WikiConfig> configs = getWikiConfigs();
		String appLanguage = Locale.getDefault().getLanguage();
		for (WikiConfig config : configs) {
			if (appLanguage.equals(config.getLangCode())) {
				saveConfig(config);
				return;
			}
		}
		// When no entry matches the device language, the first entry is used; an empty list throws
		// IndexOutOfBoundsException here.
		saveConfig(configs.get(0));
	}

	private boolean isConfigSetAndContainAllFields() {
		return preferences.contains(KEY_ID) &&
			preferences.contains(KEY_DOMAIN) &&
			preferences.contains(KEY_LANGUAGE) &&
			preferences.contains(KEY_DB_NAME) &&
			preferences.contains(KEY_MAIN_PAGE_TITLE);
	}

	public WikiConfig getSavedConfig() {
		// Missing keys give id 0 and null strings; the title always comes from the app name, not
		// from storage.
		int id = preferences.getInt(KEY_ID, 0);
		String domain = preferences.getString(KEY_DOMAIN, null);
		String langCode = preferences.getString(KEY_LANGUAGE, null);
		String dbName = preferences.getString(KEY_DB_NAME, null);
		String mainPageTitle = preferences.getString(KEY_MAIN_PAGE_TITLE, null);
		return new WikiConfig(id, domain, langCode, dbName, mainPageTitle, title);
	}

	public void saveConfig(WikiConfig config) {
		// apply() writes to disk asynchronously, but later reads through this same
		// SharedPreferences object see the new values at once.
		preferences.edit()
			.putInt(KEY_ID, config.getId())
			.putString(KEY_DOMAIN, config.getDomain())
			.putString(KEY_LANGUAGE, config.getLangCode())
			.putString(KEY_DB_NAME, config.getDbName())
			.putString(KEY_MAIN_PAGE_TITLE, config.getMainPageTitle())
			.apply();
	}

	public List<WikiConfig> getWikiConfigs() {
		return config.getLanguages(title);
	}

	public String getWikiTitleForDomain(String domain) {
		for (WikiConfig wikiConfig : getWikiConfigs()) {
			if (wikiConfig.getDomain().equals(domain)) {
				return wikiConfig.getTitle();
			}
		}
		return null;
	}

	public int getWikiIdForDomain(String domain){
		// Both sides go through UrlUtil.removeScheme, so the match ignores whatever that strips; a
		// result of 0 means no wiki matched.
		String removedSchemeDomain = UrlUtil.removeScheme(domain);

		for(WikiConfig wikiConfig : getWikiConfigs()){
			String wikiConfigDomain = UrlUtil.removeScheme(wikiConfig.getDomain());

			if(wikiConfigDomain.equals(removedSchemeDomain)){
				return wikiConfig.getId();
			}
		}
		return 0;
	}

	public Set<String> getLanguages() {
		// LinkedHashSet drops repeated language codes while keeping the list order of first
		// appearance.
		LinkedHashSet<String> languages = new LinkedHashSet<>();
		for (WikiConfig wikiConfig : getWikiConfigs()) {
			languages.add(wikiConfig.getLangCode());
		}
		return languages;
	}

	private void updateConfig(final int id) {
		for (final WikiConfig wikiConfig : getWikiConfigs()) {
			if (id == wikiConfig.getId()) {
				saveConfig(wikiConfig);
				return;
			}
		}
		// An id that is no longer in the list falls back to the language default.
		setDefaultConfig();
	}

	public void checkLanguages(final Context context) {
		final WikiConfig currentWiki = getSavedConfig();
		// contains relies on WikiConfig.equals, so the stored base fields and the app-name title
		// must all match an offered entry.
		if(!getWikiConfigs().contains(currentWiki)) {
			setDefaultConfig();
			RemoveRandomCaches.removeCacheInBackground(context);
			final Intent intent = new Intent(context, HomeWikiActivity.class);
			// NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK drops the
			// old back stack so no screen keeps showing the previous wiki.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}
}
