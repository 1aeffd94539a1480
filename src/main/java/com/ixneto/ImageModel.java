/*
 * Holds an image's path, URL and selection flag as mutable fields. equals and hashCode consider
 * only the URL and path, so toggling the selection leaves equality and the hash unchanged.
 */
package com.ixneto;

public class ImageModel {
    private String imagePath;
    private boolean isSelected;
    private String imageUrl;
    /**
     * ImageModel$$Parcelable.read calls this constructor before it fills the fields by name.
     */
    public ImageModel() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    /**
     * Leaves imageUrl null; only the path and the flag are set.
     */
    public ImageModel(String customizationPosition, String imagePath, boolean isSelected) {
        this.imagePath = imagePath;
        this.isSelected = isSelected;
    }

    public ImageModel(String customizationPosition, String imagePath, boolean isSelected, String imageUrl) {
        this.imagePath = imagePath;
        this.isSelected = isSelected;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageModel that = (ImageModel) o;
        // A null URL or path matches only null on the other side.
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
            return false;
        }
            return imagePath != null ? imagePath.equals(that.imagePath) : that.imagePath == null;
    }

    @Override
    public int hashCode() {
        // Builds the hash from the URL and then the path, the same two fields that equals uses,
        // with null counting as 0.
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
        return result;
    }
}
