/*
 * Pairs a background row's root view with a String-keyed click listener and exposes that view
 * through LayoutContainer.
 */
package app.collage.creator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class CollageBackgroundViewHolder(override val containerView: View, val listener: app.ui.snackbar.ItemClickListener<String>): RecyclerView.ViewHolder(containerView), LayoutContainer {

}
