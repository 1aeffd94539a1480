/*
 * Ignores its input and returns the Single from getBankDetails for accountId, typed as Any, for
 * the caller to cast.
 */
package app.bankdetails.viewmodel

import io.reactivex.functions.Function

class FetchDetailsMapper<T, R>(
    @JvmField val viewModel: BankDetailsViewModel,
    @JvmField val accountId: Long
) : Function<Any, Any> {

    override fun apply(it: Any): Any {
        return viewModel.bankDetailsRepository.getBankDetails(accountId)
    }
}
