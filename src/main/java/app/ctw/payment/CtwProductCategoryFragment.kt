/*
 * Shows a paged list of product categories, lets the user pick one, and sends the pick on to the
 * product collection screen. The fragment reads its two ids from the arguments and asks the view
 * model for the first page by pushing a request into its paginator. A scroll listener pushes
 * further requests once the last row is visible. The view model's loading and category LiveData
 * drive the progress bar and the adapter, and the adapter's selection callback turns on the bottom
 * button. Depending on the caller name, the button either opens the collection and finishes, or
 * opens it for a result that is relayed back to the host activity.
 */
package app.ctw.payment

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.EtaTwoFactory
import app.factory.ProviderFactories
import app.factory.logAnalyticsEvent
import app.productcollection.ProductIdsModel
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.ViewModelFactory
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.productCollection.ProductCollectionActivity
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.request.CTWProductCategoryRequest
import com.ixneto.CTWProductCategoryResponse

class CtwProductCategoryFragment : app.ui.base.BaseViewModelFragment<CtwProductCategoryViewModel>() {

    /**
     * Filled from the arguments in initViews, or empty when the key is absent, and passed
     * unchanged into the product collection intent.
     */
    private var razorPayOrderId: String = ""
    private var sourceClassName: String = ""
    /**
     * Set by the adapter's selection callback. While it is null, a tap on the bottom button logs
     * nothing and navigates nowhere.
     */
    private var selectedCategory: CTWProductCategoryResponse? = null
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var ctwProductCategoryAdapter: ProductCategoryAdapter

