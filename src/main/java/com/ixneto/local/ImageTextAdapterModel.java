/*
 * Holds one icon and label pair that is set once through the constructor and only read afterwards.
 */
package com.ixneto.local;

/**
 * One row of ImageTextArrayAdapter: an icon resource and the text shown beside it.
 */
public class ImageTextAdapterModel {
    /**
     * A resource id kept exactly as given; the constructor does not check it.
     */
    private final int itemImageResourceId;
    private final String itemTextString;

    public ImageTextAdapterModel(int itemImageResourceId, String itemTextString) {
        this.itemImageResourceId = itemImageResourceId;
        this.itemTextString = itemTextString;
    }

    public int getItemImageResourceId() {
        return itemImageResourceId;
    }

    public String getItemTextString() {
        return itemTextString;
    }
}
