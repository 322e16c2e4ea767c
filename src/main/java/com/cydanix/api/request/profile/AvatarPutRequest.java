/*
 * Uploads an avatar image by PUT to the user-avatar service at /user/<userId>/avatar and parses
 * the reply as an AvatarPutResponse. The body is a multipart form with a single part holding the
 * file at avatarPath. The path is only wrapped in a File when getPutBody runs, and nothing here
 * checks that the file exists.
 */
package com.cydanix.api.request.profile;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.request.base.GsonPutRequest;
import com.cydanix.api.response.profile.AvatarPutResponse;

import java.io.File;
import java.lang.reflect.Type;

public class AvatarPutRequest extends GsonPutRequest<AvatarPutResponse, AvatarPutRequest> {
    
    /**
     * This JPEG type is sent for every upload, whatever the file's real format is.
     */
    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

    private final String userId;
    private final String avatarPath;
    
    public AvatarPutRequest(String userId, String avatarPath) {
        this.userId = userId;
        this.avatarPath = avatarPath;
    }

    @Override
    protected AvatarPutRequest self() {
        return this;
    }

    @Override
    protected Type getResponseType() {
        return AvatarPutResponse.class;
    }
    
    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(BaseRequest.Service.USER_AVATAR, "/user/" + userId + "/avatar").build();
    }

    @Override
    protected RequestBody getPutBody() {
        // Builds a form-data multipart with exactly one part, whose Content-Disposition names the
        // field "file".
        return new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\""),
                        RequestBody.create(MEDIA_TYPE_JPEG, new File(avatarPath)))
                .build();
    }
    
}
