/*
 * Profile fields plus a username, serializable so it can be passed whole.
 */
package com.cydanix.login.model;

import java.io.Serializable;

public class UserProfile extends UserProfileWithoutUsername implements Serializable {
  private final String username;

  public UserProfile(String username, String avatarUrl, String location, String bio) {
    super(avatarUrl, location, bio);
    this.username = username;
  }

  /**
   * Takes avatar, location and bio from the given object; a null argument throws in the superclass
   * copy.
   */
  public UserProfile(String username, UserProfileWithoutUsername profileWithoutUsername) {
    super(profileWithoutUsername);
    this.username = username;
  }

  public String getUsername() {
    return username;
  }
}
