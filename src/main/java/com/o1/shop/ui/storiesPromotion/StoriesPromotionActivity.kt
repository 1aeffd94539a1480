/*
 * Hosts the stories promotion fragment under a toolbar with a back arrow, passing it the store
 * logo URL from the launch intent. newIntent writes the URL under the key that initViews reads.
 * The fragment is added only on a fresh start, and the toolbar's home button acts as back.
 */
package com.o1.shop.ui.storiesPromotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.o1.dash101.R
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.addFragment
import app.stories.promotion.StoriesPromotionFragment
import app.stories.promotion.StoriesPromotionViewModel
import app.util.AppUtils

class StoriesPromotionActivity : BaseActivity<StoriesPromotionViewModel>() {

    /**
     * Left empty when the intent has no STORE_LOGO_URL extra, and the fragment then gets an empty
     * string.
     */
    private var storeLogoUrl: String = ""

    companion object {
        fun newIntent(context: Context, storeLogo: String): Intent {
            return Intent(context, StoriesPromotionActivity::class.java)
                .apply {
                    putExtra("STORE_LOGO_URL", storeLogo)
                }
        }
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = (activityComponent as ViewModelComponent).createStoriesViewModel()
    }

    override fun getLayoutRes(): Int = R.layout.activity_stories_promotion

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        toolbar.navigationIcon = AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this)
        setSupportActionBar(toolbar)
        intent?.extras?.run {
            if (containsKey("STORE_LOGO_URL")) {
                // The stored value must be a non-null String; the cast throws for anything else.
                storeLogoUrl = get("STORE_LOGO_URL") as String
            }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Skipped on recreation, since the fragment manager restores the existing fragment.
        if (savedInstanceState == null) addFragment(
            R.id.container,
            StoriesPromotionFragment.getInstance(storeLogoUrl)
        )
    }

    override fun onSessionCleared() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow arrives as android.R.id.home, and is handled like the system
            // back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onReturnFromBackground() {
    }
}
