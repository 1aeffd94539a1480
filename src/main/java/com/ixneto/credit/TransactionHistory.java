/*
 * Describes one credit transaction as Gson reads it from JSON: a BigDecimal amount, remarks, a
 * store id and a timestamp, each bound to its key by @SerializedName.
 */
package com.ixneto.credit;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TransactionHistory {

   @SerializedName("amount")
   private BigDecimal amount;
   @SerializedName("remarks")
   private String remarks;
   @SerializedName("storeId")
   private Long storeId;
   @SerializedName("timestamp")
   private String timestamp;

   public BigDecimal getAmount() {
      return amount;
   }

   public String getRemarks() {
      return remarks;
   }

   public Long getStoreId() {
      return storeId;
   }

   public String getTimestamp() {
      return timestamp;
   }

   public void setAmount(BigDecimal amount) {
      this.amount = amount;
   }

   public void setRemarks(String remarks) {
      this.remarks = remarks;
   }

   public void setStoreId(Long storeId) {
      this.storeId = storeId;
   }

   public void setTimestamp(String timestamp) {
      this.timestamp = timestamp;
   }
}
