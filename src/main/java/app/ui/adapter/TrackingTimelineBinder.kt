/*
 * Fills a timeline of up to five fixed status rows inside currentView from a list of tracking
 * statuses. updateStatusLayouts walks the five rows, showing and binding row i when the list holds
 * more than i entries and hiding it otherwise, so entries past the fifth are never drawn.
 * bindStatusLayout fills one row with the status text, date, colour and icon, and colours the
 * connector lines so each segment takes the colour of the status it leads into.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.garlaVo.TrackingStatus
import java.util.Locale

class TrackingTimelineBinder(
    private val trackingStatusList: List<TrackingStatus>,
    private val currentView: View,
    private val context: Context
) {


    // Five fixed status rows: bind one per tracking status, hide the rows left over
    fun updateStatusLayouts() {
        for (index in 0..4) {
            when (index) {
                // With three statuses, rows 1 to 3 are shown and bound to indexes 0 to 2, and rows
                // 4 and 5 are hidden.
                0 -> if (trackingStatusList.size > 0) {
                    currentView.findViewById<View>(R.id.layout_status_1).visibility = View.VISIBLE
                    bindStatusLayout(currentView.findViewById(R.id.layout_status_1), index)
                } else
                    currentView.findViewById<View>(R.id.layout_status_1).visibility = View.GONE

                1 -> if (trackingStatusList.size > 1) {
                    currentView.findViewById<View>(R.id.layout_status_2).visibility = View.VISIBLE
                    bindStatusLayout(currentView.findViewById(R.id.layout_status_2), index)
                } else
                    currentView.findViewById<View>(R.id.layout_status_2).visibility = View.GONE

                2 -> if (trackingStatusList.size > 2) {
                    currentView.findViewById<View>(R.id.layout_status_3).visibility = View.VISIBLE
                    bindStatusLayout(currentView.findViewById(R.id.layout_status_3), index)
                } else
                    currentView.findViewById<View>(R.id.layout_status_3).visibility = View.GONE

                3 -> if (trackingStatusList.size > 3) {
                    currentView.findViewById<View>(R.id.layout_status_4).visibility = View.VISIBLE
                    bindStatusLayout(currentView.findViewById(R.id.layout_status_4), index)
                } else
                    currentView.findViewById<View>(R.id.layout_status_4).visibility = View.GONE

                4 -> if (trackingStatusList.size > 4) {
                    currentView.findViewById<View>(R.id.layout_status_5).visibility = View.VISIBLE
                    bindStatusLayout(currentView.findViewById(R.id.layout_status_5), index)
                } else
                    currentView.findViewById<View>(R.id.layout_status_5).visibility = View.GONE
            }


        }
    }

    fun bindStatusLayout(layoutStatus: View, index: Int) {

        val status = trackingStatusList[index]
        // This is null for the last entry. With three statuses, index 1 gets entry 2, while index
        // 2 fails the check 2 <= 1 and has no next status.
        val nextStatus = if (index <= (trackingStatusList.size - 2)) trackingStatusList[index + 1] else null

        layoutStatus.findViewById<CustomTextView>(R.id.status_title).text = status.status
        layoutStatus.findViewById<CustomTextView>(R.id.status_subtitle).text = status.date
        // Color.parseColor throws IllegalArgumentException if status.color is not a colour string
        // it accepts, which stops the rest of the bind.
        layoutStatus.findViewById<CardView>(R.id.status_icon)
            .setCardBackgroundColor(Color.parseColor(status.color))
        // Glide is given the application context, so the load is not tied to an activity's
        // lifecycle.
        Glide.with(context.applicationContext)
            .load(status.icon)
            .into(layoutStatus.findViewById<CustomAppCompatImageView>(R.id.status_icon_image))

        // The outgoing connector takes the next status's colour, and falls back to this status's
        // own colour on the last row.
        layoutStatus.findViewById<View>(R.id.status_connect).setBackgroundColor(
            Color.parseColor(nextStatus?.color ?: status.color)
        )

        // A status coloured #efefef, in any letter case, gets the lighter title colour; every
        // other colour gets the dark one.
        layoutStatus.findViewById<CustomTextView>(R.id.status_title).setTextColor(
            if ("#efefef" == status.color.toLowerCase(Locale.getDefault())) ContextCompat.getColor(
                context,
                R.color.warm_grey_3
            ) else ContextCompat.getColor(context, R.color.charcoal_grey)
        )

        val params = layoutStatus.findViewById<CustomTextView>(R.id.status_title).layoutParams as ConstraintLayout.LayoutParams

        // The last row pins its title to the parent's end with bias 1 and hides the outgoing
        // connector. Other rows show the connector, clear endToStart and use bias 0. requestLayout
        // makes the changed params take effect.
        if (index == trackingStatusList.size - 1) {
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.horizontalBias = 1.0f
            layoutStatus.findViewById<View>(R.id.status_connect).visibility = View.GONE
            layoutStatus.findViewById<CustomTextView>(R.id.status_title).layoutParams = params
            layoutStatus.findViewById<CustomTextView>(R.id.status_title).requestLayout()
        } else {
            layoutStatus.findViewById<View>(R.id.status_connect).visibility = View.VISIBLE
            params.endToStart = ConstraintLayout.LayoutParams.UNSET
            params.horizontalBias = 0.0f
            layoutStatus.findViewById<CustomTextView>(R.id.status_title).layoutParams = params
            layoutStatus.findViewById<CustomTextView>(R.id.status_title).requestLayout()
        }
        // Only the first row hides the incoming connector, which is coloured with this status's
        // own colour.
        if (index == 0)
            layoutStatus.findViewById<View>(R.id.status_connect_previous).visibility = View.GONE
        else
            layoutStatus.findViewById<View>(R.id.status_connect_previous).visibility = View.VISIBLE

        layoutStatus.findViewById<View>(R.id.status_connect_previous).setBackgroundColor(
            Color.parseColor(
                trackingStatusList[index].color
            )
        )
    }
}
