/*
 * Shows the result screen after a delivery action on a suborder, in one of two forms chosen by
 * screenName. If screenName is "CANCEL_ORDER_SCREEN" (any case), it shows the cancellation text;
 * any other value, including the default "", shows the re-attempt text with the chosen date.
 * initViews also sets deliveryStatus and wires both buttons to ResultActionClickListener, which
 * reads suborder, date, screenName and deliveryStatus back from this fragment. newInstance sets
 * only suborder and date, so a caller wanting the cancel form must set screenName before the view
 * is created.
 */
package app.aldator

import android.view.View
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.supplyorder.holdorder.HoldOrderViewModel
import app.ui.base.BaseViewModelFragment
import app.util.DateAndTimeUtils
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import kotlinx.android.synthetic.main.fragment_delivery_attempted_result.*

class DeliveryAttemptedResultFragment : BaseViewModelFragment<HoldOrderViewModel>() {

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // Fails with a ClassCastException if the injected component is not a
        // ViewModelFactoryComponent.
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideFeedbackRepository()
    }

    // Set by newInstance and read by ResultActionClickListener to build the customer message and
    // the tracking ids.
    var suborder: SupplySuborder? = null
    var date: String? = null
    var screenName: String = ""
    // Only written in initViews; ResultActionClickListener sends it with the tracking event, so it
    // is "" until the view has been set up.
    var deliveryStatus: String = ""

    companion object {
        const val INITIAL_VALUE = 0

        fun newInstance(suborder: SupplySuborder, date: String?) = DeliveryAttemptedResultFragment().also {
            it.suborder = suborder
            it.date = date
        }
    }


    override fun initViews(view: View) {
        if (screenName.equals("CANCEL_ORDER_SCREEN", true)) {
            txt_reattempt_result_title.text = getString(R.string.order_cancelled)
            txt_reattempt_text.text = getString(R.string.order_will_be_returened)
            deliveryStatus = "DELIVERY_CANCELLED"

        } else {
            txt_reattempt_result_title.text = getString(R.string.delivery_reattempt)
            deliveryStatus = "DELIVERY_WILL_BE_REATTEMPTED"
            // The date is printed as the zero-padded "dd" day, an ordinal suffix, a space and the
            // "MMM" month. A day of "03" gives 3 to getOrdinalSuffix, but the padded "03" stays in
            // the text.
            if (date != null) {
                val parseIsoDate = DateAndTimeUtils.parseIsoDate(date!!)
                val dateFormat = DateAndTimeUtils.createDateFormat("dd").format(parseIsoDate)
                val dateTextWithoutSuffix = DateAndTimeUtils.createDateFormat("MMM").format(parseIsoDate)
                // A null day string falls back to 0 for the suffix lookup instead of failing in
                // toInt.
                val suffix: String = DateAndTimeUtils.getOrdinalSuffix(if (dateFormat != null) dateFormat.toInt() else 0)
                val dateText = "$dateFormat$suffix $dateTextWithoutSuffix"
                txt_reattempt_text.text = getString(R.string.date_selected, dateText)
            } else {
                // With no date, the string is still filled, using an empty argument.
                txt_reattempt_text.text = getString(R.string.date_selected, "")

            }
        }
        // Mode 0 sends the customer message; mode 1 closes the host activity.
        inform_button.setOnClickListener(ResultActionClickListener(0, this))
        img_cancel.setOnClickListener(ResultActionClickListener(1, this))

    }

    override fun trackScreen() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_delivery_attempted_result
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
