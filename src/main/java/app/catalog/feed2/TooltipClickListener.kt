/*
 * On tap, hides the item's tooltip container and opens a one-button dialog explaining that the
 * supplier set the MRP.
 */
package app.catalog.feed2

import android.view.View
import androidx.core.content.ContextCompat
import app.order.dialog.CommonDialog
import app.factory.foregroundColor
import com.o1.dash101.R

class TooltipClickListener(private val holder : ProductItemViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.itemView.findViewById<View>(R.id.tooltip_container).visibility = View.GONE
        holder.itemView.context.let {
            val title = it.getString(R.string.CATALOGFEED_mrpSetBySupplier)
            // The message joins two strings with a blank line between them.
            val message = it.getString(R.string.CATALOGFEED_thisProductHasMrpSetBySupplier) + "\n\n" +
                    it.getString(R.string.CATALOGFEED_asPerGovtGuidelinesWeRecommendToNotsell)
            // The OK label is colored with the bright_blue resource through the foregroundColor
            // extension before it is passed to the dialog.
            val okText = it.getString(R.string.ok).foregroundColor(
                ContextCompat.getColor(it, R.color.bright_blue)
            )
            CommonDialog(
                it, title, message, 1,
                okText
            ).showWithBuilder()
        }

    }
}
