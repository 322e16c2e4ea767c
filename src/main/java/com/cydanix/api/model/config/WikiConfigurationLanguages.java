/*
 * One language version of the configured wiki. It has value equality over all five fields, so
 * copies compare and hash alike.
 */
package com.cydanix.api.model.config;

/**
 * One language version of the wiki; "domain" carries the scheme, e.g. "http://foo.cydanix.com".
 */
public class WikiConfigurationLanguages {

    private int id;
    private String domain;
    private String langCode;
    private String dbName;
    private String mainPageTitle;

    public WikiConfigurationLanguages(int id, String domain, String langCode, String dbName, String mainPageTitle) {
        this.id = id;
        this.domain = domain;
        this.langCode = langCode;
        this.dbName = dbName;
        this.mainPageTitle = mainPageTitle;
    }

    /**
     * Copies field by field, so the copy equals its source and has the same hash code.
     */
    public WikiConfigurationLanguages(WikiConfigurationLanguages other) {
        this(other.id, other.domain, other.langCode, other.dbName, other.mainPageTitle);
    }

    public int getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getDbName() {
        return dbName;
    }

    public String getMainPageTitle() {
        return mainPageTitle;
    }

    /**
     * Uses instanceof, so a subclass instance can compare equal; each string is compared with the
     * null-tolerant helper below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (!(o instanceof WikiConfigurationLanguages)) { return false; }
        WikiConfigurationLanguages that = (WikiConfigurationLanguages) o;
        return id == that.id && equal(domain, that.domain) && equal(langCode, that.langCode)
                && equal(dbName, that.dbName) && equal(mainPageTitle, that.mainPageTitle);
    }

    /**
     * Folds the fields in the same order as equals with the usual 31 multiplier, and a null adds
     * 0, so equal objects always hash alike; id 2 with all strings null gives 2 × 31^4 =
     * 1,847,042.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (domain != null ? domain.hashCode() : 0);
        result = 31 * result + (langCode != null ? langCode.hashCode() : 0);
        result = 31 * result + (dbName != null ? dbName.hashCode() : 0);
        result = 31 * result + (mainPageTitle != null ? mainPageTitle.hashCode() : 0);
        return result;
    }

    /**
     * Two nulls are equal; a null and a non-null are unequal, whichever side is null.
     */
    private static boolean equal(String a, String b) {
        return a != null ? a.equals(b) : b == null;
    }
}
