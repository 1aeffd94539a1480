/*
 * Lists the customizable themes in a two-column grid and opens a DialogHostFragment preview for
 * the theme that is tapped. initViews sets up the grid and the adapter's click handler, then
 * requests getCustomizeThemes on the io scheduler. ThemeListSuccessConsumer posts the applied
 * theme id to toolTipHitCount and the list to themes, and observeViewModel feeds both into the
 * adapter. teldeLioAdapter is lateinit and created in injectDependencies, so that must run before
 * initViews. visibilityListener gets false when a preview opens and true on every resume, both
 * gated by dispatchVisibility.
 */
package app.teldelio

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.addFragment
import app.factory.isNotZero
import app.inventory.widgets.GridSpacingDecoration
import app.ui.base.BaseViewModelFragment
import com.o1.dash101.R
import com.o1.shop.ui.teldeLioPanel.TeldeLioPanelActivity
import com.o1.shop.ui.view.CustomTextView
import kotlinx.android.synthetic.main.fragment_theme_list.*
import kotlin.math.roundToInt

class TeldeLioPanelFragment
    : BaseViewModelFragment<TeldeLioViewModel>() {

    lateinit var teldeLioAdapter: ThemeListAdapter

    // When this is null, the value sent by dispatchVisibility is simply dropped.
    var visibilityListener: ((Boolean) -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun trackScreen() {
        if (AppAnalyticsManager.getInstance() == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.getInstance()!!.run {
            trackEvent(AnalyticsEvent("PAGE_VIEWED").apply {
                eventProperties = hashMapOf(Pair("PAGE_NAME", "CUSTOMIZE_WEBSTORE_THEMES"))
                forPlatforms(Platform.CLEVER_TAP)
            })
        }
    }

    override fun initViews(view: View) {
        // The grid is vertical and not reversed, with 2 spans; this 2 must match the span count
        // given to GridSpacingDecoration below.
        GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false).apply {
            theme_list.layoutManager = this
            // Sends visibility false, adds the preview into R.id.container on the back stack so
            // that back returns here, and sets the toolbar title.
            teldeLioAdapter.onThemeClick = { theme ->
                dispatchVisibility(false)
                (activity as TeldeLioPanelActivity).apply {
                    addFragment(
                            R.id.container,
                            DialogHostFragment().apply {
                                arguments = Bundle().apply {
                                    // SELECTED_THEME is the key that DialogHostFragment.initViews
                                    // reads.
                                    putParcelable("SELECTED_THEME", theme)
                                }
                            }) {
                        addToBackStack(DialogHostFragment::class.java.simpleName)
                    }
                    // Example: a themeName of "Classic" gives the title "Theme: Classic".
                    val title = StringBuilder("Theme: ").append(theme.themeName).toString()
                    findViewById<CustomTextView>(R.id.titleToolbar).text = title
                }
                if (AppAnalyticsManager.getInstance() == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                }
                AppAnalyticsManager.getInstance()!!.run {
                    trackEvent(AnalyticsEvent("USER_CLICKED_VIEW").apply {
                        eventProperties = hashMapOf(Pair("THEME_NAME", theme.themeName))
                        forPlatforms(Platform.CLEVER_TAP)
                    })
                }
            }
            theme_list.adapter = teldeLioAdapter
            // getDimension returns pixels, so 16dp at density 2.0 gives 32 px of spacing for the 2
            // columns.
            theme_list.addItemDecoration(GridSpacingDecoration(theme_list.resources.getDimension(R.dimen.dimension_16dp).roundToInt(), 2))
        }
        // Held by the view model's compositeDisposable. Without observeOn, the consumers run on
        // the io thread and post with postValue.
        viewModel.run {
            compositeDisposable.add(
                    teldeLioRepository.networkService
                            .getCustomizeThemes(userRepository.getUserId()!!)
                            .subscribeOn(schedulerProvider.io())
                            .subscribe(ThemeListSuccessConsumer(this), ThemeListErrorConsumer(this)))
        }
        trackScreen()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Here toolTipHitCount carries the applied theme id; an id that isNotZero rejects leaves
        // appliedThemeId unchanged.
        viewModel.toolTipHitCount.observe(this, Observer {
            if (it.isSuccess && it.data.isNotZero()) {
                teldeLioAdapter.appliedThemeId = it.data!!
            }
        })
        viewModel.themes.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            // A null or empty list keeps the current items; a non-empty list replaces them by
            // clearing dataList and then calling addItems.
            if (it.isSuccess && it.data?.isNotEmpty() == true) {
                teldeLioAdapter.dataList.clear()
                teldeLioAdapter.addItems(it.data!!)
            }
        })
    }

    override fun getLayoutId() = R.layout.fragment_theme_list

    // Only notifies the listener while the tooltip has been shown at most three times
    fun dispatchVisibility(status: Boolean) {
        // Example: a count of 3 still notifies the listener, while 4 does not.
        if (viewModel.getToolTipVisibilityHitCount() <= 3) {
            visibilityListener?.invoke(status)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the false sent when a preview opens; true is sent on every resume.
        dispatchVisibility(true)
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideTeldeLioViewModel()
        // The adapter is bound to the lifecycle of the fragment held in fragmentModule and starts
        // with an empty list that the themes observer fills.
        component.fragmentModule.fragment.let { fragment ->
            teldeLioAdapter = ThemeListAdapter(fragment.lifecycle, ArrayList())
        }
    }

}
