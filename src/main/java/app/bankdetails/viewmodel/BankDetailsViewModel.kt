package app.bankdetails.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.catalog.data.BankRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.BankDetails
import io.reactivex.disposables.CompositeDisposable
import java.util.regex.Pattern

class BankDetailsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    @JvmField val userRepository: StorePreferencesRepository,
    @JvmField val bankDetailsRepository: BankRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    @JvmField
    val detailsLiveData = MutableLiveData<Resource<BankDetails>>()

    @JvmField
    val messageLiveData3 = MutableLiveData<String>()

    @JvmField
    val verifyLiveData = MutableLiveData<Resource<BankDetails>>()

    @JvmField
    val uriLiveData = MutableLiveData<Resource<Uri>>()

    /**
     * Clears any earlier verification result so a new observer does not act on stale state.
     */
    override fun initialize() {
        verifyLiveData.value = null
    }

    /**
     * Null is treated as invalid rather than thrown on.
     */
    fun isValidAccountNumber(accountNumber: CharSequence?): Boolean {
        return accountNumber != null && ACCOUNT_NUMBER_PATTERN.matcher(accountNumber)
            .matches()
    }

    /**
     * Empty input matches this pattern, so an empty name counts as valid.
     */
    fun isValidName(name: CharSequence?): Boolean {
        return name != null && NAME_PATTERN.matcher(name).matches()
    }

    fun isValidIfsc(ifsc: CharSequence?): Boolean {
        return ifsc != null && IFSC_PATTERN.matcher(ifsc).matches()
    }

    companion object {
        @JvmField
        val NAME_PATTERN: Pattern = Pattern.compile("^[A-Za-z ]*$")
        @JvmField
        val ACCOUNT_NUMBER_PATTERN: Pattern = Pattern.compile("^[A-z0-9]{9,18}$")
        @JvmField
        val IFSC_PATTERN: Pattern = Pattern.compile("^[A-Za-z]{4}0[A-Z0-9a-z]{6}$")
    }
}
