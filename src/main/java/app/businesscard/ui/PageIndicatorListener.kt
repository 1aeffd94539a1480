package app.businesscard.ui

import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontCheckBox
import com.o1.shop.ui.view.CustomTextView

/**
 * Updates the page counter and default checkbox when the carousel shows a new position.
 */
class PageIndicatorListener(private val holder: BusinessCardFragment.PageHolder) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        with(holder) {
            val businessCardsCount = fragment.businessCardsAdapter.itemCount
            // The first and last items are carousel wrap-around copies, so they map to the last and first real cards
            var index = if (position == 0) 1 else if (position == businessCardsCount - 1) businessCardsCount - 2 else position

            fragment.selectedCard = fragment.businessCardsAdapter.dataList[position]

            // Shows the count without the two wrap-around copies, e.g. 5 items display as "x of
            // 3".
            fragment.requireView().findViewById<CustomTextView>(R.id.indicator).text = fragment.getString(R.string.out_off, index, businessCardsCount - 2)

            // Checked only when a current default position exists and equals the raw position.
            fragment.requireView().findViewById<CustomFontCheckBox>(R.id.mark_as_default).isChecked = fragment.currentPosition?.let { it == position } ?: false
        }
    }
}
