/*
 * Holds one image entry as a mutable set of private fields, each with a getter and setter and no
 * validation. equals and hashCode use only the id, path, MIME type and the two timestamps, so the
 * album, flags, rank and Uri can change without affecting equality or the hash. The implicit
 * no-argument constructor and the exact field names are what
 * ImageGalleryImageAdapterModel$$Parcelable relies on when it rebuilds instances.
 */
package com.ixneto;

import android.net.Uri;

public class ImageGalleryImageAdapterModel {

	private int imageId;
	private long dateAddedTimeStamp;
	private String imagePath;
	private String albumName;
	private boolean isNewImage;
	/**
	 * Kept as text; nothing in this class parses or checks its contents.
	 */
	private String selectedRank;
	private boolean isSelected;
	private String mimeType;
	private long dateModifiedTimeStamp;
	private Uri uri;
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;

	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public long getDateAddedTimeStamp() {
		return dateAddedTimeStamp;
	}
	public void setDateAddedTimeStamp(long dateAddedTimeStamp) {
		this.dateAddedTimeStamp = dateAddedTimeStamp;
	}
	public long getDateModifiedTimeStamp() {
		return dateModifiedTimeStamp;
	}
	public void setDateModifiedTimeStamp(long dateModifiedTimeStamp) {
		this.dateModifiedTimeStamp = dateModifiedTimeStamp;
	}
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public boolean isNewImage() {
		return isNewImage;
	}
	public void setNewImage(boolean isNewImage) {
		this.isNewImage = isNewImage;
	}
	public String getSelectedRank() {
		return selectedRank;
	}
	public void setSelectedRank(String selectedRank) {
		this.selectedRank = selectedRank;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}
	/**
	 * Two entries are equal when the id, both timestamps, the path and the MIME type all match; a
	 * null path or MIME type counts as equal only to null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ImageGalleryImageAdapterModel that = (ImageGalleryImageAdapterModel) o;

		if (imageId != that.imageId) return false;
		if (dateAddedTimeStamp != that.dateAddedTimeStamp) return false;
		if (dateModifiedTimeStamp != that.dateModifiedTimeStamp) return false;
		if (imagePath != null ? !imagePath.equals(that.imagePath) : that.imagePath != null)
			return false;
		return mimeType != null ? mimeType.equals(that.mimeType) : that.mimeType == null;

	}

	/**
	 * Combines the same five fields that equals compares, so equal entries always share a hash.
	 * Each long is folded to an int by XOR of its upper and lower halves; for example,
	 * 0x1_00000002 gives 3.
	 */
	@Override
	public int hashCode() {
		int result = imageId;
		result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
		result = 31 * result + (int) (dateAddedTimeStamp ^ (dateAddedTimeStamp >>> 32));
		result = 31 * result + (int) (dateModifiedTimeStamp ^ (dateModifiedTimeStamp >>> 32));
		result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
		return result;
	}
}
