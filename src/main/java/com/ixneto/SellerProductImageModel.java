/*
 * Describes one product image: a local path, an optional string id, a server id, a type code and
 * counters for failed compressions and uploads. Equality and hashing depend only on the type, id
 * and path, so two objects that differ in server id or counters still match.
 * SellerProductImageModel$$Parcelable copies these private fields by name.
 */
package com.ixneto;

public class SellerProductImageModel {
    /**
     * Values for imageType. They are plain ints, so the setters and constructors accept any
     * number.
     */
    public static final int INSTAGRAM_IMAGE=500;
    public static final int NORMAL_PRODUCT_IMAGE=501;
    public static final int PHONE_LOCAL_IMAGE=502;
    public static final int PHONE_LOCAL_COMPRESSED_IMAGE=503;
    private int compressionFailureCount;
    private String imageId;
    private String imagePath;
    private int imageType;
    private long serverImageId;
    /**
     * Counts failed uploads. It starts at 0 and changes only through setUploadFailureCount.
     */
    private int uploadFailureCount = 0;
    private static final String TAG = "SellerProductImageModel";

    /**
     * Leaves every field at its default, with the path and id null and the type and server id 0.
     * The parceling code uses this constructor before it fills the fields.
     */
    public SellerProductImageModel(){
        compressionFailureCount = 0;
    }

    /**
     * The constructors differ only in whether they also set the server id or the string id. Fields
     * they don't set keep their defaults.
     */
    public SellerProductImageModel(String imagePath, int imageType) {
        this.imagePath = imagePath;
        this.imageType = imageType;
    }
    public SellerProductImageModel(long serverImageId,String imagePath,int imageType){
        this.serverImageId=serverImageId;
        this.imagePath=imagePath;
        this.imageType=imageType;

    }
    public SellerProductImageModel(String imageId,String imagePath,int imageType){
        this.imageId=imageId;
        this.imagePath=imagePath;
        this.imageType=imageType;
    }

    public int getCompressionFailureCount() {
        return compressionFailureCount;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getImageType() {
        return imageType;
    }

    public long getServerImageId() {
        return serverImageId;
    }

    public int getUploadFailureCount() {
        return uploadFailureCount;
    }

    public void setCompressionFailureCount(int compressionFailureCount) {
        this.compressionFailureCount = compressionFailureCount;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setServerImageId(long serverImageId) {
        this.serverImageId = serverImageId;
    }

    public void setUploadFailureCount(int uploadFailureCount) {
        this.uploadFailureCount = uploadFailureCount;
    }

    /**
     * Two images are equal when their type matches and their id and path are both null or equal.
     * serverImageId and both failure counts are ignored, so for example the same path and type
     * with server ids 5 and 9 still compare equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SellerProductImageModel)) return false;

        SellerProductImageModel that = (SellerProductImageModel) o;

        if (getImageType() != that.getImageType()) return false;
        if (getImageId() != null ? !getImageId().equals(that.getImageId())
          : that.getImageId() != null) {
            return false;
        }
        return getImagePath() != null ? getImagePath().equals(that.getImagePath())
          : that.getImagePath() == null;
    }

    /**
     * Hashes the same three fields that equals compares, with the usual multiplier of 31, so equal
     * objects give equal hashes. A null id or path adds 0.
     */
    @Override public int hashCode() {
        int result = getImageId() != null ? getImageId().hashCode() : 0;
        result = 31 * result + (getImagePath() != null ? getImagePath().hashCode() : 0);
        result = 31 * result + getImageType();
        return result;
    }
}
