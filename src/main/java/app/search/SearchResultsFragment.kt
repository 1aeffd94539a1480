/*
 * Wires a SearchViewModel, built through PublishListProvider, to one RecyclerView that shows
 * either product tiles for a code search or catalog cards for name and image searches. Observers
 * merge each result page into the chosen adapter, and show the no-results layout only when a
 * filter is applied. Activity results either start an image search or re-run the name search with
 * a new filter. A product's variants load through CatalogProductViewModel and open in a bottom
 * sheet whose button reflects the chosen variant's stock.
 */
package app.search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.data.StoreRemoteSource
import app.catalog.feed.CatalogFeedAdapter
import app.catalog.feed2.CatalogProductViewModel
import app.catalog.feed2.OrderNowClickListener
import app.catalog.feed2.ProductVariantAdapter
import app.catalog.feed2.VisibilityChangeCallback
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.PublishListProvider
import app.factory.foregroundColor
import app.ui.base.BaseViewModelFragment
import app.ui.decor.Resource
import app.util.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.filters.Filter
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAttributesRecyclerView
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.common.ThrottleUtility
import app.catalog.feed2.CatalogFeedAdapter as ProductListAdapter

/**
 * The results of a catalog search: catalogs found by name or by a picked image, or products found
 * by their code (with a variant sheet to order or to be told when back in stock). Pages load as the
 * list reaches its end (SearchScrollListener); the filter screen narrows a name search.
 */
class SearchResultsFragment : BaseViewModelFragment<SearchViewModel>(), OrderNowClickListener, VisibilityChangeCallback {

    /**
     * Read from the arguments in initViews, and reused when a new filter re-runs the name search.
     */
    var mSearchTerm: String = ""
    /**
     * The picked image's path, set when an image search starts.
     */
    var mImageSearchTerm: String = ""
    /**
     * Null until initViews sets it from the arguments; later code reads it with !!.
     */
    var searchType: SearchType? = null
    /** "PAGINATION_API_CALL" while a next page is asked for. */
    var apiCallStatus: String = ""
    var isOosFilterEnabled: Boolean = false
    var isOnlineSearch: Boolean = false
    var pageSource: String = ""
    /**
     * The product whose variants were last requested; it is set before the request starts.
     */
    var singleResellerFeedEntity: ResellerFeedEntity? = null
    /**
     * The variant and response last bound to the sheet's order button.
     */
    var selectedVariant: ProductVariant? = null
    var selectedVariantResponse: ProductVariantResponse? = null
    /**
     * Created in initViews with this fragment's lifecycle and the view model.
     */
    var throttleUtility: ThrottleUtility? = null

    /**
     * All four are set in injectDependencies, which must run before initViews or any observer uses
     * them.
     */
    lateinit var searchCatalogsAdapter: CatalogFeedAdapter
    lateinit var productListAdapter: ProductListAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var productListViewModel: CatalogProductViewModel

    /** The variant sheet of one product; its order button and variant list reach this screen through it. */
    class VariantDialogHolder(val fragment: SearchResultsFragment)

    override fun getLayoutId(): Int = R.layout.fragment_search_results

    override fun injectDependencies(modelComponent: ModuleMarker) {
        with(modelComponent as ViewModelFactoryComponent) {
            val app = appComponent
            val provider = PublishListProvider(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper(),
                StoreRemoteSource(app.networkService()), app.userRepository(), app.impressionRepository())
            // The view model is scoped to fragmentModule.fragment and built by the factory, whose
            // lambda casts the provider's result to SearchViewModel.
            viewModel = ViewModelProvider(fragmentModule.fragment,
                ViewModelFactory(SearchViewModel::class) { provider.invoke() as SearchViewModel })[SearchViewModel::class.java]
            productListViewModel = provideInteractionRepository()
            // The catalog adapter starts with an empty list and is tied to the fragment's
            // lifecycle.
            searchCatalogsAdapter = CatalogFeedAdapter(fragmentModule.fragment.lifecycle, ArrayList())
        }
        productListAdapter = ProductListAdapter(this, this, "CATALOG_SEARCH")
        linearLayoutManager = LinearLayoutManager(context)
    }

