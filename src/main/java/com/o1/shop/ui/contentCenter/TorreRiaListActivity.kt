/*
 * Hosts a single TorreRiaFragment behind a toolbar with a back arrow and hands it a store logo
 * URL. The URL comes from the intent extra that createIntent writes. When that extra is missing or
 * empty, it comes from the user repository instead. The URL is resolved in initViews before the
 * fragment is built.
 */
package com.o1.shop.ui.contentCenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.torreria.TorreRiaFragment
import app.torreria.TorreRiaShareViewModel
import app.util.AppUtils
import com.o1.dash101.R

class TorreRiaListActivity : BaseActivity<TorreRiaShareViewModel>() {

    private var storeLogoUrl = ""

    override fun getLayoutRes() = R.layout.activity_daily_promotions
    override fun onSessionCleared() = Unit

    companion object {

        /**
         * Extra key shared by createIntent and initViews; both must use the same key for the logo
         * to arrive.
         */
        private const val STORE_LOGO_URL = "STORE_LOGO_URL"

        @JvmStatic
        fun createIntent(context: Context, storeLogo: String): Intent {
            val intent = Intent(context, TorreRiaListActivity::class.java)
            intent.putExtra(STORE_LOGO_URL, storeLogo)
            return intent
        }
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = (activityComponent as ViewModelComponent).createCartViewModel()
    }

    override fun initViews(bundle: Bundle?) {
        // A missing extra becomes an empty string, so the fallback below handles a missing and an
        // empty logo the same way.
        storeLogoUrl = intent?.getStringExtra(STORE_LOGO_URL) ?: ""
        // Fall back to the logo stored for the user's store
        if (storeLogoUrl.isEmpty()) {
            storeLogoUrl = viewModel.userRepository.getStoreLogoUrl()
        }
        val toolbar: Toolbar = findViewById(R.id.app_toolbar)
        toolbar.navigationIcon = AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val torreRiaFragment = TorreRiaFragment.newInstance(storeLogoUrl)
        // The fragment is added only on first creation; after recreation the restored fragment is
        // already in the container, and adding it again would stack a second copy.
        if (bundle == null) addFragment(R.id.container, torreRiaFragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onReturnFromBackground() {}
}
