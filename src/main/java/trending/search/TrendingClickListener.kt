/*
 * On a click, reads the text currently shown in the row's textTrendingCategory view and passes it
 * to the adapter's trendingSearchClickListener.
 */
package trending.search

import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class TrendingClickListener(
    private val adapter: TrendingAdapter,
    private val holder: TrendingViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.trendingSearchClickListener.onTrendingSearchClick(
            holder.itemView.findViewById<CustomTextView>(R.id.textTrendingCategory).text.toString())
    }

}
