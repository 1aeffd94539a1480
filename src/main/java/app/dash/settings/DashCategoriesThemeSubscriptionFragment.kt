/*
 * Shows the theme subscription offer that WebsiteSettings places in its container when the loaded
 * model is not subscribed. Tapping the start button logs a click and opens a two-button dialog.
 * Confirming the dialog logs a second click and asks the view model to subscribe with the stored
 * categoriesOptionModel. The view model's updateStatusLiveData then drives the loader. On success,
 * the fragment logs the subscription event and replaces itself in fragment_container with
 * DashCategoriesOptionFragment for the same model. The model has to be set through getInstance
 * before the fragment is shown, because both the dialog action and the success swap read it.
 */
package app.dash.settings

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.order.dialog.CommonDialog
import app.ui.base.BaseViewModelFragment
import app.util.ShareHelper
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.categoriesOption.CategoriesOptionModel
import java.util.Locale

class DashCategoriesThemeSubscriptionFragment : BaseViewModelFragment<CategoriesOptionViewModel>() {

  override fun injectDependencies(fragmentComponent: ModuleMarker) {
    viewModel = (fragmentComponent as ViewModelFactoryComponent).provideDashCategoriesViewModel()
  }

  /**
   * Set only by getInstance. If the system recreates the fragment through its no-arg constructor,
   * this stays null and is passed on as null to subscribeTheme and to
   * DashCategoriesOptionFragment.
   */
  var categoriesOptionModel: CategoriesOptionModel? = null

  override fun observeViewModel() {
    super.observeViewModel()

    viewModel.updateStatusLiveData.observe(this, Observer {
      if (it != null) {
        // The loader is updated on every status emission, before the success check, so failed and
        // pending updates also change it.
        setLoaderVisible(it.isLoading)
        if (it.isSuccess) {
          if (AppAnalyticsManager.getInstance() == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
          }
          AppAnalyticsManager.getInstance()!!
              .trackEvent(AnalyticsEvent("THEME_PACKAGE_SUBSCRIBED").withEventProperties(hashMapOf("PAGE_NAME" to "WEBSITE_SETTINGS")).forPlatforms(Platform.CLEVER_TAP))

          // Swaps in the option fragment, built from the same model that was just subscribed,
          // under its own TAG.
          ShareHelper.replaceFragment(this,
              R.id.fragment_container,
              DashCategoriesOptionFragment.getInstance(categoriesOptionModel),
              DashCategoriesOptionFragment.TAG,
              null)

        }
      }
    })
  }

  override fun initViews(view: View) {

    view.findViewById<CustomTextView>(R.id.button_start_now).setOnClickListener {

      if (AppAnalyticsManager.getInstance() == null) {
        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
      }
      AppAnalyticsManager.getInstance()!!
          .trackEvent(AnalyticsEvent("USER_CLICKED_VIEW").withEventProperties(hashMapOf("VIEW_NAME" to "START_NOW", "PAGE_NAME" to "WEBSITE_SETTINGS")).forPlatforms(Platform.CLEVER_TAP))


      // activity!! requires the fragment to be attached when the button is tapped. The positive
      // action logs ACTIVATE before calling subscribeTheme. No negative action is passed, so
      // cancel only carries its label.
      CommonDialog(context = activity!!,
          title = getString(R.string.text_dialog_heading),
          message = getString(R.string.subscription_sub_title),
          buttonCount = 2,
          positiveText = getString(R.string.activate).toUpperCase(Locale.getDefault()),
          positiveAction = {
            if (AppAnalyticsManager.getInstance() == null) {
              Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            AppAnalyticsManager.getInstance()!!
                .trackEvent(AnalyticsEvent("USER_CLICKED_VIEW").withEventProperties(hashMapOf("VIEW_NAME" to "ACTIVATE", "PAGE_NAME" to "WEBSITE_SETTINGS_POP_UP")).forPlatforms(Platform.CLEVER_TAP))
            viewModel.subscribeTheme(categoriesOptionModel)
          },
          negativeText = getString(R.string.cancel).toUpperCase(Locale.getDefault()),
          allCaps = true
      )
          .showWithBuilder()
    }
  }

  override fun onCleanup() {
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_dash_categories_theme_subscription
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }

  override fun trackScreen() {

  }

  companion object {
    /**
     * The tag under which WebsiteSettings adds this fragment to fragment_container.
     */
    val TAG: String = DashCategoriesThemeSubscriptionFragment::class.java.simpleName

    fun getInstance(categoriesOptionModel: CategoriesOptionModel): DashCategoriesThemeSubscriptionFragment {
      val fragment = DashCategoriesThemeSubscriptionFragment()
      fragment.categoriesOptionModel = categoriesOptionModel
      return fragment
    }
  }


}
