/*
 * Row click handler. Tapping the open row hides its points directly and sets selectedPosition to
 * -1 without a redraw. Tapping any other row selects it and rebinds all rows, so only that row
 * opens.
 */
package app.sollabex.feature

import android.view.View

class FeatureToggleListener(private val adapter: RapidFeatureAdapter, private val position: Int, private val holder: RapidFeatureAdapter.FeatureViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.selectedPosition == position) {
            holder.featurePointsList.visibility = View.GONE
            adapter.selectedPosition = -1
        } else {
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }
    }
}
