package com.cydanix.api.response;

import com.cydanix.api.model.Wiki;

import java.util.HashMap;
import java.util.Map;

/**
 * Wikis keyed by their id as a decimal string.
 */
public class WikiResponse extends BaseResponse {

    private Map<String, Wiki> items;

    public Map<String, Wiki> getItems() {
        return items != null ? items : new HashMap<String, Wiki>();
    }
}
