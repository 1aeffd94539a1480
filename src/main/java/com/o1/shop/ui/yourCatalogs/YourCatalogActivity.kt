/*
 * Hosts YourCatalogFragment: it builds a CatalogStubViewModel, reads a tab index and catalog id
 * from the launching intent and passes them to the fragment as PAGE_TO_SELECT and
 * PRODUCT_DETAIL_CATALOG_ID arguments. createIntent writes the same extra keys that initViews
 * reads. The fragment is added only on first creation; after recreation the one restored by the
 * fragment manager is kept.
 */
package com.o1.shop.ui.yourCatalogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.NuFactory
import app.factory.addFragment
import app.ui.base.BaseActivity
import g.a.a.a.catalog.CatalogStubViewModel
import g.a.a.a.catalog.YourCatalogFragment
import app.util.ViewModelFactory
import com.o1.dash101.R
import org.json.JSONObject

class YourCatalogActivity : BaseActivity<CatalogStubViewModel>() {
    /**
     * Stays 0 when the intent carries no PRODUCT_DETAIL_CATALOG_ID extra.
     */
    var productDetailCatalogId = 0L
    var tabPosition = 0

    override fun onReturnFromBackground() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_your_catalog
    }

    override fun onSessionCleared() {
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent
        val activityModule = component.activityModule
        val schedulerProvider = component.appComponent.getSchedulerProvider()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.appComponent.getCompositeDisposable()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val networkErrorMapper = component.appComponent.getNetworkErrorMapper()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        viewModel = ViewModelProvider(
            activityModule.activity,
            ViewModelFactory(
                CatalogStubViewModel::class,
                NuFactory(
                    schedulerProvider,
                    compositeDisposable,
                    networkErrorMapper
                )
            )
        )[CatalogStubViewModel::class.java]
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (getIntent() != null) {
            getIntent().getExtras()?.let {
                // Precedence runs tab_position first, then DESTINATION_SCREEN_INFO; with
                // tab_position 2 and {"tabNumber":1} the fragment opens page 1.
                if (it.containsKey(TAB_POSITION_KEY)) {
                    tabPosition = it.getInt(TAB_POSITION_KEY)
                }
                if (it.containsKey("PRODUCT_DETAIL_CATALOG_ID")) {
                    productDetailCatalogId = it.getLong("PRODUCT_DETAIL_CATALOG_ID")
                }
                // screen info passed as JSON overrides the tab to open
                if (it.containsKey("DESTINATION_SCREEN_INFO") && !it.getString("DESTINATION_SCREEN_INFO").isNullOrBlank()) {
                    // Invalid JSON or a missing tabNumber makes JSONObject throw JSONException,
                    // which initViews does not catch.
                    tabPosition = JSONObject(it.getString("DESTINATION_SCREEN_INFO")!!).getInt("tabNumber")
                }
            }
        }
        // Built on every call, but used only when the fragment is added below.
        val arguments = Bundle()
        arguments.putInt("PAGE_TO_SELECT", tabPosition)
        arguments.putLong("PRODUCT_DETAIL_CATALOG_ID", productDetailCatalogId)
        val fragment = YourCatalogFragment()
        fragment.arguments = arguments
        // Skipped when restoring state, so a recreated activity does not stack a second fragment
        // on the restored one.
        if (savedInstanceState == null) addFragment(
            R.id.fragment_your_catalog,
            fragment,
            YourCatalogFragment.TAG
        )
    }

    companion object {
        /**
         * Private, so createIntent is the only way outside callers set this extra.
         */
        private val TAB_POSITION_KEY = "tab_position"
        private val TAG: String = YourCatalogActivity::class.java.simpleName

        /**
         * Both extras are always written, so createIntent(context) yields tab 0 and catalog id 0,
         * and containsKey is true for both.
         */
        fun createIntent(
            context: Context,
            tabPosition: Int = 0,
            productDetailCatalogId: Long = 0L
        ): Intent {
            val intent = Intent(context, YourCatalogActivity::class.java)
            intent.putExtra(TAB_POSITION_KEY, tabPosition)
            intent.putExtra("PRODUCT_DETAIL_CATALOG_ID", productDetailCatalogId)
            return intent
        }

    }
}
