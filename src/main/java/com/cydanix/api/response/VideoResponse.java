/*
 * Wraps a list of videos, and getItems returns an empty immutable list instead of null when none
 * were sent.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.Video;

import java.util.Collections;
import java.util.List;

public class VideoResponse extends BaseResponse {

    private List<Video> videos;

    public List<Video> getItems() {
        return (videos == null) ? Collections.<Video>emptyList() : videos;
    }
}
