package com.cydanix.api.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A response whose "items" is a list.
 */
public class BaseListResponse<T> extends BaseResponse {

    private ArrayList<T> items;

    /**
     * Never null; a missing list gives an empty one.
     */
    public List<T> getItems() {
        return items != null ? items : new ArrayList<T>();
    }
}