    companion object {
        const val initialOffset = 0

        /** The category list; both ids are read back in initViews and handed on unchanged. */
        fun newInstance(sourceClassName: String, razorPayOrderId: String) = CtwProductCategoryFragment().apply {
            // These keys must match the ones initViews reads back. A mismatch leaves both ids
            // empty, and then no navigation branch matches.
            arguments = android.os.Bundle().apply {
                putString("sourceClassName", sourceClassName)
                putString("razorPayOrderId", razorPayOrderId)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_ctw_confirm_product_category

    /**
     * Records a page view together with the caller name. Any exception is reported rather than
     * thrown. It is called at the end of initViews, after sourceClassName has been read, so the
     * real name is tracked instead of an empty one.
     */
    override fun trackScreen() {
        try {
            pageName = "CTW_CATEGORY_LIST"
            val trackingParams: HashMap<String, Any?> = HashMap()
            trackingParams["PAGE_NAME"] = pageName
            trackingParams["sourceClassName"] = sourceClassName
            this.trackingParams = trackingParams
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
        } catch (e: java.lang.Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Builds the view model by hand. The repository wraps the network service, and EtaTwoFactory
     * receives the scheduler, disposable set, error mapper and repository. The ViewModelProvider
     * is scoped to the fragment, so the same instance survives configuration changes. The cast
     * throws if another component kind is passed in. The adapter starts empty and is filled from
     * observeViewModel.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        val fragmentModule = component.fragmentModule
        val schedulerProvider = component.appComponent.provideSchedulerProvider()
        val compositeDisposable = component.appComponent.provideCompositeDisposable()
        val networkErrorMapper = component.appComponent.provideNetworkErrorMapper()
        val networkApiService = component.appComponent.provideNetworkService()
        val repository = CtwConfirmProductRepository(networkApiService)
        val fragment = fragmentModule.fragment
        val factory = ViewModelFactory(
            CtwProductCategoryViewModel::class,
            EtaTwoFactory(schedulerProvider, compositeDisposable, networkErrorMapper, repository)
        )
        viewModel = ViewModelProvider(fragment, factory)[CtwProductCategoryViewModel::class.java]
        linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
        ctwProductCategoryAdapter = ProductCategoryAdapter(fragment.lifecycle, ArrayList())
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null values are skipped; true shows the progress bar and false hides it.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            isLoading?.let {
                val showLoading = it
                val progressBar = requireView().findViewById<ProgressBar>(R.id.ctw_product_category_progress)
                progressBar.visibility = if (showLoading) View.VISIBLE else View.GONE
            }
        }
        // Each successful page is handed to updateItems. Resources that are not successful are
        // ignored here.
        viewModel.categoriesLiveData.observe(this) { resource ->
            if (resource.isSuccess) {
                val categories = resource.data
                categories?.let { list ->
                    ctwProductCategoryAdapter.updateItems(list)
                    // Preselect the first category when it is the recommended one
                    if (list.size > 0 && list[0].recommended == true) {
                        // Setting the position and then calling the callback by hand marks the row
                        // and turns on the button, just as a tap would. This runs for every
                        // delivered page, so a later page whose first item is recommended also
                        // selects position 0. If no callback is set, the call is skipped.
                        ctwProductCategoryAdapter.selectedPosition = 0
                        ctwProductCategoryAdapter.onItemSelected?.invoke(ctwProductCategoryAdapter.getItem(0))
                    }
                }
            }
        }
    }

    /**
     * Sets up the screen in order: hide the button, read the ids, request page one, wire the list,
     * register the selection and click handlers, then track the page.
     */
    override fun initViews(view: View) {
        pageName = "CTW_CATEGORY_LIST"
        storePrefs.pushSourcePageName("CTW_SETUP_PAYMENT")

        val bottomButton = view.findViewById<MaterialButton>(R.id.bottom_button)
        // The button stays hidden and the hint stays visible until a category is selected.
        bottomButton.visibility = View.GONE
        val bottomButtonError = view.findViewById<CustomTextView>(R.id.bottom_button_error)
        bottomButtonError.visibility = View.VISIBLE
        bottomButtonError.text = bottomButtonError.resources.getString(R.string.select_ctw_product_category)

        val bundle = arguments
        razorPayOrderId = bundle?.getString("razorPayOrderId") ?: ""
        sourceClassName = bundle?.getString("sourceClassName") ?: ""

        // Loading is posted as true before the first request. The scroll listener only asks for
        // more while loading is false, so this keeps it from sending a duplicate request while
        // page one is in flight.
        viewModel.loadingLiveData.postValue(true)
        // With the view model's defaults the first request is limit 10, offset 0.
        val request = CTWProductCategoryRequest(viewModel.pageSize, viewModel.offset)
        viewModel.paginator.onNext(request)

        val recyclerView = view.findViewById<RecyclerView>(R.id.ctw_product_category_list)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = ctwProductCategoryAdapter
        recyclerView.addOnScrollListener(ScrollListener(recyclerView, this))
        recyclerView.startAnimation(AnimationUtils.loadAnimation(recyclerView.context, R.anim.recycler_fade_in_slide_up))

        // Hides the hint, labels the button with the chosen sub-category name, enables it, and
        // remembers the category for the click handler.
        ctwProductCategoryAdapter.onItemSelected = { category ->
            val error = view.findViewById<CustomTextView>(R.id.bottom_button_error)
            error.visibility = View.GONE

            bottomButton.text = String.format(getString(R.string.string_ctw_product_category_button), category.subCategoryName)
            bottomButton.visibility = View.VISIBLE
            bottomButton.isClickable = true
            bottomButton.isEnabled = true
            bottomButton.background = ContextCompat.getDrawable(bottomButton.context!!, R.drawable.button_blue_background)
            selectedCategory = category
        }

        // Logs the chosen category to analytics, then routes by caller name. Any other caller name
        // does nothing beyond logging.
        bottomButton.setOnClickListener {
            val category = selectedCategory
            category?.let {
                val context = context!!
                val currentScreen = pageName ?: ""
                val categoryName = it.subCategoryName ?: ""
                val isCategoryRecommended = it.recommended ?: false

                // For example, a sub-category named Shoes gives the action name
                // VIEW_PRODUCTS_Shoes. A null name gives VIEW_PRODUCTS_.
                val actionName = "VIEW_PRODUCTS_$categoryName"
                val eventProperties = hashMapOf(
                    "PAGE_NAME" to currentScreen,
                    "ACTION_NAME" to actionName,
                    "IS_CATEGORY_RECOMMENDED" to isCategoryRecommended
                )
                // The same properties go to both the tracker and logAnalyticsEvent. If either
                // fails, the failure is reported, and navigation below still runs.
                try {
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.sendEvent(
                        "USER_PERFORMED_ACTION",
                        tracker.buildEventProperties(eventProperties),
                        true
                    )
                    val analyticsMetadata = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                    logAnalyticsEvent(
                        context,
                        Gson().toJson(analyticsMetadata),
                        Gson().toJson(eventProperties)
                    )
                } catch (error: Exception) {
                    AnalyticsErrorReporter.reportException(error)
                }
            }

            if (sourceClassName == "WhatsAppAdsFragment") {
                selectedCategory?.let { cat ->
                    val intent = ProductCollectionActivity.createIntent(
                        context!!,
                        sourceClassName,
                        cat,
                        true,
                        false,
                        razorPayOrderId
                    )
                    startActivity(intent)
                    // This caller expects no result, so the host activity is closed as the
                    // collection opens.
                    activity?.finish()
                }
            } else if (sourceClassName == "CTWPaymentStepFragment") {
                selectedCategory?.let { cat ->
                    val intent = ProductCollectionActivity.createIntent(
                        context!!,
                        sourceClassName,
                        cat,
                        true,
                        false,
                        razorPayOrderId
                    )
                    // Request code 1102 is the one onActivityResult checks before relaying the
                    // result.
                    startActivityForResult(intent, 1102)
                }
            }
        }
        trackScreen()
    }

    /**
     * Relays the product ids and the category from the collection screen to the host activity as
     * RESULT_OK, then finishes it. Any other request code, or a result without the id list, is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1102 && data != null && data.hasExtra("CTW_PRODUCT_IDS_LIST")) {
            val result = Intent()
            // Only the presence of the id list is checked. The category extra must be present as
            // well, or the non-null cast throws.
            val productIds = data.getSerializableExtra("CTW_PRODUCT_IDS_LIST") as ProductIdsModel
            result.putExtra("CTW_PRODUCT_IDS_LIST", productIds)
            val category = data.getParcelableExtra<Parcelable>("SELECTED_PRODUCT_CATEGORY") as CTWProductCategoryResponse
            result.putExtra("SELECTED_PRODUCT_CATEGORY", category)
            activity?.setResult(Activity.RESULT_OK, result)
            activity?.finish()
        }
    }

    /**
     * Loads the next page when the user scrolls to the end of the list. It reads the paging state
     * straight from the fragment's view model.
     */
    class ScrollListener(
        private val listView: RecyclerView,
        private val fragment: CtwProductCategoryFragment
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = listView.layoutManager
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val lm = layoutManager as LinearLayoutManager
                val itemCount = lm.itemCount
                // Request the next page once the last item becomes visible
                if (itemCount > 0 && itemCount == lm.findLastVisibleItemPosition() + 1) {
                    val vm = fragment.viewModel
                    // Requests only when loading is known to be false and the last page was full.
                    // A loading value that was never posted (null) blocks the request, and posting
                    // true first keeps repeated scroll callbacks from sending duplicates.
                    if (vm.loadingLiveData.value != null &&
                        vm.loadingLiveData.value == false &&
                        vm.hasMore
                    ) {
                        vm.loadingLiveData.postValue(true)
                        val request = CTWProductCategoryRequest(vm.pageSize, vm.offset)
                        vm.paginator.onNext(request)
                    }
                }
            }
        }
    }
}
