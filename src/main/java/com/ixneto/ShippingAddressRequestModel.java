/*
 * Address record exchanged as JSON through Gson, each persisted field tied to a key of the same
 * name. ShippingAddressRequestModel$$Parcelable also reads and writes those fields by their exact
 * names, so renaming one breaks parceling. isSelected is transient: Gson skips it, the parceler
 * does not copy it, and it starts false in any new or rebuilt instance.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class ShippingAddressRequestModel {

    @SerializedName("userAddress")
    private String userAddress;

    @SerializedName("userCity")
    private String userCity;

    /**
     * Primitive, so a missing JSON key leaves it false.
     */
    @SerializedName("isDefault")
    private boolean isDefault;

    @SerializedName("userPincode")
    private String userPincode;

    /**
     * A missing JSON key leaves this at 0.
     */
    @SerializedName("userLocationId")
    private long userLocationId;

    @SerializedName("userAddressLine2")
    private String userAddressLine2;

    @SerializedName("userAddressLandmark")
    private String userAddressLandmark;

    @SerializedName("userMobileNumber")
    private String userMobileNumber;

    @SerializedName("userName")
    private String userName;


    /* **********************************************************************************************
     * Model Methods
     * ********************************************************************************************
     */

    private transient boolean isSelected = false;

    /**
     * The parceler's read creates instances through this no-argument constructor before setting
     * fields.
     */
    public ShippingAddressRequestModel() {
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserAddressLandmark() {
        return userAddressLandmark;
    }

    public String getUserAddressLine2() {
        return userAddressLine2;
    }

    public String getUserCity() {
        return userCity;
    }

    public long getUserLocationId() {
        return userLocationId;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPincode() {
        return userPincode;
    }


    /**
     * Returns the transient selection flag, which is false on any instance built from JSON or a
     * parcel until setIsSelected changes it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes the isDefault field.
     */
    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserAddressLandmark(String userAddressLandmark) {
        this.userAddressLandmark = userAddressLandmark;
    }

    public void setUserAddressLine2(String userAddressLine2) {
        this.userAddressLine2 = userAddressLine2;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setUserLocationId(long userLocationId) {
        this.userLocationId = userLocationId;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPincode(String userPincode) {
        this.userPincode = userPincode;
    }
}
