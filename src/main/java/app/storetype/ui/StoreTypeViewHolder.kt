/*
 * Holds an inflated store type row as containerView for synthetic view lookups, together with the
 * adapter's click listener.
 */
package app.storetype.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixneto.storeType.StoreType
import app.ui.snackbar.ItemClickListener
import kotlinx.android.extensions.LayoutContainer

class StoreTypeViewHolder(
        override val containerView: View,
        val listener: ItemClickListener<StoreType>
) : RecyclerView.ViewHolder(containerView), LayoutContainer
