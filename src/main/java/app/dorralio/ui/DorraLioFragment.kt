/*
 * Shows a wallet balance and a paged transaction history backed by DorraLioTransactionsViewModel.
 * injectDependencies builds the view model, adapter and layout manager. initViews attaches them to
 * the list, wires the buttons and requests the first page. observeViewModel sends the loading and
 * empty flags to DorraLioObserver and the page data to an inline observer that fills texts and
 * stores fields. Those public fields are state that DorraLioClickListener and DorraLioObserver
 * read back, so what they hold depends on which LiveData delivered last.
 */
package app.dorralio.ui

import android.view.View
import app.di.ModuleMarker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UxCamTracker
import app.di.ViewModelFactoryComponent
import app.factory.ProviderFactories
import app.ui.base.BaseViewModelFragment
import app.util.AppUtils
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.dorralio.DorraLioActivity
import java.math.BigDecimal

class DorraLioFragment :
    BaseViewModelFragment<DorraLioTransactionsViewModel>() {

    /**
     * lateinit: initViews reads this and linearLayoutManager, so injectDependencies must have run
     * first or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var dorraLioAdapter: DorraLioAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Null until a response arrives; click type 0 does nothing while it or the name is null.
     */
    var exploreCatalogueCollectionId: Long? = null
    /**
     * Written only when a response carries a non-null amount, so a later response without one
     * keeps the earlier value.
     */
    var walletAmount: BigDecimal? = null
    /**
     * Read by DorraLioObserver when the wallet turns out non-empty, and only used if a data
     * response set it before that.
     */
    var headerImageUrl: String? = ""
    var hasBurnedCredits: Boolean? = false
    /**
     * Starts false and is only set to true or false by DorraLioObserver, so the non-null assertion
     * in the data observer cannot fail.
     */
    var emptyWalletFlag : Boolean? = false
    /**
     * Starts as an empty string, but each response overwrites it, possibly with null.
     */
    var exploreCatalogueCollectionName: String? = ""

    override fun getLayoutId(): Int = R.layout.fragment_virtual_wallet

    override fun injectDependencies(modelComponent: ModuleMarker) {
        // Throws ClassCastException if the component passed in is not a ViewModelFactoryComponent.
        val fragmentComponent = modelComponent as ViewModelFactoryComponent
        fragmentComponent.run {
            // dependencies are fetched up front and handed to the view model factory
            val schedulerProvider = appComponent.schedulerProvider()
            val compositeDisposable = appComponent.compositeDisposable()
            val networkHelper = appComponent.networkHelper()
            val userRepository = appComponent.userRepository()
            val dorraLioRepository = DorraLioRepository(
                appComponent.networkService()
            )
            // ViewModelProvider keyed on the fragment returns an existing instance if there is
            // one, so the factory lambda only runs when none exists yet.
            viewModel = ViewModelFactory(DorraLioTransactionsViewModel::class) {
                DorraLioTransactionsViewModel(
                    schedulerProvider,
                    compositeDisposable,
                    networkHelper,
                    userRepository,
                    dorraLioRepository
                )
            }.let { ViewModelProvider(fragmentModule.fragment, it).get(DorraLioTransactionsViewModel::class.java) }

            // Starts with no rows; rows arrive through updateItems in the data observer.
            dorraLioAdapter = DorraLioAdapter(
                fragmentModule.fragment.lifecycle,
                ArrayList()
            )

            linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The integer selects the branch in DorraLioObserver: 0 toggles the progress views, 1
        // swaps the list and empty layouts.
        viewModel.loadingLiveData.observe(this, DorraLioObserver(0, this))
        viewModel.isEmptyLiveData.observe(this, DorraLioObserver(1, this))

        viewModel.dorraLioData.observe(this, Observer {
            val response = it.data
            if (null != response?.walletAmount) {
                walletAmount = response.walletAmount
                // DorraLioObserver type 1 sets this header's visibility, so the balance field that
                // gets the amount depends on whether the empty flag arrived first. Only the
                // full-header path also copies the amount to the activity.
                if (requireView().findViewById<ConstraintLayout>(R.id.container_virtual_wallet_header).isVisible) {
                    requireView().findViewById<CustomTextView>(R.id.availableBalanceAmount).text =
                        getString(
                            R.string.price_value,
                            AppUtils.formatAmount(response.walletAmount ?: BigDecimal.ZERO)
                        )
                    (activity as DorraLioActivity).walletAmount = response.walletAmount ?: BigDecimal.ZERO
                } else {
                    requireView().findViewById<CustomTextView>(R.id.availableBalanceAmount_zero).text =
                        getString(
                            R.string.price_value,
                            AppUtils.formatAmount(response.walletAmount ?: BigDecimal.ZERO)
                        )
                }
            }
            // orEmpty clears a label when the response or field is null instead of keeping the
            // earlier text.
            requireView().findViewById<CustomTextView>(R.id.label_available_balance).text =
                response?.bannerHeaderText.orEmpty()
            requireView().findViewById<CustomTextView>(R.id.labelTextWallet).text =
                response?.bannerText.orEmpty()
            requireView().findViewById<TextView>(R.id.walletWarningLabelText).text =
                response?.bannerSubText.orEmpty()


            // A missing flag counts as false and hides the sell-more strip, and nothing here shows
            // it again.
            val showBagsStrip: Boolean = response?.showCreditBagsStrip?.let { showCreditBagsStrip -> showCreditBagsStrip} ?: false
            // Overwritten even with null, which disables click type 0 until a later response
            // carries both values.
            exploreCatalogueCollectionId = response?.exploreCatalogueCollectionId
            exploreCatalogueCollectionName = response?.exploreCatalogueCollectionName

            if(showBagsStrip){
                AppUtils.setDrawableAt(
                    requireView().findViewById<CustomTextView>(R.id.sell_your_products),
                    R.drawable.ic_wallet_bag,
                    activity,
                    1
                )
            } else {
                requireView().findViewById<View>(R.id.layoutSellMoreProductsStripe).visibility = View.GONE
            }

            headerImageUrl = response?.walletHeaderImageUrl

            // Can be null when the response lacks the field, and the check below then treats it
            // as false.
            hasBurnedCredits = response?.hasBurnedCredits

            if (hasBurnedCredits == true){
            }
            else if(!emptyWalletFlag!!) {
            }

            // Replaces the adapter's items with this page's history; a null history or null
            // response leaves the items as they are.
            response?.transactionHistory?.let { history -> dorraLioAdapter.updateItems(history) }
        })
    }

    override fun initViews(view: View) {
        // Marks loading before the request, so the progress views show and DorraLioScrollListener,
        // which fetches only when loading is false, does not ask for another page meanwhile.
        viewModel.loadingLiveData.postValue(true)
        viewModel.fetchNextPage()

        requireView().findViewById<RecyclerView>(R.id.walletTransactionsList).apply {
            layoutManager = linearLayoutManager
            adapter = this@DorraLioFragment.dorraLioAdapter
            // The listener reaches the view model through this fragment when deciding whether to
            // fetch.
            addOnScrollListener(DorraLioScrollListener(this, this@DorraLioFragment))
        }

        ///////header view
        requireView().findViewById<TextView>(R.id.buttonExploreCatalogsWallet)?.setOnClickListener(DorraLioClickListener(0, this, view))
        // Types 0, 1 and 2 select the header, empty and full actions in
        // DorraLioClickListener.
        requireView().findViewById<TextView>(R.id.buttonExploreCatalogsEmpty)?.setOnClickListener(DorraLioClickListener(1, this, view))

        requireView().findViewById<TextView>(R.id.buttonExploreCatalogsFull)?.setOnClickListener(DorraLioClickListener(2, this, view))
        requireView().findViewById<View>(R.id.layoutSellMoreProductsStripe).setOnClickListener {
            // The non-null assertion throws if the fragment is no longer attached to an activity
            // when the strip is tapped.
            SellMoreProductsDialogFragment().show(activity?.supportFragmentManager?.beginTransaction()!!, "DorraLioSellMoreProductsDialogFragment")
        }

        //occluding sensitive views
        UxCamTracker.occludeSensitiveViews(
            requireView().findViewById<CustomTextView>(R.id.availableBalanceAmount),
            requireView().findViewById<CustomTextView>(R.id.availableBalanceAmount_zero)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCleanup() {
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }
}
