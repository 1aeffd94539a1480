/*
 * Pairs a row type with the coupon it shows. There is no constructor, so both fields are filled
 * through setters.
 */
package com.ixneto.coupons;

/**
 * One row of the coupon list: a coupon (its CouponDataModel) or a header row, told apart by the
 * item type CouponCodeListAdapter picks its holder by (103 is the header).
 */
public class CouponCodeListAdapterData {

    /**
     * Starts at 0 and couponDataModel at null until set. A header row needs no coupon, so its
     * couponDataModel can stay null.
     */
    public int itemType;
    public CouponDataModel couponDataModel;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public CouponDataModel getCouponDataModel() {
        return couponDataModel;
    }

    public void setCouponDataModel(CouponDataModel couponDataModel) {
        this.couponDataModel = couponDataModel;
    }
}