    override fun trackScreen() {
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Two observers of one class, told apart by the number each is built with.
        viewModel.loadingLiveData.observe(this, SearchObserver(2, this))
        viewModel.onlineSearchLiveData.observe(this, SearchObserver(1, this))
        viewModel.catalogsLiveData.observe(this, Observer { resource ->
            val page = resource?.data ?: return@Observer
            // A first page replaces what is shown; later pages are added below it.
            if (page.first == 0) searchCatalogsAdapter.updateItems(page.second) else searchCatalogsAdapter.addItems(page.second)
            showNoResults(searchCatalogsAdapter.itemCount == 0)
        })
        viewModel.productsLiveData.observe(this, Observer { resource ->
            val page = resource?.data ?: return@Observer
            // Unlike catalogs, the product list is edited directly and the whole adapter is
            // redrawn with notifyDataSetChanged.
            if (page.first == 0) productListAdapter.dataList.clear()
            productListAdapter.dataList.addAll(page.second)
            productListAdapter.notifyDataSetChanged()
            // The count is taken after the merge, so an empty later page does not hide earlier
            // results.
            showNoResults(productListAdapter.itemCount == 0)
        })
        // Every emitted variant response opens a new sheet; a response with null data opens none.
        productListViewModel.productVariantLiveData.observe(this, Observer { resource: Resource<ProductVariantResponse?>? ->
            resource?.data?.let { showVariantSheet(it) }
        })
    }

    override fun initViews(view: View) {
        // Missing arguments become an empty bundle, so the term defaults to empty and the type to
        // PRODUCT_NAME; an unknown type name makes valueOf throw.
        val arguments = arguments ?: Bundle()
        mSearchTerm = arguments.getString(SEARCH_TERM, "")
        searchType = SearchType.valueOf(arguments.getString(SEARCH_TYPE, SearchType.PRODUCT_NAME.name))
        viewModel.searchType = searchType!!
        val list = view.findViewById<RecyclerView>(R.id.search_results_list)
        list.layoutManager = linearLayoutManager
        // The adapter is chosen once here: product-code searches use the product list, and every
        // other type uses the catalog list.
        list.adapter = if (searchType == SearchType.PRODUCT_CODE) productListAdapter else searchCatalogsAdapter
        list.addOnScrollListener(SearchScrollListener(list, this, searchType!!))
        throttleUtility = ThrottleUtility(lifecycle, viewModel)
        // The three controls share one listener class and differ only in the code passed to it.
        view.findViewById<View>(R.id.image_search_button).setOnClickListener(SearchClickListener(0, this))
        view.findViewById<View>(R.id.search_filter_layout).setOnClickListener(SearchClickListener(1, this))
        view.findViewById<View>(R.id.search_clear_filter).setOnClickListener(SearchClickListener(2, this))
        updateFilterLabel(viewModel.appliedFilter)
        // A blank term starts no search here.
        if (mSearchTerm.isNotBlank()) viewModel.searchByText(mSearchTerm, false)
    }

