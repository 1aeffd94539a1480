/*
 * Describes a reseller's store and the status of its request, using a handle, a name, a phone
 * number and request, approval and rejection timestamps kept as strings. Gson fills it from JSON.
 * It implements Parcelable so it can travel between Android components. writeToParcel and the
 * Parcel constructor must list the carried fields in the same order, because a Parcel is read back
 * strictly in sequence.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResellerStoreDetailsModel implements Parcelable {
    /**
     * Android uses this creator to rebuild objects and arrays from a Parcel. It hands each source
     * to the Parcel constructor below.
     */
    public static final Creator<ResellerStoreDetailsModel> CREATOR =
      new Creator<ResellerStoreDetailsModel>() {
        @Override public ResellerStoreDetailsModel createFromParcel(Parcel source) {
          return new ResellerStoreDetailsModel(source);
        }

        @Override public ResellerStoreDetailsModel[] newArray(int size) {
          return new ResellerStoreDetailsModel[size];
        }
      };
    @SerializedName("approvedTS")
    private String approvedTS;
    @SerializedName("numberOfNewWholesaleProducts")
    private long numberOfNewWholesaleProducts;
    private boolean moreWholesalersRequested;
    @SerializedName("rejectedTS")
    private String rejectedTS;
    @SerializedName("requestTS")
    private String requestTS;
    @SerializedName("resellerId")
    private long resellerId;
    @SerializedName("resellerStoreHandle")
    private String resellerStoreHandle;
    @SerializedName("resellerStoreName")
    private String resellerStoreName;
    @SerializedName("resellerStorePhone")
    private String resellerStorePhone;


    /**
     * Returns the same CREATOR instance as the public field, for callers that prefer a getter.
     */
    public static Parcelable.Creator<ResellerStoreDetailsModel> getCREATOR() {
        return CREATOR;
    }

    public String getApprovedTS() {
        return approvedTS;
    }

    public long getNumberOfNewWholesaleProducts() {
        return numberOfNewWholesaleProducts;
    }

    public String getRejectedTS() {
        return rejectedTS;
    }

    public String getRequestTS() {
        return requestTS;
    }

    public long getResellerId() {
        return resellerId;
    }

    public String getResellerStoreHandle() {
        return resellerStoreHandle;
    }

    public String getResellerStoreName() {
        return resellerStoreName;
    }

    public String getResellerStorePhone() {
        return resellerStorePhone;
    }

    public boolean isMoreWholesalersRequested() {
        return moreWholesalersRequested;
    }

    public void setApprovedTS(String approvedTS) {
        this.approvedTS = approvedTS;
    }

    public void setMoreWholesalersRequested(boolean moreWholesalersRequested) {
        this.moreWholesalersRequested = moreWholesalersRequested;
    }

    public void setNumberOfNewWholesaleProducts(long numberOfNewWholesaleProducts) {
        this.numberOfNewWholesaleProducts = numberOfNewWholesaleProducts;
    }

    public void setRejectedTS(String rejectedTS) {
        this.rejectedTS = rejectedTS;
    }

    public void setRequestTS(String requestTS) {
        this.requestTS = requestTS;
    }

    public void setResellerId(long resellerId) {
        this.resellerId = resellerId;
    }

    public void setResellerStoreHandle(String resellerStoreHandle) {
        this.resellerStoreHandle = resellerStoreHandle;
    }

    public void setResellerStoreName(String resellerStoreName) {
        this.resellerStoreName = resellerStoreName;
    }

    public void setResellerStorePhone(String resellerStorePhone) {
        this.resellerStorePhone = resellerStorePhone;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, then the three store strings, then the three timestamps.
     * numberOfNewWholesaleProducts and moreWholesalersRequested are not written. Any change to
     * this sequence must be mirrored in the Parcel constructor.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.resellerId);
        dest.writeString(this.resellerStoreName);
        dest.writeString(this.resellerStoreHandle);
        dest.writeString(this.resellerStorePhone);
        dest.writeString(this.requestTS);
        dest.writeString(this.approvedTS);
        dest.writeString(this.rejectedTS);
    }

    /**
     * Needed by Gson and by callers that build an instance field by field.
     */
    public ResellerStoreDetailsModel() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. For example, swapping the name and
     * handle reads here would put the handle string into resellerStoreName.
     */
    public ResellerStoreDetailsModel(Parcel in) {
        this.resellerId = in.readLong();
        this.resellerStoreName = in.readString();
        this.resellerStoreHandle = in.readString();
        this.resellerStorePhone = in.readString();
        this.requestTS = in.readString();
        this.approvedTS = in.readString();
        this.rejectedTS = in.readString();
    }
}
