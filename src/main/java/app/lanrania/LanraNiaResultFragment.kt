/*
 * Shows the outcome of a feedback submission. LiveDataObserver creates it and sets success before
 * attaching it. initViews reads that flag to show either the success layout with one explore
 * button, or the failure layout with retry and explore buttons. It also picks the title, icon and
 * page name and wires the buttons, and only then calls trackScreen, so the page view is logged
 * under the chosen pageName4.
 */
package app.lanrania

import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton
import unnamed.PageActionClickListener

class LanraNiaResultFragment : BaseViewModelFragment<LanraNiaViewModel>() {
    /**
     * Must be set before the view is created; initViews reads it once and does not react to later
     * changes.
     */
    var success = false
    /**
     * Analytics page name, empty until initViews picks the success or failure name. trackScreen
     * and ExploreProductsClickListener both read it.
     */
    var pageName4 = ""
    /**
     * Logs the page view under pageName4, with CEOs_DESK as the source page. It is called at the
     * end of initViews, because before then pageName4 is still empty.
     */
    override fun trackScreen() {
        try {
            pageName = pageName4
            subPageName = pageName
            storePrefs.pushSourcePageName("CEOs_DESK")
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.trackPageView(pageName, trackingParams, null)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideSubscriptionViewModel()
    }

    override fun initViews(view: View) {
        (activity as AppCompatActivity?)?.supportActionBar?.hide()
        // All three buttons are bolded up front, whichever branch below then shows them.
        requireView().findViewById<Button>(R.id.btn_success_explore_products).setTypeface(
            requireView().findViewById<Button>(R.id.btn_success_explore_products).typeface,
            Typeface.BOLD
        )
        requireView().findViewById<Button>(R.id.btn_retry).setTypeface(
            requireView().findViewById<Button>(R.id.btn_retry).typeface,
            Typeface.BOLD
        )
        requireView().findViewById<Button>(R.id.btn_failure_explore_products).setTypeface(
            requireView().findViewById<Button>(R.id.btn_failure_explore_products).typeface, Typeface.BOLD
        )
        // Each branch sets every button's visibility itself, so the layout's defaults do not
        // matter.
        if (success) {
            pageName4 = "CEOs_DESK_FEEDBACK_SUBMISSION_SUCCESS"
            requireView().findViewById<Button>(R.id.btn_success_explore_products).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_retry).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_failure_explore_products).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.txt_success_title).text =
                getString(R.string.sharing_thoughts)

            // Glide loads ic_tick through the resource id looked up by name, with the same
            // drawable as the placeholder while loading.
            Glide.with(context!!)
                .load(
                    activity?.resources?.getIdentifier(
                        "ic_tick",
                        "drawable",
                        activity?.packageName
                    )
                )
                .placeholder(AppCompatResources.getDrawable(context!!, R.drawable.ic_tick))
                .into(requireView().findViewById<ImageView>(R.id.img_result_icon))

            // The success screen wires only this button, which logs the action and closes the
            // activity.
            requireView().findViewById<CustomFontButton>(R.id.btn_success_explore_products)
                .setOnClickListener(ExploreProductsClickListener(this))
        } else {
            // The failure page name is set before trackScreen runs at the end of initViews.
            pageName4 = "CEOs_DESK_FEEDBACK_SUBMISSION_FAILURE"
            requireView().findViewById<Button>(R.id.btn_success_explore_products).visibility =
                View.GONE
            requireView().findViewById<Button>(R.id.btn_retry).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_failure_explore_products).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txt_success_title).text =
                getString(R.string.submit_feedback_fail)

            // Same loading pattern as the success icon, using the red cross drawable.
            Glide.with(context!!)
                .load(
                    activity?.resources?.getIdentifier(
                        "ic_error_red_round_cross",
                        "drawable",
                        activity?.packageName
                    )
                )
                .placeholder(
                    AppCompatResources.getDrawable(
                        context!!,
                        R.drawable.ic_error_red_round_cross
                    )
                )
                .into(requireView().findViewById<ImageView>(R.id.img_result_icon))
            // Retry and failure explore both use PageActionClickListener, told apart only by the
            // index 0 or 1.
            requireView().findViewById<CustomFontButton>(R.id.btn_retry)
                .setOnClickListener(
                    PageActionClickListener(
                        0,
                        this
                    )
                )
            requireView().findViewById<CustomFontButton>(R.id.btn_failure_explore_products)
                .setOnClickListener(
                    PageActionClickListener(
                        1,
                        this
                    )
                )
        }
        trackScreen()
    }

    override fun getLayoutId(): Int = R.layout.fragment_ceo_desk_result

}
