/*
 * Shows count copies of a star layout with no per-item binding, so every cell is identical and its
 * look comes entirely from the layout. StarViewHolder accepts the inflater and parent but only
 * hands the view to ViewHolder.
 */
package g.a.a.a.reviews.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R

class ReviewStarsAdapter(val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class StarViewHolder(inflater: LayoutInflater, view: View, group: ViewGroup) :
        RecyclerView.ViewHolder(view) {

    }

    override fun getItemCount(): Int {
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return StarViewHolder(
            inflater,
            inflater.inflate(R.layout.list_item_reviews_star, parent, false),
            parent
        )
    }

    /**
     * Nothing to bind, since every cell is the same.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
