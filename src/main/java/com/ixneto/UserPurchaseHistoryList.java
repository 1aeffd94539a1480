/*
 * Gson wrapper that reads the JSON key "purchaseHistoryOrders" into a list of
 * PurchaseHistoryOrder; the list stays null when that key is absent.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPurchaseHistoryList {

    @SerializedName("purchaseHistoryOrders") private List<PurchaseHistoryOrder> orderList;

    public List<PurchaseHistoryOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<PurchaseHistoryOrder> orderList) {
        this.orderList = orderList;
    }
}
