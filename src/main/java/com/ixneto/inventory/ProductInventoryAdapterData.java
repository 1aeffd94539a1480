/*
 * Holds one item's data, tagged by an item type such as PRODUCT_CONTENT_ITEM_VIEW or
 * PROGRESS_FOOTER_ITEM_VIEW, together with a selection flag. The item is either a value entry
 * built from a long or a product entry built from a StoreProductDetail. Each constructor fills
 * only part of the state and leaves the rest at its field defaults.
 */
package com.ixneto.inventory;

import com.ixneto.productcustomer.StoreProductDetail;

public class ProductInventoryAdapterData {

    /**
     * Tags for inventoryItemType; the default of -1 matches neither tag.
     */
    public static final int PRODUCT_CONTENT_ITEM_VIEW = 100;
    public static final int PROGRESS_FOOTER_ITEM_VIEW = 101;

    /**
     * Here -1 marks an unset value. The product constructor leaves this field at -1, and the
     * no-argument constructor leaves both numbers at -1 with storeProductDetail null.
     */
    private long                inventoryInfoItemValue = -1;
    private int                 inventoryItemType      = -1;
    private boolean             isSelected             = false;
    private StoreProductDetail storeProductDetail     = null;

    /**
     * Leaves storeProductDetail null, so getStoreProductDetail returns null for items built this
     * way.
     */
    public ProductInventoryAdapterData(long inventoryInfoItemValue, int inventoryItemType) {
        this.inventoryInfoItemValue = inventoryInfoItemValue;
        this.inventoryItemType = inventoryItemType;
    }

    /**
     * Leaves inventoryInfoItemValue at -1 and isSelected false.
     */
    public ProductInventoryAdapterData ( int inventoryInfoItemType, StoreProductDetail storeProductDetail ) {
        this.inventoryItemType = inventoryInfoItemType;
        this.storeProductDetail = storeProductDetail;
    }

    public ProductInventoryAdapterData () {
        //To create ProductInventoryAdapterData object. Default contructor
    }
    public long getInventoryInfoItemValue() {
        return inventoryInfoItemValue;
    }

    public int getInventoryItemType() {
        return inventoryItemType;
    }

    public StoreProductDetail getStoreProductDetail() {
        return storeProductDetail;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setInventoryInfoItemValue(long inventoryInfoItemValue) {
        this.inventoryInfoItemValue = inventoryInfoItemValue;
    }

    public void setInventoryItemType(int inventoryItemType) {
        this.inventoryItemType = inventoryItemType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStoreProductDetail(StoreProductDetail storeProductDetail) {
        this.storeProductDetail = storeProductDetail;
    }
}
