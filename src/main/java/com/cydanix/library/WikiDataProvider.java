/*
 * Supplies a wiki's domain, numeric id, language code and title.
 */
package com.cydanix.library;

public interface WikiDataProvider {
    String getWikiDomain();
    int getWikiId();
    String getLanguageCode();
    String getWikiTitle();
}
