/*
 * The provider and provider-side id of a curated item's video, with getters only.
 */
package com.cydanix.api.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String videoId;
    private String provider;

    public String getVideoId() {
        return videoId;
    }

    public String getProvider() {
        return provider;
    }
}
