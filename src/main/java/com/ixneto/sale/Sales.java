/*
 * Root of the sales report that Gson reads from JSON: one SalesOverview plus lists of daily,
 * weekly and monthly figures.
 */
package com.ixneto.sale;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Sales {

  @SerializedName("salesOverview")
  private SalesOverview salesOverview;

  /**
   * The lists start empty, so a new Sales, or JSON without that key, gives an empty list. A setter
   * given null, or a list read back by Sales$$Parcelable from a -1 size, leaves the field null.
   * Getters return the stored list itself, so a caller that adds to it changes this Sales.
   */
  @SerializedName("dailySales")
  private List<DailySale> dailySales = new ArrayList<>();

  @SerializedName("monthlySales")
  private List<MonthlySale> monthlySales = new ArrayList<>();

  @SerializedName("weeklySales")
  private List<WeeklySale> weeklySales = new ArrayList<>();

  public List<DailySale> getDailySales() {
    return dailySales;
  }

  public List<MonthlySale> getMonthlySales() {
    return monthlySales;
  }

  public SalesOverview getSalesOverview() {
    return salesOverview;
  }

  public List<WeeklySale> getWeeklySales() {
    return weeklySales;
  }

  public void setDailySales(List<DailySale> dailySales) {
    this.dailySales = dailySales;
  }

  public void setMonthlySales(List<MonthlySale> monthlySales) {
    this.monthlySales = monthlySales;
  }

  public void setSalesOverview(SalesOverview salesOverview) {
    this.salesOverview = salesOverview;
  }

  public void setWeeklySales(List<WeeklySale> weeklySales) {
    this.weeklySales = weeklySales;
  }
}
