/*
 * Builds a user profile from a list of named attributes and saves it to, or restores it from, a
 * WikiaAccount. The username is kept in its own account key, and the other fields are written as
 * JSON with Gson. Restoring joins the two again.
 */
package com.cydanix.login.helper;

import com.google.gson.Gson;
import com.cydanix.api.model.profile.UserAttribute;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.model.UserProfile;
import com.cydanix.login.model.UserProfileWithoutUsername;

import java.util.List;

public class ProfileHelper {

  public static final String ATTRIBUTE_USERNAME = "username";
  public static final String ATTRIBUTE_AVATAR = "avatar";
  public static final String ATTRIBUTE_LOCATION = "location";
  public static final String ATTRIBUTE_BIO = "bio";

  private ProfileHelper() {
  }

  /**
   * Any attribute missing from the list leaves the matching profile field null.
   */
  public static UserProfile getUserProfile(List<UserAttribute> userAttributes) {
    String username = getAttributeValue(ATTRIBUTE_USERNAME, userAttributes);
    String avatarUrl = getAttributeValue(ATTRIBUTE_AVATAR, userAttributes);
    String location = getAttributeValue(ATTRIBUTE_LOCATION, userAttributes);
    String bio = getAttributeValue(ATTRIBUTE_BIO, userAttributes);

    return new UserProfile(username, avatarUrl, location, bio);
  }

  private static String getAttributeValue(String attributeName, List<UserAttribute> userAttributes) {
    // The first attribute with a matching name wins if a name repeats.
    for (UserAttribute userAttribute : userAttributes) {
      if (attributeName.equals(userAttribute.getName())) {
        return userAttribute.getValue();
      }
    }
    return null;
  }

  public static void storeUserProfile(WikiaAccount account, UserProfile userProfile) {
    account.setUsername(userProfile.getUsername());
    // Copying into the base type keeps the username out of the JSON, since it is already stored
    // under its own key.
    UserProfileWithoutUsername userProfileWithoutUsername = new UserProfileWithoutUsername(userProfile);
    String serializedProfile = new Gson().toJson(userProfileWithoutUsername);
    account.setSerializedUserProfile(serializedProfile);
  }

  public static UserProfile getUserProfile(WikiaAccount account) {
    String serializedUserProfile = account.getSerializedUserProfile();
    // Gson returns null for a null string, which happens when no profile was ever stored.
    UserProfileWithoutUsername userProfileWithoutUsername = new Gson().fromJson(serializedUserProfile, UserProfileWithoutUsername.class);
    String username = account.getUsername();
    UserProfile userProfile;
    if (userProfileWithoutUsername != null) {
      userProfile = new UserProfile(username, userProfileWithoutUsername);
    } else {
      // Without a stored profile the result still carries the username, with the other fields
      // null.
      userProfile = new UserProfile(username, null, null, null);
    }
    return userProfile;
  }
}
