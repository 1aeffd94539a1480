/*
 * A RecyclerView holder that only wraps the given view and adds no fields.
 */
package app.catalog.feed2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeedFooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
