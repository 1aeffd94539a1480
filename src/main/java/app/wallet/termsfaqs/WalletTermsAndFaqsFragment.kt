/*
 * Shows wallet terms and FAQ entries in a list. injectDependencies builds the view model, adapter
 * and layout manager by hand, then initViews starts the first fetch and attaches them to the list.
 * observeViewModel sends loading values to the progress bar and results to either the empty layout
 * or the list, and the retry button logs an event and fetches again.
 */
package app.wallet.termsfaqs

import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ProviderFactories
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsTracker
import app.util.AnalyticsErrorReporter
import app.util.ViewModelFactory
import app.network2.NetworkErrorMapper
import com.o1.dash101.R
import com.melvevia.client.remote.NetworkService
import kotlinx.android.synthetic.main.fragment_wallet_terms_faqs.*

class WalletTermsAndFaqsFragment : BaseViewModelFragment<WalletTermsFaqsViewModel>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Starts with an empty list and gets rows only through updateItems when a non-empty result
    // arrives.
    lateinit var walletTermsFaqsAdapter: WalletTermsFaqsAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet_terms_faqs
    }

    override fun trackScreen() {

    }

    override fun initViews(view: View) {
        // SRC_IN tints only the spinner's drawn pixels with the bright blue color.
        progressWalletTermsFaqs.indeterminateDrawable.setColorFilter(resources.getColor(R.color.bright_blue), PorterDuff.Mode.SRC_IN)
        // Each call starts a new network request, and the retry button below calls it again.
        viewModel.fetchTermsFaqs()

        textTermsAndUsageFaqs.layoutManager = linearLayoutManager
        textTermsAndUsageFaqs.adapter = walletTermsFaqsAdapter

        buttonTryAgain.setOnClickListener {
            val context = view.context
            val tryAgainView: TextView = buttonTryAgain!!
            val activityName = WalletTermsAndFaqsFragment::class.java.simpleName
            // Report the retry click together with the clicked view's details
            try {
                // getResourceEntryName throws if the id has no resource name; the catch reports
                // that, and the retry still runs.
                val viewResourceIdString = context.resources.getResourceEntryName(tryAgainView.id)
                val eventProperties = HashMap<String, Any>()
                eventProperties["WALLET_TERMS_FAQS_TRY_AGAIN_CLICKED"] = "WALLET_TERMS_FAQS_TRY_AGAIN_CLICKED"
                eventProperties["VIEW_RESOURCE_ID"] = viewResourceIdString
                eventProperties["VIEW_TYPE"] = "TEXT_VIEW"
                eventProperties["VIEW_HOLDING_PARENT_NAME"] = activityName
                val analyticsTracker = AnalyticsTracker.getInstance(context)
                analyticsTracker.trackEvent("WALLET_TERMS_FAQS_TRY_AGAIN_CLICKED", analyticsTracker.buildEventProperties(eventProperties), true)
            } catch (e: Exception) {
                AnalyticsErrorReporter.reportException(e)
            }
            // This sits outside the try, so a failure in analytics reporting never stops the
            // refetch.
            viewModel.fetchTermsFaqs()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null values are ignored; true shows the progress bar, and false hides it with GONE so it
        // takes no space.
        viewModel.loadingLiveData.observe(this, Observer {
            it?.let { isLoading ->
                progressWalletTermsFaqs.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

        })
        viewModel.termsFaqsLiveData.observe(this, Observer {
            // A null resource or null data leaves both layouts unchanged; an empty list shows the
            // empty-state layout, and any other list goes to the adapter.
            it?.let { resource ->
                resource.data?.let { responseList ->
                    if (responseList.isEmpty()) {
                        layoutEmptyTermsFaqs.visibility = View.VISIBLE
                        layoutTermsFaqsList.visibility = View.GONE
                    } else {
                        layoutEmptyTermsFaqs.visibility = View.GONE
                        layoutTermsFaqsList.visibility = View.VISIBLE
                        walletTermsFaqsAdapter.updateItems(responseList)
                    }
                }
            }
        })
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast throws ClassCastException if the component is not a ViewModelFactoryComponent.
        with(fragmentComponent as ViewModelFactoryComponent) {
            val schedulerProvider = appComponent.schedulerProvider()
            val compositeDisposable = appComponent.compositeDisposable()
            val networkHelper: NetworkErrorMapper = appComponent.networkHelper()
            val networkService: NetworkService = appComponent.networkService()

            val repository = WalletTermsFaqsRepository(networkService = networkService)

            val viewModelFactory = ViewModelFactory(WalletTermsFaqsViewModel::class) {
                WalletTermsFaqsViewModel(schedulerProvider = schedulerProvider,
                        compositeDisposable = compositeDisposable, networkHelper = networkHelper,
                        walletTermsFaqsRepository = repository)
            }
            // ViewModelProvider returns the stored instance when this fragment already has one,
            // and asks the factory only otherwise.
            viewModel = ViewModelProvider(fragmentModule.fragment, viewModelFactory).get(WalletTermsFaqsViewModel::class.java)
            walletTermsFaqsAdapter = WalletTermsFaqsAdapter(fragmentModule.fragment.lifecycle, ArrayList())
            linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
        }
    }
}
