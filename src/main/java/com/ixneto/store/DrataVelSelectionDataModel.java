/*
 * Bundles what a selection carries: an optional Bitmap, a collage flag, a file name, a share URL
 * and the related DratavelAdapterDataModel. Plain getters and setters expose each field, while the
 * parcel wrapper reaches the private fields by name.
 */
package com.ixneto.store;

import android.graphics.Bitmap;

public class DrataVelSelectionDataModel {
    private static final String TAG = "DrataVelSelectionDataModel";

    public boolean isCollage() {
        return isCollage;
    }

    public void setCollage(boolean collage) {
        isCollage = collage;
    }

    /**
     * Defaults to false when the no-argument constructor is used. The parcel wrapper reads this
     * field by name, so renaming it breaks parceling.
     */
    private boolean isCollage = false;
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getShareFileName() {
        return shareFileName;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setShareFileName(String shareFileName) {
        this.shareFileName = shareFileName;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setDratavelAdapterDataModel(DratavelAdapterDataModel dratavelAdapterDataModel) {
        this.dratavelAdapterDataModel = dratavelAdapterDataModel;
    }

    private Bitmap imageBitmap;
    private String shareFileName;
    private String shareUrl;
    private DratavelAdapterDataModel dratavelAdapterDataModel;

    public String getShareUrl() {
        return shareUrl;
    }

    public DratavelAdapterDataModel getDratavelAdapterDataModel() {
        return dratavelAdapterDataModel;
    }

    /**
     * The argument order here is bitmap, flag, file name, nested model, then URL, which differs
     * from the order the parcel wrapper uses on the wire.
     */
    public DrataVelSelectionDataModel(Bitmap imageBitmap, boolean isCollage, String shareFileName, DratavelAdapterDataModel dratavelAdapterDataModel, String shareUrl) {
        this.imageBitmap = imageBitmap;
        this.isCollage = isCollage;
        this.shareFileName = shareFileName;
        this.dratavelAdapterDataModel = dratavelAdapterDataModel;
        this.shareUrl = shareUrl;
    }

    public DrataVelSelectionDataModel() {

    }
}
