/*
 * Read-only author of a post: id, display name and avatar URL, with no constructor or setters, so
 * only reflective parsing or Java deserialization fills the fields.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;

public class PostCreator implements Serializable {

    private String id;
    private String name;
    private String avatarUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
