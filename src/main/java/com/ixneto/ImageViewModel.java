/*
 * Mutable Serializable holder; default Java serialization writes all three fields, so the list
 * passed in must be serializable too for the extra to be written.
 */
package com.ixneto;

import java.io.Serializable;
import java.util.List;

/**
 * The images ImageViewerActivity shows full screen, with the product and store they belong to;
 * handed over as a Serializable intent extra.
 */
public class ImageViewModel implements Serializable {
    /**
     * Primitive ids stay 0 when their setters are never called.
     */
    private long productID;
    private long storeID;
    private List<String> imagePaths;

    public long getProductID() {
        return productID;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public long getStoreID() {
        return storeID;
    }

    public void setStoreID(long storeID) {
        this.storeID = storeID;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
