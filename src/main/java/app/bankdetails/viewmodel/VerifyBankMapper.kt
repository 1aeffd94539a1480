/*
 * Ignores the proof response, so an uploaded proof and "UNCHANGED" lead to the same save, and
 * returns saveBankDetails' Single as Any.
 */
package app.bankdetails.viewmodel

import com.melvevia.client.remote.request.BankProofResponse
import io.reactivex.functions.Function
import java.util.Locale

class VerifyBankMapper<T, R>(
    @JvmField val viewModel: BankDetailsViewModel,
    @JvmField val accountId: Long,
    // accepted but not stored or used
    ifscCode: String,
    @JvmField val accountHolderName: String,
    @JvmField val accountNumber: String,
    @JvmField val bankAccountChecksum: String
) : Function<BankProofResponse, Any> {

    override fun apply(it: BankProofResponse): Any {
        // Locale.ENGLISH makes uppercasing independent of the device locale, so "i" becomes "I"
        // even under Turkish.
        return viewModel.bankDetailsRepository.saveBankDetails(accountId, accountHolderName.toUpperCase(Locale.ENGLISH), accountNumber, bankAccountChecksum.toUpperCase(Locale.ENGLISH))
    }
}
