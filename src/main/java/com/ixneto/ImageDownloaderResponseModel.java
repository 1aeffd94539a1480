/*
 * Holds the result of one image fetch: the path, the decoded Bitmap, the product code, and either
 * an index or an identifier. The no-argument constructor lets the Parcelable wrapper create an
 * empty instance and then set fields by their string names, so renaming a field here breaks that
 * wrapper at runtime.
 */
package com.ixneto;

import android.graphics.Bitmap;

public class ImageDownloaderResponseModel {

    private String imagePath;
    private Bitmap imageBitmap;
    private String productCode;
    /**
     * Has no setter; it is set only by the constructors or by the wrapper's reflective read.
     */
    private int indexOfImage;

    private String uniqueIdentifier = null;

    public ImageDownloaderResponseModel() {
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getIndexOfImage() {
        return indexOfImage;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public ImageDownloaderResponseModel(String imagePath, Bitmap imageBitmap) {
        // Delegates with no product code and index 1.
        this(imagePath, imageBitmap, null, 1);
    }

    public ImageDownloaderResponseModel(String imagePath, Bitmap imageBitmap, String productCode, int indexOfImage) {
        this.imagePath = imagePath;
        this.imageBitmap = imageBitmap;
        this.productCode = productCode;
        this.indexOfImage = indexOfImage;
    }

    /**
     * Leaves indexOfImage at 0, unlike the index-taking forms.
     */
    public ImageDownloaderResponseModel(String imagePath, Bitmap imageBitmap, String productCode, String uniqueIdentifier) {
        this.imagePath = imagePath;
        this.imageBitmap = imageBitmap;
        this.productCode = productCode;
        this.uniqueIdentifier = uniqueIdentifier;
    }
}
