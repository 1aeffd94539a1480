/*
 * Hosts OrderOptionsFragment inside a screen with a white top toolbar. injectComponent creates the
 * view model through an EpsilonTwoFactory built from the parent component's scheduler, disposable
 * and network helper, and no user repository. initViews sets up the toolbar, wires the back button
 * to FinishClickListener and gives it a grey title. It adds the fragment to its container only
 * when there is no saved state, so after recreation the fragment manager's restored copy is used
 * and no second copy is stacked on top.
 */
package com.o1.shop.ui.orderOptions

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.EpsilonTwoFactory
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.order.options.FinishClickListener
import app.order.options.SimpleViewModel as OrderOptionsActivityViewModel
import app.order.options.OrderOptionsFragment
import app.util.ViewModelFactory

class OrderOptionsActivity : BaseActivity<OrderOptionsActivityViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        val viewModelComponent = activityComponent as ViewModelComponent
        val orderListProvider = EpsilonTwoFactory(
            viewModelComponent.parent.schedulerProvider(),
            viewModelComponent.parent.compositeDisposable(),
            viewModelComponent.parent.networkHelper()
        )
        // The provider is scoped to the activity, so a configuration change returns the existing
        // view model and the factory is not used again.
        viewModel = ViewModelProvider(
            viewModelComponent.module.activity,
            ViewModelFactory(
                OrderOptionsActivityViewModel::class,
                orderListProvider
            )
        ).get(OrderOptionsActivityViewModel::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val navigationBar: Toolbar = findViewById(R.id.new_toolbar)
        // The inherited toolbar property is set before setupToolbar is called with the white
        // toolbar layout and DEFAULT_VALUE, which is 0.
        toolbar = navigationBar
        setupToolbar(navigationBar, this, R.layout.layout_top_toolbar_white, DEFAULT_VALUE)
        findViewById<ImageView>(R.id.backButton).setOnClickListener(FinishClickListener(this))
        // Both the title text and its colour are resolved from resources each time the views are
        // initialised.
        findViewById<CustomTextView>(R.id.titleToolbar).run {
            text = context.getString(R.string.oder_option_title)
            setTextColor(ContextCompat.getColor(this@OrderOptionsActivity, R.color.grey_shade_4))
        }
        // Adds a new OrderOptionsFragment on first creation only, tagged with
        // OrderOptionsFragment.TAG.
        if (savedInstanceState == null) {
            addFragment(
                R.id.frame_order_option_fragment_container,
                OrderOptionsFragment(),
                OrderOptionsFragment.TAG
            )
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_order_options

    override fun onReturnFromBackground() {

    }

    override fun onSessionCleared() {

    }
}
