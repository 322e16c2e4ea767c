/*
 * Extends the language-level wiki configuration with a display title, and makes the title part of
 * equality and hashing, so two configs with the same base fields but different titles are unequal.
 */
package com.cydanix.singlewikia.config;

import com.cydanix.api.model.config.WikiConfigurationLanguages;

public class WikiConfig extends WikiConfigurationLanguages {

	private final String title;

	public WikiConfig(int id, String domain, String langCode, String dbName, String mainPageTitle, String title) {
		super(id, domain, langCode, dbName, mainPageTitle);
		this.title = title;
	}

	public WikiConfig(WikiConfigurationLanguages configLang, String title) {
		super(configLang);
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) { return true; }
		if (!(o instanceof WikiConfig)) { return false; }
		if (!super.equals(o)) { return false; }

		WikiConfig that = (WikiConfig) o;

		// The title comparison handles null: it is true when both titles are null or when they are
		// equal.
		return !(title != null ? !title.equals(that.title) : that.title != null);

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// A null title adds 0, which matches equals treating two null titles as equal.
		result = 31 * result + (title != null ? title.hashCode() : 0);
		return result;
	}
}
