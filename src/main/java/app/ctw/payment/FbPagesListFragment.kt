/*
 * Lets the user pick one of their Facebook pages and start linking it, with FacebookAuthViewModel
 * doing the network work and LiveData observers driving the UI. injectDependencies builds the view
 * model and adapters, initViews wires the RecyclerViews and triggers the first page fetch, and
 * observeViewModel switches between the page list, the tutorial-image empty state and the linking
 * loader as results arrive. Choosing a page stores it in selectedPage; the bottom button then
 * shows the loader, starts a 60-second CountDownTimer and calls
 * processFbAdsAccountAndPixelApiCall. The success and error observers and onStop cancel that
 * timer, and the timer also cancels itself when it finishes. Re-login goes through
 * FacebookLoginActivity with request code 500, and its result posts a new auth model that triggers
 * a refetch.
 */
package app.ctw.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CancelableCallback
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.createErrorDialog
import app.network2.NetworkError
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.ShareHelper
import app.util.ViewModelFactory
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.activity.FBBusinessManagerSuccessActivity
import com.o1.shop.ui.activity.FacebookLoginActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.whatsappads.WhatsAppAdsActivity
import com.ixneto.store.FacebookAuthModel
import com.ixneto.store.FacebookPagesModel
import com.jakewharton.rxbinding2.view.RxView
import org.parceler.Parcels

class FbPagesListFragment : BaseViewModelFragment<FacebookAuthViewModel>(), CancelableCallback {

    /**
     * These lateinit fields must be assigned in injectDependencies before initViews or
     * observeViewModel touch them, or they throw UninitializedPropertyAccessException.
     */
    private lateinit var fbPagesListAdapter: FacebookPagesAdapter
    private lateinit var noFbPagesListAdapter: FbTutorialAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Built in initViews from the fragment's context, so it stays null until the view exists.
     */
    private var emptyLayoutManager: LinearLayoutManager? = null
    /**
     * Null until the adapter's selection callback fires, and the bottom button click does nothing
     * while it is null.
     */
    private var selectedPage: FacebookPagesModel? = null
    private var pagesList = listOf<FacebookPagesModel>()
    /**
     * Holds the size of the latest pagesManaged list, which trackScreen reports as FB_PAGES_LIST.
     */
    private var pagesCount = ZERO_VALUE

