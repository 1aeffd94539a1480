/*
 * Gson-mapped customer profile made of eight strings and two boolean flags, each tied to a JSON
 * key by SerializedName. CustomerEntity$$Parcelable builds it with the implicit no-argument
 * constructor and sets the private fields by name. Renaming a field therefore breaks parceling,
 * even though the JSON keys keep Gson working. isDefault is held as a String, unlike the two real
 * booleans.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class CustomerEntity  {

  @SerializedName("isDefault")
  private String isDefault;
  @SerializedName("userName")
  private String userName;
  /**
   * Both Gson and the parcel wrapper address this field as "isEmailValid", while its accessors are
   * isEmailValid and setEmailValid.
   */
  @SerializedName("isEmailValid")
  private boolean isEmailValid;
  @SerializedName("gender")
  private String gender;
  @SerializedName("userAddress")
  private String userAddress;
  @SerializedName("userMobileNumber")
  private String userMobileNumber;
  @SerializedName("userEmail")
  private String userEmail;
  @SerializedName("userPincode")
  private String userPincode;
  @SerializedName("userPhone")
  private String userPhone;
  @SerializedName("isEmailVerified")
  private boolean  isEmailVerified;


    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns false when the field was never set, since a primitive boolean defaults to false; a
     * missing JSON key leaves that default in place.
     */
    public boolean isEmailValid() {
        return isEmailValid;
    }

    public void setEmailValid(boolean isEmailValid) {
        this.isEmailValid = isEmailValid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPincode() {
        return userPincode;
    }

    public void setUserPincode(String userPincode) {
        this.userPincode = userPincode;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Like isEmailValid, this defaults to false when the field is never set.
     */
    public boolean  isEmailVerified() {
        return isEmailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        isEmailVerified = emailVerified;
    }

}
