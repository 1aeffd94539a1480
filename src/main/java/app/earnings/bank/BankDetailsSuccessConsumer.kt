/*
 * Rx success callback that copies a BankDetails reply field by field into a new
 * SellerBankAccountInfo. It clears EarningsViewModel's loading flag first, then posts the account
 * info.
 */
package app.earnings.bank

import com.melvevia.client.remote.request.BankDetails
import com.melvevia.client.remote.response.earnings.SellerBankAccountInfo
import io.reactivex.functions.Consumer

class BankDetailsSuccessConsumer<T>(
    val viewModel: EarningsViewModel
) : Consumer<T> {

    override fun accept(t: T) {
        // Unchecked cast: an item of any other type throws ClassCastException inside the
        // subscriber.
        val bankDetailsResponse = t as BankDetails
        viewModel.isLoading.postValue(false)

        val bankAccountInfo = SellerBankAccountInfo()
        // A field added to both types must also be copied here, or the posted object leaves it
        // unset.
        bankAccountInfo.apply {
            storeId = bankDetailsResponse.storeId
            proprietorshipDocType = bankDetailsResponse.proprietorshipDocType
            bankAccountNumber = bankDetailsResponse.bankAccountNumber
            accountHolderName = bankDetailsResponse.accountHolderName
            bankIFSCCode = bankDetailsResponse.bankIFSCCode
            accountHolderPAN = bankDetailsResponse.accountHolderPAN
            storeName = bankDetailsResponse.storeName
            reason = bankDetailsResponse.reason
            accountVerificationStatus = bankDetailsResponse.accountVerificationStatus
        }
        viewModel.bankAccountInfo.postValue(bankAccountInfo)
    }
}
