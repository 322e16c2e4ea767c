/*
 * Reads user attributes nested under "_embedded" and returns them as a list, giving a new empty
 * list when that section is missing.
 */
package com.cydanix.api.response.profile;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.profile.UserAttribute;
import com.cydanix.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class UserAttributesResponse extends BaseResponse {

    @SerializedName("_embedded")
    private UserAttributes userAttributes;

    public List<UserAttribute> getUserAttributeList() {
        return (userAttributes != null) ? userAttributes.getUserAttributeList() : new ArrayList<UserAttribute>();
    }

}
