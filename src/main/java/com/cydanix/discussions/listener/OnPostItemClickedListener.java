/*
 * Callback for a tap on a post, identified by site and post ids.
 */
package com.cydanix.discussions.listener;

public interface OnPostItemClickedListener {

    void onPostItemClicked(String siteId, String postId);

}
