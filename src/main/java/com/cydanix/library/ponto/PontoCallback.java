/*
 * Events that PontoProtocol decodes from page script calls: navigation, section data, menu refresh
 * and scroll handling.
 */
package com.cydanix.library.ponto;

import com.cydanix.api.model.Section;

import java.util.List;

public interface PontoCallback {
    void onMenuRefresh();

    void onData(List<Section> sectionList);

    void openCategory(String categoryName);

    void openArticle(String articleName);

    void onScrollIgnore(boolean allowingScroll);
}
