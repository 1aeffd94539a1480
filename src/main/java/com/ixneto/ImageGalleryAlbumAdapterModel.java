/*
 * Describes one gallery album: its name, id, a cover id, a new-album flag and the list of image
 * models in it. The Parcelable wrapper reads and writes these fields by their string names, so any
 * renamed field must be changed there as well.
 */
package com.ixneto;

import java.util.List;

public class ImageGalleryAlbumAdapterModel {
    private String albumName;
    private long coverId;
    private String albumId;
    private boolean isNewAlbum;
    /**
     * May be null, and the wrapper keeps null apart from empty; the getter hands back this same
     * list, not a copy.
     */
    private List<ImageGalleryImageAdapterModel> imageAdapterModelList;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getCoverId() {
        return coverId;
    }

    public List<ImageGalleryImageAdapterModel> getImageAdapterModelList() {
        return imageAdapterModelList;
    }

    public boolean isNewAlbum() {
        return isNewAlbum;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }

    public void setImageAdapterModelList(List<ImageGalleryImageAdapterModel> imageAdapterModelList) {
        this.imageAdapterModelList = imageAdapterModelList;
    }

    /**
     * Writes the field isNewAlbum, the name the Parcelable wrapper uses to reach it.
     */
    public void setNewAlbum(boolean newAlbum) {
        isNewAlbum = newAlbum;
    }
}
