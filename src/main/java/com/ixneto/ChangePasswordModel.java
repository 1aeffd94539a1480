/*
 * Gson-mapped request body that carries a reset token, a phone number and a new password. The
 * SerializedName values fix the JSON keys, so the Java field names can change but those strings
 * cannot.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordModel  {
  @SerializedName("newPassword")
  private String newPassword;

  @SerializedName("resetToken")
  private String resetToken;

  @SerializedName("userPhone")
  private String userPhone;

    /**
     * Arguments come in the order token, phone, password, which differs from the field order;
     * swapping two String arguments still compiles.
     */
    public ChangePasswordModel(String resetToken, String userPhone, String newPassword) {
        this.resetToken = resetToken;
        this.newPassword = newPassword;
        this.userPhone = userPhone;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getResetToken() {
        return resetToken;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setResetToken(String resetToken) {
        this.resetToken = resetToken;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

}
