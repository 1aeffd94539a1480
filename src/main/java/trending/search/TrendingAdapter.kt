/*
 * Shows trending search strings in TrendingViewHolder rows and gives each bound row a
 * TrendingClickListener.
 */
package trending.search

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

class TrendingAdapter(parentLifeCycle: Lifecycle,
                      trendingSearchesList: ArrayList<String?>

) : BaseAdapter<String?, TrendingViewHolder>(parentLifeCycle, trendingSearchesList) {

    /**
     * Must be assigned before any row is tapped; reading it while uninitialised throws.
     */
    lateinit var trendingSearchClickListener: TrendingSearchClickListener

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each time a recycled row is bound, a new listener replaces the old one.
        holder.itemView.setOnClickListener(TrendingClickListener(this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder {
        return TrendingViewHolder(parent)
    }
}
