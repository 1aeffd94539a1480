/*
 * Sets up a theme customization screen hosting a panel fragment, with a toolbar settings icon and
 * back button that both use ThemePanelClickListener, distinguished by 0 and 1. A tooltip is
 * limited by a hit count that the view model stores across launches. The count is read once in
 * initViews and cached in toolTipHitCount, then compared when the tooltip is toggled. The panel
 * fragment can also hide or show the tooltip through its visibilityListener. Back and home both
 * pop the fragment back stack, and the title is restored when the panel fragment comes back to the
 * front.
 */
package com.o1.shop.ui.teldeLioPanel

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.catalog.data.SupportRemoteSource
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.RhoFactory
import app.factory.replaceFragment
import app.ui.base.BaseActivity
import app.teldelio.TeldeLioPanelFragment
import app.teldelio.TeldeLioViewModel
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import unnamed.ThemePanelClickListener

class TeldeLioPanelActivity : BaseActivity<TeldeLioViewModel>() {

    companion object {
        const val DEFAULT_HIT_COUNT = 0
    }

    /**
     * Must be set from the view model before the first updateToolTipVisibility call, or the check
     * sees the default 0 and shows the tooltip.
     */
    private var toolTipHitCount: Int = DEFAULT_HIT_COUNT


    override fun getLayoutRes(): Int = R.layout.activity_customize_webstore_theme
    override fun onSessionCleared() {}
    override fun onReturnFromBackground() {}


    /**
     * Builds the view model through a RhoFactory that gets a SupportRemoteSource and the store
     * preferences repository, which back the stored hit count.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = ((activityComponent) as ViewModelComponent).run {

            ViewModelProvider(
                module.activity,
                ViewModelFactory(
                    TeldeLioViewModel::class,
                    RhoFactory(
                        parent.provideSchedulerProvider(),
                        parent.provideCompositeDisposable(),
                        parent.provideNetworkErrorMapper(),
                        SupportRemoteSource(
                            parent.provideNetworkService()
                        ),
                        parent.provideStorePreferencesRepository()
                    )
                )
            )[TeldeLioViewModel::class.java]
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {

        toolbar = findViewById(R.id.new_toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
        findViewById<ImageView>(R.id.customImage).run {
            setImageResource(R.drawable.ic_ctw_settings)
            visibility = View.VISIBLE
            setOnClickListener(ThemePanelClickListener(0, this@TeldeLioPanelActivity))
        }

        findViewById<ImageView>(R.id.backButton).run {
            setOnClickListener(ThemePanelClickListener(1, this@TeldeLioPanelActivity))
        }

        findViewById<CustomTextView>(R.id.titleToolbar).run {
            text = resources.getString(R.string.customize_theme_list_title)
            setTextColor(ContextCompat.getColor(this@TeldeLioPanelActivity, R.color.grey_shade_4))
        }

            // Example: a stored 2 shows the tooltip now and writes 3; on the next launch 3 is not
            // below 3, so it stays hidden.
            toolTipHitCount = viewModel.getToolTipVisibilityHitCount()
       updateToolTipVisibility(true)

        // Only the stored value is incremented and the cached field keeps the value read above.
        // Because the check is <=3, the stored count stops at 4 (stored 3 writes 4, stored 4
        // writes nothing).
        if(toolTipHitCount <=3){
            viewModel.setToolTipVisibilityHitCount(toolTipHitCount+1)
        }

        val teldeLioPanelFragment = TeldeLioPanelFragment()
        // The fragment can pass false to hide the tooltip. Passing true still shows it only while
        // the cached count is below 3.
        teldeLioPanelFragment.visibilityListener = { show -> updateToolTipVisibility(show) }

        replaceFragment(
            R.id.container,
            teldeLioPanelFragment
        ) {
            addToBackStack(TeldeLioPanelFragment::class.java.simpleName)
        }
    }


    /**
     * Both tooltip views switch together, becoming visible only when show is true and the count is
     * under 3, and gone in every other case.
     */
    fun updateToolTipVisibility(show: Boolean) {
        if (toolTipHitCount < 3 && show) {
            findViewById<ImageView>(R.id.tool_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tool_tip_text).visibility = View.VISIBLE

        } else {
            findViewById<ImageView>(R.id.tool_tip).visibility = View.GONE
            findViewById<TextView>(R.id.tool_tip_text).visibility = View.GONE

        }
    }

    /**
     * If a pop succeeds and fragments remain, the first one's tag is checked so the panel title
     * comes back. If nothing was popped or no fragment remains, the default back handling runs.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.popBackStackImmediate()) {
            if (supportFragmentManager.fragments.size > 0) {
                supportFragmentManager.fragments[0].run {
                    if (tag == TeldeLioPanelFragment::class.java.simpleName) {
                        val titleText = this@TeldeLioPanelActivity.getString(R.string.customize_theme_list_title)
                        findViewById<CustomTextView>(R.id.titleToolbar).text = titleText
                    }
                }
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Sends the toolbar home item through onBackPressed so it follows the same pop-and-title
     * logic.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
