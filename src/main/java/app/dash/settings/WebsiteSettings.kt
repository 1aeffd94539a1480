/*
 * Hosts the website settings screen. The view model loads the store's category options, and each
 * emitted Resource updates the loader. On a successful load with data, this fragment puts one
 * child into fragment_container: the option list when isSubscribed is true, and the theme
 * subscription offer otherwise. Page-view tracking runs from trackScreen, which is called whenever
 * the fragment's menu becomes visible. trackScreen also records the page and sub-page names in
 * AnalyticsErrorReporter for later action reports.
 */
package app.dash.settings

import android.view.View
import androidx.lifecycle.Observer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import com.o1.dash101.R

class WebsiteSettings : BaseViewModelFragment<WebsiteSettingsFVM>() {

  override fun injectDependencies(fragmentComponent: ModuleMarker) {
    viewModel = (fragmentComponent as ViewModelFactoryComponent)
      .provideWebsiteSettingsViewModel()
  }

  override fun observeViewModel() {
    super.observeViewModel()

    viewModel.categoriesLiveData.observe(this, Observer {
      it?.let {
        setLoaderVisible(it.isLoading)
        if (it.isSuccess)
          it.data?.let { categoriesOptionModel ->
            if (categoriesOptionModel.isSubscribed == true)
              childFragmentManager?.let {
                // This branch replaces the container's content, so a second successful load
                // swaps the fragment in place.
                val ft = it.beginTransaction()
                ft.replace(R.id.fragment_container, DashCategoriesOptionFragment.getInstance(categoriesOptionModel), DashCategoriesOptionFragment.TAG)
                ft.commit()
              }
            else {
              childFragmentManager?.let {
                val ft = it.beginTransaction()
                ft.replace(R.id.fragment_container, DashCategoriesThemeSubscriptionFragment.getInstance(categoriesOptionModel), DashCategoriesThemeSubscriptionFragment.TAG)
                ft.commit()
              }
            }
          }
      }
    })


  }

  /**
   * Rebuilds trackingParams from scratch, so it holds only SUB_PAGE_NAME; subPageName must be set
   * before this is called.
   */
  private fun constructTrackingParams() {
    trackingParams = hashMapOf()
    trackingParams.put("SUB_PAGE_NAME", subPageName)
  }

  override fun initViews(view: View) {

  }

  override fun trackScreen() {
    try {
      pageName = "STORE_SETUP"
      subPageName = "WEBSITE_SETTINGS"
      constructTrackingParams()
      // The label passed here is the one that stood before the assignments below, so it still
      // names the previously tracked sub-page.
      storePrefs?.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)

      // Set to track user actions related to the current view
      AnalyticsErrorReporter.action = pageName
      AnalyticsErrorReporter.label = subPageName
    } catch (e: Exception) {
      // Any exception thrown while tracking is reported and swallowed, so screen display never
      // fails because of analytics.
      AnalyticsErrorReporter.reportException(e)
    }

  }

  /**
   * Runs on every change to visible, so a page view is tracked again each time this page is shown.
   */
  override fun setMenuVisibility(menuVisible: Boolean) {
    super.setMenuVisibility(menuVisible)
    if (menuVisible) {
      trackScreen()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }

  override fun onCleanup() {
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_empty_fragment_container
  }

  companion object {
    val TAG: String = WebsiteSettings::class.java.simpleName
  }
}
