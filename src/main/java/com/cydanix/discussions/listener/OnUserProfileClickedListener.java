/*
 * Callback for a tap on a user profile, given site and user ids.
 */
package com.cydanix.discussions.listener;

public interface OnUserProfileClickedListener {

    void onUserProfileClicked(String siteId, String userId);

}
