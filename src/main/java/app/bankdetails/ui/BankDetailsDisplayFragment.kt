/*
 * Shows a store's saved bank details read-only, with their verification status, and leads to the
 * edit form. Each onResume starts a load through the view model. The loading, success and error
 * states come back on detailsLiveData, and observeViewModel turns them into visibility, text and
 * status styling. A successful load without an account number swaps this fragment for the edit
 * fragment.
 */
package app.bankdetails.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.analytics.UxCamTracker
import app.bankdetails.viewmodel.BankDetailsViewModel
import app.bankdetails.viewmodel.DetailsErrorConsumer
import app.bankdetails.viewmodel.DetailsSuccessConsumer
import app.bankdetails.viewmodel.LoadingStateConsumer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.ui.decor.Resource
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.bankDetails.BankDetailsActivity
import com.melvevia.client.remote.request.BankDetails
import com.melvevia.client.remote.request.Status
import kotlinx.android.synthetic.main.fragment_bank_details_display.*

class BankDetailsDisplayFragment : BaseViewModelFragment<BankDetailsViewModel>() {

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideBankDetailsViewModel()
    }

    override fun getLayoutId() = R.layout.fragment_bank_details_display

    override fun initViews(view: View) {
        // These are the same three views that get filled from the loaded details below.
        UxCamTracker.occludeSensitiveViews(bank_details_holder_name, bank_details_account_number, bank_details_ifsc_code)

        button_edit.setOnClickListener {
            BankDetailsActivity.showFragment(activity as BankDetailsActivity, BankDetailsEditFragment(), false)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The safe call ignores a null value. The progress bar shows only while loading, and
        // main_content is visible only on success, so it stays hidden during loading and after an
        // error.
        viewModel.detailsLiveData.observe(this, Observer {
            it?.apply {
                progress_bar.visibility = if (isLoading) View.VISIBLE else View.GONE
                if (isSuccess) {
                    main_content.visibility = View.VISIBLE
                    data?.apply {
                        bank_details_holder_name.text = accountHolderName
                        bank_details_account_number.text = bankAccountNumber
                        bank_details_ifsc_code.text = bankIFSCCode
                        accountVerificationStatus?.run {
                            // The raw status becomes a Status, and the when covers all three
                            // values, each giving a label and an icon; only REJECTED also changes
                            // the text colour.
                            val status = Status.of(this)
                            val statusPair = when(status) {
                                Status.PENDING -> Pair(getString(R.string.bank_details_status_pending), R.drawable.ic_bank_details_info)
                                Status.VERIFIED -> Pair(getString(R.string.bank_details_status_verified), R.drawable.ic_bank_details_verified)
                                Status.REJECTED -> Pair(getString(R.string.bank_details_status_rejected), R.drawable.ic_bank_details_rejected)
                            }
                            bank_details_status.text = statusPair.first
                            if (status == Status.REJECTED) bank_details_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.scarlet))
                            AppUtils.setDrawableAt(bank_details_status, statusPair.second, activity, 0)
                        }
                    }
                } else {
                    main_content.visibility = View.GONE
                }
                // This check runs on every emission but is true only for a success with no account
                // number; the replace is not added to the back stack.
                if (shouldOpenEdit()) (activity as BankDetailsActivity).
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, BankDetailsEditFragment()).commit()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.run {
            // This runs on every resume, so coming back to the screen reloads the details. A
            // missing store id falls back to 0. There is no observeOn: every consumer uses
            // postValue, which hands the value to the main thread. Because doOnSubscribe sits
            // before subscribeOn, the loading state is also posted from the io thread.
            compositeDisposable.add(
                bankDetailsRepository.getBankDetails(userRepository.getStoreId() ?: 0)
                    .doOnSubscribe(LoadingStateConsumer(this@BankDetailsDisplayFragment.viewModel))
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .subscribe(DetailsSuccessConsumer(this@BankDetailsDisplayFragment.viewModel), DetailsErrorConsumer(this@BankDetailsDisplayFragment.viewModel))
            )
        }
    }

    override fun onCleanup() {}

    override fun trackScreen() {
        // No extra parameters go with the page view, and an exception is reported rather than
        // propagated out of trackScreen.
        try {
            pageName = "BANK_DETAILS"
            trackingParams = HashMap()
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * A store with no saved bank account goes straight to the edit form once the details load.
     */
    private fun Resource<BankDetails>.shouldOpenEdit() = isSuccess && data?.bankAccountNumber.isNullOrEmpty()
}
