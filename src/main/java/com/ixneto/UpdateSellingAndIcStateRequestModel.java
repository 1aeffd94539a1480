/*
 * Carries two state strings under the JSON keys "sellingState" and "icState"; the constructor sets
 * both, and the setters can replace either one later.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class UpdateSellingAndIcStateRequestModel {
  @SerializedName("sellingState") private String sellingState;

  @SerializedName("icState") private String icState;

  public UpdateSellingAndIcStateRequestModel(String sellingState, String icState) {
    this.sellingState = sellingState;
    this.icState = icState;
  }

  public String getIcState() {
    return icState;
  }

  public String getSellingState() {
    return sellingState;
  }

  public void setIcState(String icState) {
    this.icState = icState;
  }

  public void setSellingState(String sellingState) {
    this.sellingState = sellingState;
  }
}
