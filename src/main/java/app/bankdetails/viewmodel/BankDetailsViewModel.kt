/*
 * Holds the bank-details screen's state as LiveData and runs its Rx pipelines. The package's
 * consumer classes write loads to detailsLiveData, saves to verifyLiveData and the proof image to
 * uriLiveData, always through postValue, because they can fire on io threads. A save chains an
 * optional proof upload, the save and a fresh fetch.
 */
package app.bankdetails.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.catalog.data.BankProofCopier
import app.catalog.data.BankProofDownloader
import app.catalog.data.BankRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.BankDetails
import com.melvevia.client.remote.request.BankProofResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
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

    override fun initialize() {
        // setValue must run on the main thread; clearing the value keeps a newly attached observer
        // from being handed the previous save result.
        verifyLiveData.value = null
    }

    /**
     * Shows the store's saved bank proof: the copy in photoDir, downloaded there first when missing.
     */
    fun fetchBankProof(photoDir: String) {
        // Here subscribeOn comes before doOnSubscribe, so the loading state is posted from the
        // calling thread.
        val bankId = userRepository.getStoreId() ?: 0L
        compositeDisposable.add(
            Single.create(BankProofDownloader(bankDetailsRepository, bankId, photoDir))
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(UriLoadingConsumer(this))
                .subscribe(UriSuccessConsumer(this), UriErrorConsumer(this))
        )
    }

    /**
     * Uploads a newly picked proof (kept as the saved copy in photoDir), then saves the details and
     * reloads them; the result reaches verifyLiveData and detailsLiveData.
     */
    @Suppress("UNCHECKED_CAST")
    fun verifyBankAndSaveDetails(name: String, accountNumber: String, ifsc: String, proofUri: Uri?, photoDir: String) {
        val storeId = userRepository.getStoreId() ?: 0L
        // A null uri, or one without a path, skips the upload, and a ready-made
        // BankProofResponse("UNCHANGED") is passed on instead.
        val proofFile = proofUri?.path?.let { File(it) }
        val proofUpload: Single<BankProofResponse> = if (proofFile == null) {
            Single.just(BankProofResponse("UNCHANGED"))
        } else {
            val part = MultipartBody.Part.createFormData(
                "proof", proofFile.name, RequestBody.create(MediaType.parse("image/*"), proofFile)
            )
            bankDetailsRepository.networkService.doUploadBankProof(storeId, part)
                .doOnSuccess(BankProofCopier(bankDetailsRepository, storeId, photoDir, proofFile))
        }
        compositeDisposable.add(
            proofUpload
                .flatMap { VerifyBankMapper<Any, Any>(this, storeId, ifsc, name, accountNumber, ifsc).apply(it) as Single<Any> }
                .flatMap { FetchDetailsMapper<Any, Any>(this, storeId).apply(it) as Single<BankDetails> }
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(VerifyLoadingConsumer(this))
                .subscribe(DetailsBroadcastConsumer(this), Consumer { verifyLiveData.postValue(Resource.error(null)) })
        )
    }

    /**
     * Each validator treats null as invalid, and matches() needs the whole input to fit, not just
     * a part.
     */
    fun isValidAccountNumber(accountNumber: CharSequence?): Boolean {
        return accountNumber != null && ACCOUNT_NUMBER_PATTERN.matcher(accountNumber)
            .matches()
    }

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
