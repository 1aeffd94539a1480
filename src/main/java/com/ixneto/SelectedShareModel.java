/*
 * Wraps a RecentShareModel with the data for sharing it: an image bitmap, whether it is a collage,
 * a page id string and a selection flag. SelectedShareModel$$Parcelable sets and reads these
 * private fields by name, so renaming any of them breaks parceling.
 */
package com.ixneto;

import android.graphics.Bitmap;

public class SelectedShareModel {

    private String FbPageID;

    private Bitmap imageBitmap;

    /**
     * Starts as false unless a constructor or setter changes it.
     */
    private boolean isCollage = false;

    private boolean isSelected;

    /**
     * Holds the RecentShareModel being shared. It can be null if set that way, and it is parceled
     * through RecentShareModel$$Parcelable.
     */
    private RecentShareModel model;

    /**
     * The parceling code builds an empty instance with this constructor before it fills the
     * fields.
     */
    public SelectedShareModel() {}

    public String getFbPageID() {
        return FbPageID;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public RecentShareModel getModel() {
        return model;
    }

    public boolean isCollage() {
        return isCollage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCollage(boolean collage) {
        isCollage = collage;
    }

    public void setFbPageID(String fbPageID) {
        FbPageID = fbPageID;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setModel(RecentShareModel model) {
        this.model = model;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Sets all five fields at once, in place of calling each setter.
     */
    public SelectedShareModel(RecentShareModel model, Bitmap imageBitmap, boolean isCollage,
      String FbPageID, boolean isSelected) {
        this.model = model;
        this.imageBitmap = imageBitmap;
        this.isCollage = isCollage;
        this.FbPageID = FbPageID;
        this.isSelected = isSelected;
    }
}
