/*
 * Gson fills this with the JSON array under "listElements" as ShipperDetails entries; the list
 * stays null when the key is absent.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipperDetailsList {

	@SerializedName("listElements")
	private List<ShipperDetails> shipperDetails;

	public List<ShipperDetails> getShipperDetails() {
		return shipperDetails;
	}

	public void setShipperDetails(List<ShipperDetails> shipperDetails) {
		this.shipperDetails = shipperDetails;
	}
}
