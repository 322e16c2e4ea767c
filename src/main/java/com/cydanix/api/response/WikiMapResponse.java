/*
 * Carries one batch of wiki-map items plus a total count, and getItems returns null when the
 * response held no items.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.WikiMap;

import java.io.Serializable;
import java.util.List;

public class WikiMapResponse extends BaseResponse implements Serializable {
    private List<WikiMap> items;
    private int total;

    public List<WikiMap> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
