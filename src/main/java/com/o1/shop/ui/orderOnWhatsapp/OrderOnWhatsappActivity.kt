/*
 * Settings screen holding one switch for the order-on-WhatsApp option. initViews seeds the switch
 * from the SWITCH_STATUS extra and sets up a toolbar with a back arrow. Each later toggle logs an
 * analytics event and calls setOrderOnWhatsappFacility on the view model. observeViewModel watches
 * resultLiveData, showing the loader while a request runs and a toast on success or error. The
 * view model receives a StoreRepository over the network service plus the shared scheduler,
 * disposables, error mapper and store preferences.
 */
package com.o1.shop.ui.orderOnWhatsapp

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.catalog.data.StoreRepository
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.order.whatsapp.OrderOnWhatsappViewModel
import app.ui.base.BaseActivity
import app.util.AppUtils
import app.util.ViewModelFactory
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.bumptech.glide.load.engine.DiskCacheStrategy as k
import kotlinx.android.synthetic.main.activity_order_on_whatsapp.*

class OrderOnWhatsappActivity : BaseActivity<OrderOnWhatsappViewModel>() {


    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).let { viewModelComponent ->
            val schedulerProvider = viewModelComponent.parent.schedulerProvider()
            val compositeDisposable = viewModelComponent.parent.compositeDisposable()
            val networkHelper = viewModelComponent.parent.networkErrorMapper()
            val orderOnWhatsappRepository = StoreRepository(viewModelComponent.parent.networkService())
            val userRepository = viewModelComponent.parent.storePreferencesRepository()
            val viewModel = ViewModelProvider(
                viewModelComponent.module.activity,
                ViewModelFactory(OrderOnWhatsappViewModel::class) {
                    OrderOnWhatsappViewModel(
                        schedulerProvider,
                        compositeDisposable,
                        networkHelper,
                        userRepository,
                        orderOnWhatsappRepository
                    )
                }
            ).get(OrderOnWhatsappViewModel::class.java)
            this.viewModel = viewModel
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_order_on_whatsapp

    override fun initViews(savedInstanceState: Bundle?) {
        // The header image loads from a fixed remote URL; k.DATA is passed to the request
        // unchanged.
        Glide.with(this)
            .load("https://image-uploads.example/orderOnWhatsapp/OrderOnwhatsapp.png").diskCacheStrategy(k.DATA)
            .into(image_header)

        if(intent != null && intent.extras != null)
        // This braceless if is the whole body of the null check above. The initial state is
        // applied before the listener is attached further down, so seeding the switch sends no
        // analytics event and no update request.
        if(intent.extras!!.containsKey("SWITCH_STATUS")){
            switch_button.isChecked = intent.extras!!.getBoolean("SWITCH_STATUS")
        }
        val toolbar = app_toolbar
        toolbar.setNavigationIcon(AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this))
        // An empty title leaves only the navigation arrow visible in the toolbar.
        toolbar.title = ""
        setSupportActionBar(toolbar)

        // Enabling home-as-up makes the arrow deliver android.R.id.home, which
        // onOptionsItemSelected turns into a back press.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
        }
        switch_button.setOnCheckedChangeListener { buttonView, isChecked ->
            AppAnalyticsManager.getInstance()!!.trackEvent(AnalyticsEvent("ORDER_ON_WHATSAPP_ONLY_UPDATED").addProperties(hashMapOf(Pair("STATUS", if (isChecked) "ON" else "OFF"))).forPlatforms(Platform.CLEVER_TAP))
            viewModel.setOrderOnWhatsappFacility(isChecked)
        }

    }


    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.resultLiveData.observe(this, Observer { eventData ->
            setLoaderVisible(eventData.isLoading)

            // Success is checked before error. An emission with neither flag set, such as while
            // loading, only changes the loader.
            when {
                eventData.isSuccess -> {
                    AppUtils.showShortGreyToast(this, getString(R.string.settings_saved_message))
                }
                eventData.isError -> {
                    AppUtils.showShortGreyToast(this, getString(R.string.settings_unsaved_message))
                }
            }
        })
    }


    override fun onSessionCleared() {

    }

    override fun onReturnFromBackground() {

    }

    // Back arrow presses are consumed here as a back press; any other item goes to the base
    // implementation.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle menu item clicks
        if (android.R.id.home === item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
