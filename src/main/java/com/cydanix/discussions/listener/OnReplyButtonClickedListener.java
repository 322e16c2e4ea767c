/*
 * Callback for a reply button tap on a post, given site and post ids.
 */
package com.cydanix.discussions.listener;

public interface OnReplyButtonClickedListener {

    void onReplyButtonClicked(String siteId, String postId);

}
