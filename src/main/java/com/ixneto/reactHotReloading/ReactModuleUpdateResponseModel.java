/*
 * Holds the two strings Gson reads from a JSON response, with plain getters and setters that check
 * neither value.
 */
package com.ixneto.reactHotReloading;

import com.google.gson.annotations.SerializedName;

public class ReactModuleUpdateResponseModel {
  /**
   * The JSON key is "bundleUrl", not the field name, so changing this annotation breaks parsing
   * while renaming the field does not.
   */
  @SerializedName("bundleUrl")
  private String bundleDownloadSourceURL;

  @SerializedName("bundleVersion")
  private String bundleVersion;

  public String getBundleDownloadSourceURL() {
    return bundleDownloadSourceURL;
  }

  public String getBundleVersion() {
    return bundleVersion;
  }

  public void setBundleDownloadSourceURL(String bundleDownloadSourceURL) {
    this.bundleDownloadSourceURL = bundleDownloadSourceURL;
  }

  public void setBundleVersion(String bundleVersion) {
    this.bundleVersion = bundleVersion;
  }
}
