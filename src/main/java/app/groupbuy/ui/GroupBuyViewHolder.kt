/*
 * Holds one inflated group-buy row, and LayoutContainer lets the adapter reach its child views
 * through containerView.
 */
package app.groupbuy.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class GroupBuyViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
