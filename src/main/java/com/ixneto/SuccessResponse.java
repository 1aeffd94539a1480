/*
 * Gson mapping for a response that carries a status string, a message and an optional
 * first-app-open flag.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class SuccessResponse {

  @SerializedName("status")
  private String status;

  @SerializedName("message")
  private String message;

  /**
   * Boxed Boolean, so it can be null when the key is missing, which callers can tell apart from an
   * explicit false.
   */
  @SerializedName("firstAppOpen")
  private Boolean firstAppOpen;

  public Boolean getFirstAppOpen() {
    return firstAppOpen;
  }

  public void setFirstAppOpen(Boolean firstAppOpen) {
    this.firstAppOpen = firstAppOpen;
  }

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
