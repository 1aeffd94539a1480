package com.ixneto;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a view count with a timestamp, each mapped by Gson to the JSON key of the same name.
 */
public class StoreViewsModel {

  @SerializedName("storeViews")
  private long storeViews;

  @SerializedName("timeStamp")
  private long timeStamp;

  /**
   * The only declared constructor needs both values, so no no-arg constructor exists.
   */
  public StoreViewsModel(long storeViews, long timeStamp) {

    this.storeViews = storeViews;
    this.timeStamp = timeStamp;
  }

  public long getStoreViews() {
    return storeViews;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public void setStoreViews(long storeViews) {
    this.storeViews = storeViews;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }
}
