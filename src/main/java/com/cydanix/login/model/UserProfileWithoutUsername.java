/*
 * Serializable holder of a user's avatar URL, location and bio. It is also the shape that is
 * turned into JSON for storage, so its field names set the stored keys.
 */
package com.cydanix.login.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UserProfileWithoutUsername implements Serializable {
  private String avatarUrl;
  private String location;
  private String bio;

  /**
   * Copies the three fields directly, so a null argument throws NullPointerException.
   */
  public UserProfileWithoutUsername(UserProfileWithoutUsername userProfileWithoutUsername) {
    this.avatarUrl = userProfileWithoutUsername.avatarUrl;
    this.location = userProfileWithoutUsername.location;
    this.bio = userProfileWithoutUsername.bio;
  }

  public UserProfileWithoutUsername(String avatarUrl, String location, String bio) {
    this.avatarUrl = avatarUrl;
    this.location = location;
    this.bio = bio;
  }

  public String getAvatarUrl() {
    // An empty URL is returned as null, so callers need to test only for null.
    return TextUtils.isEmpty(avatarUrl) ? null : avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getLocation() {
    return location;
  }

  public String getBio() {
    return bio;
  }

}
