/*
 * Hosts CtwProductCategoryFragment under a toolbar titled with select_category. The fragment
 * receives a source class name and an order id that arrive as Intent extras written by newIntent.
 * injectComponent obtains an EmptyViewModel through ViewModelProvider, using a factory backed by
 * CartSessionProvider. initViews reads both extras into fields, then adds the fragment under a
 * fixed tag, or shows the one the fragment manager already holds under that tag, and records it in
 * currentFragment.
 */
package com.o1.shop.ui.whatsappads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ctw.payment.CtwProductCategoryFragment
import app.ctw.payment.EmptyViewModel
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.CartSessionProvider
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class CTWConfirmProductCategoryActivity : BaseActivity<EmptyViewModel>() {

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Fragment currently shown in the container; it is null until initViews builds its first
     * transaction.
     */
    private var currentFragment: Fragment? = null
    /**
     * Both fields default to empty and keep that value when the Intent carries no extras. They
     * reach the fragment only when a new one is created.
     */
    private var sourceClassName = ""
    private var razorPayOrderId = ""

    companion object {

        /**
         * The keys sourceClassName and razorPayOrderId written here must match the literals
         * initViews reads.
         */
        fun newIntent(context: Context, className: String, razorPayOrderId: String): Intent {
            val mIntent = Intent(context, CTWConfirmProductCategoryActivity::class.java)
            mIntent.putExtra("sourceClassName", className)
            mIntent.putExtra("razorPayOrderId", razorPayOrderId)
            return mIntent
        }
    }

    override fun onReturnFromBackground() {
        /*nothing to be done here*/
    }

    override fun onSessionCleared() {

    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        // Fails with ClassCastException unless the component is a ViewModelComponent, whose parent
        // supplies the three dependencies handed to CartSessionProvider.
        val viewModelComponent = (activityComponent as ViewModelComponent)
        val activityModule = viewModelComponent.module
        val parentComponent = viewModelComponent.parent
        val scheduleProvider = parentComponent.schedulerProvider()
        val compositeDisposable = parentComponent.compositeDisposable()
        val networkErrorTransformer = parentComponent.networkHelper()

        val viewModelFactory = ViewModelFactory(
            EmptyViewModel::class, CartSessionProvider(
                scheduleProvider,
                compositeDisposable,
                networkErrorTransformer
            )
        )
        val viewModelProvider = ViewModelProvider(activityModule.activity, viewModelFactory).get(
            EmptyViewModel::class.java
        )

        viewModel = viewModelProvider
    }

    override fun initViews(savedInstanceState: Bundle?) {

        toolbar = getCachedView(R.id.new_toolbar) as Toolbar
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)

        (getCachedView(R.id.titleToolbar) as CustomTextView).apply {
            text = resources.getString(R.string.select_category)
            setTextColor(ContextCompat.getColor(this@CTWConfirmProductCategoryActivity, R.color.grey_shade_4))
        }

        // When extras exist, both keys are required: a missing or null value makes initViews throw
        // NullPointerException.
        if (intent != null && intent.extras != null) {
            intent.extras?.let { bundle ->
                sourceClassName = bundle.getString("sourceClassName") ?: throw NullPointerException()
                razorPayOrderId = bundle.getString("razorPayOrderId") ?: throw NullPointerException()
            }
        }

        // On a new instance currentFragment is null, so this block runs. findFragmentByTag finds a
        // fragment the manager kept across recreation, and reusing it avoids adding a second copy
        // to the container. A reused fragment keeps its earlier arguments, not the current extras.
        if (currentFragment !is CtwProductCategoryFragment) {
            supportFragmentManager.beginTransaction().apply {
                val tag = "CTWConfirmProductCategoryFragment"
                var fragment: CtwProductCategoryFragment? =
                    supportFragmentManager.findFragmentByTag(tag) as CtwProductCategoryFragment?

                if (fragment == null) {
                    fragment = CtwProductCategoryFragment.newInstance(sourceClassName, razorPayOrderId)
                    add(R.id.fragment_container_ctw_product_category, fragment, tag)
                } else {
                    show(fragment)
                }

                // Hides a different fragment shown earlier; with currentFragment still null,
                // nothing is hidden.
                currentFragment?.let {
                    hide(it)
                }
                // commit schedules the transaction instead of running it at once. currentFragment
                // is assigned right after, so it already points at the fragment before the
                // transaction executes.
                commit()
                currentFragment = fragment
            }
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_ctw_confirm_product_category
    }

    /**
     * Lazily creates viewCache and calls findViewById only when the id has no non-null entry yet.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view: View? = viewCache?.get(resId)
        if (view == null) {
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }
}