    /** The filter label counts the filter groups applied; the dot shows while any is. */
    fun updateFilterLabel(filter: Filter?) {
        // count is text: null or empty shows plain "Filter", while "2" shows "Filter (2)" and the
        // dot. requireView throws when the fragment has no view, so call this only while its view
        // exists.
        val count = filter?.count
        requireView().findViewById<TextView>(R.id.filter_label).text = if (count.isNullOrEmpty()) "Filter" else "Filter ($count)"
        requireView().findViewById<AppCompatImageView>(R.id.filter_indicator).visibility =
            if (count.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun showNoResults(noResults: Boolean) {
        // Empty results with no filter applied leave this layout hidden; the cached view must
        // exist when this runs.
        findCachedViewById(R.id.layout_filter_no_results)!!.visibility =
            if (noResults && viewModel.appliedFilter != null) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // the picked gallery image: catalogs that look like it
            12 -> data?.data?.path?.let { path ->
                mImageSearchTerm = path
                searchType = SearchType.IMAGE
                viewModel.searchType = SearchType.IMAGE
                // The offset returns to 0 so the image results start from their first page.
                viewModel.offset = 0
                findCachedViewById(R.id.txt_fetching_images)!!.visibility = View.VISIBLE
                viewModel.searchByImage(path)
            }
            // the filter screen's choice: the name search runs again with it
            16 -> {
                // A result without the extra leaves appliedFilter null, which clears the filter.
                viewModel.appliedFilter = data?.getParcelableExtra(Filter.DATA)
                updateFilterLabel(viewModel.appliedFilter)
                // Old catalogs are cleared first, so the filtered results are not appended to
                // them.
                searchCatalogsAdapter.clearItems()
                viewModel.searchByText(mSearchTerm, false)
            }
        }
    }

    override fun showVariantPicker(entity: ResellerFeedEntity) {
        // Stored before the request, so it is already set when the variant response arrives.
        singleResellerFeedEntity = entity
        productListViewModel.loadResellerProductVariants(entity)
    }

    override fun orderNow(entity: ResellerFeedEntity) {
        // Order now goes through the same variant picker instead of ordering directly.
        showVariantPicker(entity)
    }

    private fun showVariantSheet(response: ProductVariantResponse) {
        // Each call builds a fresh sheet and adapter; the holder gives the selection handler and
        // the order button a way back to this fragment.
        val dialog = BottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheet_RoundCorner)
        val sheet = layoutInflater.inflate(R.layout.bottomsheet_product_variant, null)
        val holder = VariantDialogHolder(this)
        val adapter = ProductVariantAdapter(response)
        adapter.onProductVariantSelected = VariantSelectionHandler(sheet, holder)
        // The first variant is bound to the button up front. With a null or empty list, the button
        // keeps its inflated look and the selection fields keep their older values.
        response.productVariants?.firstOrNull()?.let { bindVariantOrderButton(sheet, it, response) }
        sheet.findViewById<CustomTextView>(R.id.order_now).setOnClickListener(ResellerFeedClickListener(dialog, holder))
        sheet.findViewById<CustomAttributesRecyclerView>(R.id.variant_recycler_view).adapter = adapter
        dialog.setContentView(sheet)
        dialog.show()
    }

    /** A sold-out variant offers "notify me"; any other one goes on to the cart. */
    fun bindVariantOrderButton(view: View, variant: ProductVariant, response: ProductVariantResponse) {
        // Kept on the fragment, so binding another variant replaces the previous choice.
        selectedVariant = variant
        selectedVariantResponse = response
        val orderNow = view.findViewById<CustomTextView>(R.id.order_now)
        // A quantity of 0 gives "notify me", while 3 or a null quantity gives "continue", since
        // null is not 0.
        if (variant.productVariantQuantity?.toInt() == 0) {
            orderNow.text = getString(R.string.OOS_notifyMeWhenAvailable).foregroundColor(ContextCompat.getColor(requireContext(), R.color.bright_blue))
            orderNow.setBackgroundResource(R.drawable.border_blue)
        } else {
            orderNow.text = getString(R.string.OOS_continue).foregroundColor(Color.WHITE)
            orderNow.setBackgroundResource(R.drawable.button_blue_background)
        }
    }

    companion object {
        const val SEARCH_TERM = "SEARCH_TERM"
        const val SEARCH_TYPE = "SEARCH_TYPE"

        /**
         * The type is stored by its name and initViews reads it back with valueOf, so the two must
         * stay in step.
         */
        fun newInstance(searchTerm: String, searchType: SearchType): SearchResultsFragment = SearchResultsFragment().apply {
            arguments = Bundle().apply {
                putString(SEARCH_TERM, searchTerm)
                putString(SEARCH_TYPE, searchType.name)
            }
        }
    }
}
