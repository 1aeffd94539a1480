package app.collage.creator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.EventHolder
import kotlinx.android.extensions.LayoutContainer

/**
 * Holds the row view and the callback used by ItemClickListener to report clicks by key.
 */
class CollageViewHolder(override val containerView: View, val listener: EventHolder.ItemClickListener<String>): RecyclerView.ViewHolder(containerView), LayoutContainer {

}
