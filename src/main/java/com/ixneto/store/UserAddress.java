/*
 * Holds one user's delivery address, with Gson mapping each field to the JSON key in its
 * SerializedName annotation, and plain getters and setters that read and write the fields
 * directly. The Parcelable wrapper relies on its no-argument constructor and on every setter to
 * rebuild an instance field by field.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

/**
 * Every field starts as null until set, and a null value is kept as null both here and through the
 * Parcelable wrapper.
 */
public class UserAddress {

    @SerializedName("userAddress")
    private String userAddress;

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    @SerializedName("userCity")
    private String userCity;

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    /**
     * The JSON key is isDefault while the accessors are getDefault and setDefault, and the boxed
     * Boolean allows three states: true, false, or unset.
     */
    @SerializedName("isDefault")
    private Boolean isDefault;

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    @SerializedName("userPincode")
    private String userPincode;

    public String getUserPincode() {
        return userPincode;
    }

    public void setUserPincode(String userPincode) {
        this.userPincode = userPincode;
    }

    /**
     * A separate field from userAddress and completeAddress; nothing here derives one from
     * another, so each must be set on its own.
     */
    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * A boxed Long, so an absent JSON value stays null rather than becoming 0.
     */
    @SerializedName("userLocationId")
    private Long userLocationId;

    public Long getUserLocationId() {
        return userLocationId;
    }

    public void setUserLocationId(Long userLocationId) {
        this.userLocationId = userLocationId;
    }

    @SerializedName("userAddressLine2")
    private String userAddressLine2;

    public String getUserAddressLine2() {
        return userAddressLine2;
    }

    public void setUserAddressLine2(String userAddressLine2) {
        this.userAddressLine2 = userAddressLine2;
    }

    @SerializedName("userAddressLandmark")
    private String userAddressLandmark;

    public String getUserAddressLandmark() {
        return userAddressLandmark;
    }

    public void setUserAddressLandmark(String userAddressLandmark) {
        this.userAddressLandmark = userAddressLandmark;
    }

    @SerializedName("userMobileNumber")
    private String userMobileNumber;

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    /**
     * A boxed Boolean like isDefault, so null means unset rather than false.
     */
    @SerializedName("guestUser")
    private Boolean guestUser;

    public Boolean getGuestUser() {
        return guestUser;
    }

    public void setGuestUser(Boolean guestUser) {
        this.guestUser = guestUser;
    }

    @SerializedName("userName")
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @SerializedName("completeAddress")
    private String completeAddress;

    public String getCompleteAddress() {
        return completeAddress;
    }

    public void setCompleteAddress(String completeAddress) {
        this.completeAddress = completeAddress;
    }
}
