/*
 * Holds one tab row inflated from list_item_orders_tab, not attached here since RecyclerView adds
 * it.
 */
package garlavo.main.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.o1.dash101.R

class TabViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_orders_tab, parent, false)
    )
