/*
 * Shows the outcome screen of a bulk order request. The layout is inflated first. onViewCreated
 * then reads the ORDER_CONFIRMED argument and fills the icon, title and subtitle with either the
 * success set or the failure set, and sets subPageName to match. If that argument is absent, the
 * layout's own content stays and subPageName keeps the creation-page value from onCreate. The
 * explore button opens the main feed and finishes the hosting activity.
 */
package app.bulkorder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.store.ui.BaseListFragment
import com.o1.dash101.R
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView

class BulkOrderConfirmationFragment : BaseListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // subPageName starts as the creation-page name, and onViewCreated may replace it with the
        // success or failure name.
        subPageName = "BULK_ORDER_REQUEST_CREATION_PAGE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bulk_order_confirmation, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<CustomFontButton>(R.id.explore_catalog).setOnClickListener {
            // createRatingIntent is called with false, and the current activity is finished right
            // after, so it is removed from the back stack.
            startActivity(MainFeedActivity.Intents.createRatingIntent(context!!, false))
            activity!!.finish()
        }

        arguments?.let { args ->
            if (args.containsKey(ORDER_CONFIRMED)) {
                if (args.getBoolean(ORDER_CONFIRMED)) {
                    view.findViewById<CustomAppCompatImageView>(R.id.confirmation_icon)
                        .setImageResource(R.drawable.ic_done_tick)
                    view.findViewById<CustomTextView>(R.id.confirmation_title).text =
                        getString(R.string.BULKORDER_success_tag)
                    view.findViewById<CustomTextView>(R.id.confirmation_subtitle).text =
                        getString(R.string.BULKORDER_success_message)
                    subPageName = "SUCCESS_SCREEN"
                } else {
                    view.findViewById<CustomAppCompatImageView>(R.id.confirmation_icon)
                        .setImageResource(R.drawable.ic_circle_cross_red)
                    view.findViewById<CustomTextView>(R.id.confirmation_title).text =
                        getString(R.string.BULKORDER_failure_tag)
                    view.findViewById<CustomTextView>(R.id.confirmation_subtitle).text =
                        getString(R.string.BULKORDER_failure_message)
                    subPageName = "FAILURE_SCREEN"

                }
            }
        }
    }

    /**
     * Whenever trackScreen runs, it sets subPageName back to the creation-page name, overwriting
     * SUCCESS_SCREEN or FAILURE_SCREEN.
     */
    override fun trackScreen() {
        subPageName = "BULK_ORDER_REQUEST_CREATION_PAGE"
    }

    companion object {
        /**
         * Argument key. BulkOrderDetailsFragment puts true here after an accepted request and
         * false after a non-400 failure.
         */
        const val ORDER_CONFIRMED = "ORDER_CONFIRMED"
    }
}
