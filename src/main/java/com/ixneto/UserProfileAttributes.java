/*
 * Holds four profile strings that Gson maps to the JSON keys "name", "gender", "occupation" and
 * "ageRange", which differ from the field names. The Parcelable wrapper reads and writes these
 * fields by name through reflection and builds instances with the implicit no-arg constructor, so
 * renaming a field or removing that constructor breaks parceling at runtime.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfileAttributes implements Serializable {

  @SerializedName("name")
  private String userProfileName;

  @SerializedName("gender")
  private String userProfileGender;

  @SerializedName("occupation")
  private String userProfileOccupation;

  /**
   * Sent as "ageRange" and stored as a String, not a number.
   */
  @SerializedName("ageRange")
  private String userProfileAge;

  public String getUserProfileAge() {
    return userProfileAge;
  }

  public String getUserProfileGender() {
    return userProfileGender;
  }

  public String getUserProfileName() {
    return userProfileName;
  }

  public String getUserProfileOccupation() {
    return userProfileOccupation;
  }

  public void setUserProfileAge(String userProfileAge) {
    this.userProfileAge = userProfileAge;
  }

  public void setUserProfileGender(String userProfileGender) {
    this.userProfileGender = userProfileGender;
  }

  public void setUserProfileName(String userProfileName) {
    this.userProfileName = userProfileName;
  }

  public void setUserProfileOccupation(String userProfileOccupation) {
    this.userProfileOccupation = userProfileOccupation;
  }
}