    override fun getLayoutId(): Int = R.layout.fragment_fb_pages_list
    /**
     * With a 60000 ms timeout and a 1000 ms interval, the linking timer ticks about 60 times
     * before onTimerFinish runs.
     */
    private val timeoutMillis: Long = 60000
    private val intervalMillis: Long = 1000
    var timer: CountDownTimer? = null


    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        fragmentComponent as ViewModelFactoryComponent
        val fragmentModule = fragmentComponent.fragmentModule
        val schedulerProvider = fragmentComponent.appComponent.schedulerProvider()
        val compositeDisposable = fragmentComponent.appComponent.compositeDisposable()
        val networkHelper = fragmentComponent.appComponent.networkHelper()
        val fbPagesListRepository = ProductCategoryApiHolder(fragmentComponent.appComponent.networkService())
        val userRepository = fragmentComponent.appComponent.userRepository()
        val viewModelFactory = ViewModelFactory(FacebookAuthViewModel::class) {
            FacebookAuthViewModel(
                    schedulerProvider,
                    compositeDisposable,
                    networkHelper,
                    fbPagesListRepository,
                    userRepository
            )
        }
        // ViewModelProvider reuses a cached FacebookAuthViewModel for fragmentModule.fragment, so
        // the factory lambda above only runs when no instance exists yet for that owner.
        viewModel = ViewModelProvider(fragmentModule.fragment, viewModelFactory).get(FacebookAuthViewModel::class.java)
        linearLayoutManager = fragmentModule.provideLayoutManager()
        fbPagesListAdapter = FacebookPagesAdapter(fragmentModule.fragment.lifecycle, ArrayList())
        noFbPagesListAdapter = FbTutorialAdapter(fragmentModule.fragment.lifecycle, ArrayList())
    }

    override fun observeViewModel() {
        // A null loading value is ignored, so the progress bar keeps its last visibility.
        viewModel.loading.observe(this, Observer {
            it?.let {
                val progressBar: ProgressBar = requireView().findViewById(R.id.fb_pages_progress_bar)
                progressBar.visibility = if (it) View.VISIBLE else View.GONE
            }
        })


        viewModel.facebookPages.observe(this, Observer { fbPagesStatus ->
            if (fbPagesStatus.isSuccess) {
                val fbAuthModel: FacebookAuthModel? = fbPagesStatus.data
                // When pagesManaged is null, nothing is updated and pagesCount keeps its previous
                // value.
                fbAuthModel?.pagesManaged?.let {
                    pagesCount = it.size
                    if (it.size > ZERO_VALUE) {

                        val fbPageListEmptyLayout: View = requireView().findViewById(R.id.fb_page_list_empty_layout)
                        fbPageListEmptyLayout.visibility = View.GONE

                        val fbPageListGroup: Group = requireView().findViewById(R.id.hideFbPageListGroup)
                        fbPageListGroup.visibility = View.VISIBLE

                        // The bottom button is hidden here and its text is set to "done"; it only
                        // becomes visible again when the adapter reports a selected page.
                        val bottomButton: MaterialButton = requireView().findViewById(R.id.bottom_button)
                        bottomButton.visibility = View.GONE

                        val bottomButtonError: CustomTextView = requireView().findViewById(R.id.bottom_button_error)
                        bottomButtonError.visibility = View.VISIBLE

                        bottomButtonError.text = bottomButtonError.resources.getString(R.string.select_facebook_page_to_be_linked)

                        val btnBottom: MaterialButton = requireView().findViewById(R.id.bottom_button)
                        btnBottom.text = resources.getString(R.string.done)

                        pagesList = fbAuthModel.pagesManaged
                        // Clearing first means a refetch after re-login replaces the list instead
                        // of appending to it.
                        fbPagesListAdapter.dataList.clear()
                        fbPagesListAdapter.addItems(pagesList)

                        val selectFbPage = requireView().findViewById<CustomTextView>(R.id.fb_page_list_button_re_login_fb)
                        // Tapping the re-login text opens the Facebook permission dialog through
                        // FbLoginRetryConsumer.
                        RxView.clicks(selectFbPage).subscribe(FbLoginRetryConsumer(this))
                        trackScreen()
                    } else {
                        // With zero managed pages, the tutorial images replace the list and the
                        // re-login text is wired to ShareConsumer instead.
                        val pagesTutorialList = fbAuthModel.tutorialImageUrls
                        val fbPageListGroup: Group = requireView().findViewById(R.id.hideFbPageListGroup)
                        fbPageListGroup.visibility = View.GONE

                        val fbPageListEmptyLayout: View = requireView().findViewById(R.id.fb_page_list_empty_layout)
                        fbPageListEmptyLayout.visibility = View.VISIBLE

                        noFbPagesListAdapter.addItems(pagesTutorialList)
                        val selectFbPage = requireView().findViewById<CustomTextView>(R.id.no_fb_page_button_re_login_fb)
                        RxView.clicks(selectFbPage).subscribe(ShareConsumer<Any>(this))
                        trackScreen()
                    }
                }
            } else if (fbPagesStatus.isError) {
                // Any failed page fetch shows a generic network error and closes the hosting
                // activity.
                AppUtils.showShortGreyToast(requireContext(), resources.getString(R.string.network_default_error))
                activity?.finish()
            }
        }
        )

        // Linking succeeded: the timer is cancelled before leaving, so no further progress ticks
        // run while the success screen opens and this activity finishes.
        viewModel.successState.observe(this, Observer {
            if (it.isSuccess) {
                AppUtils.showShortGreyToast(requireContext(), requireContext().resources.getString(R.string.business_manager_account_created))

                val hideGroup: Group = requireView().findViewById(R.id.hideFbPageListGroup)
                hideGroup.visibility = View.GONE
                cancelTimer()

                startActivity(
                        FBBusinessManagerSuccessActivity.createIntent(requireContext(), "FBPagesListFragment"))
                activity?.finish()
            }
        })


        viewModel.errorState.observe(this, Observer {
            val errorEvent = it.data as NetworkError?
            if (errorEvent?.status == 422) {
                cancelTimer()
                val linkingFbPixel = requireView().findViewById<View>(R.id.layout_ctw_fb_pixel_linking)
                linkingFbPixel.visibility = View.GONE

                val fbPageListGroup: Group = requireView().findViewById(R.id.hideFbPageListGroup)
                fbPageListGroup.visibility = View.VISIBLE
                createErrorDialog(requireActivity(), requireContext(), errorEvent!!.message).show()
            } else {
                val message = errorEvent!!.message
                cancelTimer()
                // Only the text before the first "(" is shown, so "Page not eligible (code 100)"
                // becomes "Page not eligible".
                val split = message.split("\\(".toRegex()).toTypedArray()
                val error1 = split[ZERO_VALUE]

                AppUtils.showShortGreyToast(requireContext(), error1.trim())
                val linkingFbPixel = requireView().findViewById<View>(R.id.layout_ctw_fb_pixel_linking)
                linkingFbPixel.visibility = View.GONE

                val fbPageListGroup: Group = requireView().findViewById(R.id.hideFbPageListGroup)
                fbPageListGroup.visibility = View.VISIBLE


                // The two flags clear the existing task, so the user lands on WhatsAppAdsActivity
                // with no back stack.
                val intent = WhatsAppAdsActivity.newIntent(requireContext())
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        })

        // A new auth model, posted from onActivityResult after re-login, refreshes the page list.
        viewModel.facebookAuthModel.observe(this, Observer {
            viewModel.fetchFacebookPages()
        })
    }

    /**
     * The Disposables returned by the RxView subscriptions are discarded, which this annotation
     * suppresses lint warnings for.
     */
    @SuppressLint("CheckResult")
    override fun initViews(view: View) {
        pageName = "CTW_FB_PAGE_LIST"
        viewModel.fetchFacebookPages()
        view.findViewById<RecyclerView>(R.id.fb_page_list).apply {
            layoutManager = linearLayoutManager
            adapter = fbPagesListAdapter
        }

        emptyLayoutManager = LinearLayoutManager(this.context)
        view.findViewById<RecyclerView>(R.id.fb_page_list_empty).apply {
            layoutManager = emptyLayoutManager
            adapter = noFbPagesListAdapter
        }
        // Selecting a page turns the bottom button into an enabled blue "done" button and
        // remembers the page for the click handler below.
        fbPagesListAdapter.pageSelectedListener = {
            val bottomButtonError: CustomTextView = requireView().findViewById(R.id.bottom_button_error)
            bottomButtonError.visibility = View.GONE

            val btnBottom: MaterialButton = requireView().findViewById(R.id.bottom_button)
            btnBottom.visibility = View.VISIBLE
            btnBottom.isClickable = true
            btnBottom.isEnabled = true
            btnBottom.background = ContextCompat.getDrawable(btnBottom.context, R.drawable.button_blue_background)
            selectedPage = it
        }

        val bottomButton: MaterialButton = view.findViewById(R.id.bottom_button)
        // Clicks before any page is selected fall through the null check and do nothing.
        RxView.clicks(bottomButton).subscribe {
            selectedPage?.let {
                val linkingFbPixel = requireView().findViewById<View>(R.id.layout_ctw_fb_pixel_linking)
                linkingFbPixel.visibility = View.VISIBLE

                val fbPageListGroup: Group = requireView().findViewById(R.id.hideFbPageListGroup)
                fbPageListGroup.visibility = View.GONE
                // Tracking failures are reported and swallowed, so the timer and the linking call
                // below still run.
                try {
                    this.pageName = "CTW_LOADER_AFTER_FB_SUBMIT"
                    this.subPageName = "CTW_LOADER_AFTER_FB_SUBMIT"

                    // The tracking map is replaced rather than updated, so only SUB_PAGE_NAME is
                    // sent with this event.
                    this.trackingParams = HashMap()
                    this.trackingParams["SUB_PAGE_NAME"] = subPageName
                    storePrefs.pushEvent(pageName, trackingParams, AnalyticsErrorReporter.label)

                    AnalyticsErrorReporter.action = "CTW_LANDING_PAGE"
                    AnalyticsErrorReporter.label = "CTW_LANDING_PAGE"

                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // The timer starts before the API call, so the progress dialog covers the whole
                // request until an observer cancels the timer or it runs out.
                startTimer()
                viewModel.processFbAdsAccountAndPixelApiCall(it.facebookPageId)
            }
        }
    }


    override fun cancel() {
        context?.let {
            AppUtils.showLongGreyToast(it, it.resources.getString(R.string.please_click_I_agree))

        }
    }

    override fun onComplete() {
        // Request code 500 is the one onActivityResult matches to handle the login result.
        startActivityForResult(FacebookLoginActivity.createIntent(requireContext(), ShareHelper.facebookLoginUrlAlt(requireContext()), true),
                500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // A cancelled login for request 500 marks the user as logged out of Facebook.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 500) {
                viewModel.userRepository.setFacebookLoggedIn(false)
            }
        } else {
            when (requestCode) {
                500 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Only a result with extras counts as a login; the parcel under "facebook"
                        // is unwrapped and posted, which fires the facebookAuthModel observer and
                        // refetches pages.
                        if (intent != null && intent.extras != null) {
                            viewModel.facebookAuthModel.postValue(Parcels.unwrap(intent.extras?.getParcelable("facebook")))
                            viewModel.userRepository.setFacebookLoggedIn(true)
                        } else {
                            viewModel.userRepository.setFacebookLoggedIn(false)
                        }
                    }
                }

            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun trackScreen() {
        try {
            this.pageName = "CTW_FB_PAGE_LIST"
            // STAGE reuses subPageName, and FB_PAGES_LIST carries the count from the latest page
            // fetch.
            this.trackingParams = hashMapOf(
                    "SUB_PAGE_NAME" to subPageName,
                    "STAGE" to subPageName,
                    "FB_PAGES_LIST" to pagesCount
            )
            storePrefs.pushEvent(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsTracker.getInstance(context!!).pushSourcePageName(pageName)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }


    companion object {
        const val ZERO_VALUE = 0

    }

    /**
     * Stopping the timer here prevents ticks from calling requireActivity after the fragment has
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        cancelTimer()
    }

    /**
     * Does nothing when no linking has started; the timer reference is kept, so calling this again
     * just cancels the same timer again.
     */
    fun cancelTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
    }

    private fun startTimer() {
        val color = arrayOf(". ")
        // start() returns the timer itself, so timer holds the running instance that cancelTimer
        // can stop.
        timer = object : LinkingFbPageTimer(this@FbPagesListFragment, color, timeoutMillis, intervalMillis) {
            override fun onTimerTick(duration: Long, message: String?) {
                AppUtils.showProgress(requireActivity(), "Linking Facebook. Please wait a few seconds.   $message", true)
            }

            override fun onTimerFinish() {
                // When no success or error arrives within the timeout, the bottom button is
                // re-enabled so the user can try linking again.
                val bottomButton: MaterialButton = requireView().findViewById(R.id.bottom_button)
                bottomButton.setClickable(true)
                bottomButton.background = requireContext().getDrawable(R.drawable.button_blue_background)
                bottomButton.setEnabled(true)
                bottomButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                // Inside the anonymous timer, this call resolves to the timer's own cancel, not
                // the fragment's cancel.
                cancel()

            }
        }.start()
    }
}
