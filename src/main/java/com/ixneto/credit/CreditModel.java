/*
 * Holds a credit snapshot that Gson fills from JSON: a BigDecimal wallet balance and a list of
 * TransactionHistory entries, each bound to its key by @SerializedName.
 */
package com.ixneto.credit;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class CreditModel {

   @SerializedName("transactionHistory")
   private List<TransactionHistory> transactionHistory = null;
   @SerializedName("walletAmount")
   private BigDecimal walletAmount;

   public List<TransactionHistory> getTransactionHistory() {
      return transactionHistory;
   }

   public BigDecimal getWalletAmount() {
      return walletAmount;
   }

   public void setTransactionHistory(List<TransactionHistory> transactionHistory) {
      this.transactionHistory = transactionHistory;
   }

   public void setWalletAmount(BigDecimal walletAmount) {
      this.walletAmount = walletAmount;
   }
}
