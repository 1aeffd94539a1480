/*
 * Holds one day's sale as a date string and a BigDecimal amount. Gson fills it from JSON keys that
 * match the field names, and DailySale$$Parcelable copies each field by name.
 */
package com.ixneto.sale;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class DailySale {

  @SerializedName("dailySale")
  private BigDecimal dailySale;

  @SerializedName("date")
  private String date;

  public BigDecimal getDailySale() {
    return dailySale;
  }

  public String getDate() {
    return date;
  }

  public void setDailySale(BigDecimal dailySale) {
    this.dailySale = dailySale;
  }

  public void setDate(String date) {
    this.date = date;
  }

}
