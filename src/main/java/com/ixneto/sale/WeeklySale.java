/*
 * Holds one week's sale figures as plain fields that Gson fills by the JSON names in
 * @SerializedName. year and weekNumber are boxed Integers, so a missing key stays null rather than
 * becoming 0.
 */
package com.ixneto.sale;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The implicit no-argument constructor is what WeeklySale$$Parcelable uses before setting the
 * private fields by name, skipping these setters.
 */
public class WeeklySale {
	/**
	 * Start date of weekly sale
	 */
	@SerializedName("beginDate") private String beginDate;

	/**
	 * End date of weekly sale
	 */
	@SerializedName("endDate") private String endDate;

	/**
	 * Year of weekly sale
	 */
	@SerializedName("year") private Integer year;

	/**
	 * Sale amount of the week
	 */
	@SerializedName("weeklySale") private BigDecimal weeklySale;

	/**
	 * Week number
	 */
	@SerializedName("weekNumber") private Integer weekNumber;

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public Integer getWeekNumber() {
		return weekNumber;
	}

	public BigDecimal getWeeklySale() {
		return weeklySale;
	}

	public Integer getYear() {
		return year;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setWeekNumber(Integer weekNumber) {
		this.weekNumber = weekNumber;
	}

	public void setWeeklySale(BigDecimal weeklySale) {
		this.weeklySale = weeklySale;
	}

	public void setYear(Integer year) {
		this.year = year;
	}
}
