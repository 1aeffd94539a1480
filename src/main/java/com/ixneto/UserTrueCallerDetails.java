/*
 * Carries one user's mobile number, first and last name and a single string of caller-lookup data,
 * with each Gson key equal to its field name. The constructor sets all four values at once and
 * stores them as given, with no checks. The setters replace them one at a time.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class UserTrueCallerDetails {
  @SerializedName("userMobileNumber")
  private String userMobileNumber;
  @SerializedName("firstName")
  private String firstName;
  @SerializedName("lastName")
  private String lastName;
  /**
   * Gson reads this key as one string value, not as a nested object.
   */
  @SerializedName("trueCallerData")
  private String trueCallerData;

  public UserTrueCallerDetails(String userMobileNumber, String firstName, String lastName, String trueCallerData) {
    this.userMobileNumber = userMobileNumber;
    this.firstName = firstName;
    this.lastName = lastName;
    this.trueCallerData = trueCallerData;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getTrueCallerData() {
    return trueCallerData;
  }

  public void setTrueCallerData(String trueCallerData) {
    this.trueCallerData = trueCallerData;
  }

  public String getUserMobileNumber() {
    return userMobileNumber;
  }

  public void setUserMobileNumber(String userMobileNumber) {
    this.userMobileNumber = userMobileNumber;
  }
}
