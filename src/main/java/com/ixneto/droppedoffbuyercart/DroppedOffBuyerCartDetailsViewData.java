/*
 * Holds the display values for one dropped-off buyer's cart: contact details, item count, total
 * price, cart time, share link and product names. An instance is built either from ready values or
 * by merging a DroppedOffBuyerIntentData with a GetAbandonedCartProductsModel. The intent data
 * supplies the contact and sharing fields, and the cart model supplies the totals and the product
 * list. Apart from the share SMS message, which has a setter, each field is set once in a
 * constructor and only read afterwards.
 */
package com.ixneto.droppedoffbuyercart;

import com.ixneto.abandoncarts.AbandonedCartProductDetails;
import com.ixneto.abandoncarts.GetAbandonedCartProductsModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DroppedOffBuyerCartDetailsViewData {

    private String phoneNumber;
    private String countryCode;
    /**
     * Holds product names only, in product order. The second constructor builds a new list, while
     * the first stores the caller's list reference as passed.
     */
    private List<String> productNameList;
    private BigDecimal totalCartPrice;
    private Long totalItems;
    private Long cartTimeStamp;
    private String shareLink;
    /**
     * The first constructor leaves this null, so it is only filled by setShareSmsMessage. The
     * second constructor copies it from the intent data.
     */
    private String shareSmsMessage;

    /**
     * Country code comes before phone number, the reverse of the field order, and both are
     * Strings, so swapped arguments still compile.
     */
    public DroppedOffBuyerCartDetailsViewData(String countryCode, String phoneNumber,
                                              Long totalItems, BigDecimal totalCartPrice,
                                              Long cartTimeStamp, String shareLink,
                                              List<String> productNameList) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.totalItems = totalItems;
        this.totalCartPrice = totalCartPrice;
        this.cartTimeStamp = cartTimeStamp;
        this.shareLink = shareLink;
        this.productNameList = productNameList;
    }

    public Long getCartTimeStamp() {
        return cartTimeStamp;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<String> getProductNameList() {
        return productNameList;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareSmsMessage() {
        return shareSmsMessage;
    }

    public BigDecimal getTotalCartPrice() {
        return totalCartPrice;
    }

    public Long getTotalItems() {
        return totalItems;
    }

    public void setShareSmsMessage(String shareSmsMessage) {
        this.shareSmsMessage = shareSmsMessage;
    }

    /**
     * Item count, price and timestamp are taken as the cart model reports them, not recomputed
     * from the product entries.
     */
    public DroppedOffBuyerCartDetailsViewData(DroppedOffBuyerIntentData droppedOffBuyerIntentData, GetAbandonedCartProductsModel abandonedCartProductsModel){
        this.countryCode = droppedOffBuyerIntentData.getCountryCode();
        this.phoneNumber = droppedOffBuyerIntentData.getPhoneNumber();
        this.totalItems = abandonedCartProductsModel.getTotalItems();
        this.totalCartPrice = abandonedCartProductsModel.getTotalCartPrice();
        this.cartTimeStamp = abandonedCartProductsModel.getCartTimestamp();
        this.shareLink = droppedOffBuyerIntentData.getShareLink();
        this.shareSmsMessage = droppedOffBuyerIntentData.getShareSmsMessage();
        // The list is sized to the product count. For example, three products give three names in
        // the same order, and an empty product list gives an empty name list.
        this.productNameList = new ArrayList<>(abandonedCartProductsModel.getProductDetails().size());
        for(AbandonedCartProductDetails abandonedCartProductDetails : abandonedCartProductsModel.getProductDetails()){
            productNameList.add(abandonedCartProductDetails.getProductName());
        }
    }
}
