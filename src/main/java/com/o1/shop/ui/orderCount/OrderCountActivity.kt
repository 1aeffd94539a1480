/*
 * Shows the order count for an offer. initViews works out an offer id from the launching intent
 * and passes it to OrderCountViewModel.getOrderCount. observeViewModel then renders each resource
 * published on orderCountLiveData: the progress bar follows the loading flag, and on success the
 * banner, toolbar title, count, terms and timer are filled from the data. The view model is built
 * in injectComponent from the shared scheduler, disposables, error mapper and store preferences,
 * plus an OrderCountNetwork over the network service.
 */
package com.o1.shop.ui.orderCount

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ordercount.OrderCountNetwork
import app.ordercount.OrderCountViewModel
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.gson.Gson
import com.o1.dash101.R
import com.ixneto.prizes.ListElement
import kotlinx.android.synthetic.main.activity_order_count.*

class OrderCountActivity : BaseActivity<OrderCountViewModel>() {

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).let { viewModelComponent ->
            val schedulerProvider = viewModelComponent.parent.schedulerProvider()
            val compositeDisposable = viewModelComponent.parent.compositeDisposable()
            val networkHelper = viewModelComponent.parent.networkErrorMapper()
            val orderCountRepository = OrderCountNetwork(viewModelComponent.parent.networkService())
            val userRepository = viewModelComponent.parent.storePreferencesRepository()
            // Scoped to the activity, so the same view model survives rotation and the factory
            // only runs on first creation.
            val viewModel = ViewModelProvider(
                    viewModelComponent.module.activity,
                    ViewModelFactory(OrderCountViewModel::class) {
                        OrderCountViewModel(
                                schedulerProvider,
                                compositeDisposable,
                                networkHelper,
                                orderCountRepository,
                                userRepository
                        )
                    }
            ).get(OrderCountViewModel::class.java)
            this.viewModel = viewModel
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_order_count

    override fun initViews(bundle: Bundle?) {
        setSupportActionBar(app_toolbar)
        var offerId: Long? = null
        // Extras are checked in a fixed priority: banner_offerid wins even if the other keys are
        // present, then DESTINATION_SCREEN_INFO, then offerId.
        if(intent.hasExtra("banner_offerid")) {
            offerId = intent.getLongExtra("banner_offerid", 0L)
        }else if(intent.hasExtra("DESTINATION_SCREEN_INFO")){
            val destinationScreenInfo = intent.getStringExtra("DESTINATION_SCREEN_INFO")
            // The JSON is read as a ListElement and only its offerId is kept. A null string
            // becomes empty input, for which Gson yields null, so getOrderCount receives a null
            // id.
            offerId = Gson()?.fromJson(destinationScreenInfo?:"",
                    ListElement::class.java)?.offerId
        }else{
            // With none of the keys present, the id is 0 rather than null.
            offerId = intent.getLongExtra("offerId",0L)
        }
        viewModel.getOrderCount(offerId)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.orderCountLiveData.observe(this, Observer { result ->
            result?.let { resource ->
                val progressBar:ProgressBar = loadingProgress
                // The bar shows only while loading, so it is hidden again for both success and
                // error results.
                progressBar.setVisibility(if (resource.isLoading) View.VISIBLE else View.GONE)

                if (resource.isSuccess) {
                    resource.data?.let { orderCount ->
                        Glide.with(this).load(orderCount.supplyOfferImage)
                                .transition(DrawableTransitionOptions.withCrossFade()).fitCenter().into(order_count_banner)

                        // A blank name, including whitespace only, leaves the existing toolbar
                        // title in place.
                        if (!orderCount.offerName.isBlank()) {
                            app_toolbar.title = orderCount.offerName
                        }
                        order_count?.let {
                            orderCount.let {
                                // Padding only reaches two characters, so 7 shows as "07" while
                                // 123 stays "123".
                                order_count?.text = it.ordersYet.toString().padStart(2, '0')
                            }

                        }
                        // Header and content are always shown or hidden together. Entries are
                        // joined one per line, so ["A", "B"] becomes "A\nB".
                        if (!orderCount.termsNConditions.isEmpty()) {
                            terms_and_conditions.visibility = View.VISIBLE
                            terms_and_conditions_content.visibility = View.VISIBLE
                            terms_and_conditions_content?.let {
                                it.text = orderCount.termsNConditions.joinToString(separator = "\n")
                            }
                        } else {
                            terms_and_conditions.visibility = View.GONE
                            terms_and_conditions_content.visibility = View.GONE
                        }
                        // The timer text is set before start is called with endTime. When
                        // showTimer is false the view is only hidden and start is never called.
                        if (orderCount.showTimer) {
                            count_down_timer?.let {
                                it.text = (orderCount.timerText)
                            }
                            count_down_timer?.start(orderCount.endTime)
                            count_down_timer?.visibility = View.VISIBLE
                        }else{
                            count_down_timer?.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    override fun onSessionCleared() {

    }

    override fun onReturnFromBackground() {

    }

    // The home id comes from the toolbar's up arrow. It is treated as a back press and returns
    // true so the event is consumed.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle menu item clicks
        if (android.R.id.home === item.itemId) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)

    }
}
