/*
 * Holds one month's sales total. Year and month number are Integer so either can be absent,
 * alongside a month name string and a BigDecimal amount. Gson fills it from JSON keys that match
 * the field names, and MonthlySale$$Parcelable copies each field by name.
 */
package com.ixneto.sale;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MonthlySale {

  @SerializedName("monthName")
  private String monthName;

  @SerializedName("monthNumber")
  private Integer monthNumber;

  @SerializedName("monthlySales")
  private BigDecimal monthlySales;

  @SerializedName("year")
  private Integer year;

  public String getMonthName() {
    return monthName;
  }

  public Integer getMonthNumber() {
    return monthNumber;
  }

  public BigDecimal getMonthlySales() {
    return monthlySales;
  }

  public Integer getYear() {
    return year;
  }

  public void setMonthName(String monthName) {
    this.monthName = monthName;
  }

  public void setMonthNumber(Integer monthNumber) {
    this.monthNumber = monthNumber;
  }

  public void setMonthlySales(BigDecimal monthlySales) {
    this.monthlySales = monthlySales;
  }

  public void setYear(Integer year) {
    this.year = year;
  }
}
