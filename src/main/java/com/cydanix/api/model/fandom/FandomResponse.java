package com.cydanix.api.model.fandom;

import com.cydanix.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The fandom feed: "items" for all apps and languages.
 */
public class FandomResponse extends BaseResponse {

    private List<FandomItem> items;

    /**
     * The items tagged for the app and the language, in feed order, in a new list.
     */
    public List<FandomItem> getItemsForApp(String appTag, String langCode) {
        List<FandomItem> result = new ArrayList<>();
        if (items != null) {
            for (FandomItem item : items) {
                if (item.isFor(appTag, langCode)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
