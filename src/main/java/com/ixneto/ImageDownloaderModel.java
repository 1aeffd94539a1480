/*
 * Describes one image to fetch: its path, the product code it belongs to, and either a position
 * index or a caller-supplied identifier, plus a flag for drawing the code on the image. The four
 * constructors differ only in which of these they set.
 */
package com.ixneto;

public class ImageDownloaderModel {

    private String productImagePath;
    private String productCode;
    /**
     * Has no setter, so it is fixed at construction; the identifier constructor leaves it at 0.
     */
    private int indexOfImage;
    /**
     * Starts true and has no setter, so only the four-argument constructor can turn it off.
     */
    private boolean shouldPutCodeOnImage = true;
    private String uniqueIdentifier = null;

    public int getIndexOfImage() {
        return indexOfImage;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductImagePath() {
        return productImagePath;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductImagePath(String productImagePath) {
        this.productImagePath = productImagePath;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    /**
     * Delegates with index 1 and the flag on, so a model built from two arguments is image 1.
     */
    public ImageDownloaderModel(String productImagePath, String productCode) {
        this(productImagePath, productCode, 1, true);
    }

    public ImageDownloaderModel(String productImagePath, String productCode, int indexOfImage) {
        this.productImagePath = productImagePath;
        this.productCode = productCode;
        this.indexOfImage = indexOfImage;
    }

    /**
     * Leaves indexOfImage at 0, unlike the two-argument form, which gives 1.
     */
    public ImageDownloaderModel(String productImagePath, String productCode, String uniqueIdentifier) {
        this.productImagePath = productImagePath;
        this.productCode = productCode;
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public ImageDownloaderModel(String productImagePath, String productCode, int indexOfImage, boolean shouldPutCodeOnImage) {
        this.productImagePath = productImagePath;
        this.productCode = productCode;
        this.indexOfImage = indexOfImage;
        this.shouldPutCodeOnImage = shouldPutCodeOnImage;
    }

    public boolean shouldPutCodeOnImage() {
        return shouldPutCodeOnImage;
    }
}
