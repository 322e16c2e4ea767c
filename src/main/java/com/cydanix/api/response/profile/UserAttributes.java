/*
 * Package-private holder of a profile's attribute list.
 */
package com.cydanix.api.response.profile;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.profile.UserAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson binds this to the "properties" array inside "_embedded".
 */
class UserAttributes {

    @SerializedName("properties")
    private List<UserAttribute> mUserAttributeList;

    public List<UserAttribute> getUserAttributeList() {
        // Never null, but a missing array gives a new empty list on each call, so additions to it
        // are not kept.
        return mUserAttributeList != null ? mUserAttributeList : new ArrayList<UserAttribute>();
    }
}
