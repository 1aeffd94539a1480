/*
 * Lets the user search their saved addresses and pick from a paged list. A search IME action
 * stores the query, empties the adapter's list and asks the view model to search.
 * AddressScrollListener later pages through the same query using searchText. Observers on
 * loadingLive and addressesResult toggle the progress bar, toggle the empty message and pass
 * result rows to the adapter. The back button and the footer are wired through ActionClickListener
 * with codes 0 and 1.
 */
package com.o1.shop.ui.useraddress.addressList

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.delivery.AddressListAdapter
import app.address.delivery.AddressViewModel
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProviderFactories
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import com.o1.dash101.R
import kotlinx.android.synthetic.main.activity_search_address.*

class SearchAddressActivity : BaseActivity<AddressViewModel>() {

    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var addressAdapter: AddressListAdapter
    // This value is shared with AddressScrollListener. It stays null until the first search, so
    // paging before any search passes null.
    var searchText: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_search_address
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        with(activityComponent as ViewModelComponent) {
            viewModel = createPaymentViewModel()
            linearLayoutManager = ProviderFactories.createActivityLayoutManager(module)
            addressAdapter = ProviderFactories.createActivityLifecycleBinding(module)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingLive.observe(this, Observer { isLoading ->
            isLoading?.let { loading ->
                loadingProgress.visibility = if (loading) View.VISIBLE else View.GONE
            }
        })

        viewModel.addressesResult.observe(this, Observer {
            // This is true only when data is present and empty. Null data gives false, so the
            // empty message stays hidden.
            val isNoResult = it?.data?.isEmpty() == true
            noAddressMsg.visibility = if (it != null && isNoResult) View.VISIBLE else View.GONE
            it?.data?.let { items -> addressAdapter.updateItems(items) }

        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Creation reuses the return-from-background path, so the page view is tracked both at
        // creation and on every return.
        onReturnFromBackground()
        backButton.setOnClickListener(ActionClickListener(0, this))
        search.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchText = v.text.toString()
                    // Rows from the previous query are dropped from the adapter's list before the
                    // new query is sent.
                    addressAdapter.dataList.clear()
                    viewModel.searchAddresses(searchText)
                    // Returning true consumes the search action. Other actions return false so the
                    // keyboard keeps its default handling.
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        userAddressList.layoutManager = linearLayoutManager
        userAddressList.adapter = addressAdapter
        userAddressList.addOnScrollListener(AddressScrollListener(userAddressList, this))
        addressFooter.setOnClickListener(ActionClickListener(1, this))
    }

    override fun onReturnFromBackground() {
        try {
            pageName = "REACT_BUYER_ADDRESS_SEARCH"
            pendingParams = hashMapOf()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            // The old AnalyticsErrorReporter.label is passed to trackPageView before it is reset,
            // so the page view carries the label left by the previous screen.
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

    }

    override fun onSessionCleared() {

    }
}
