/*
 * On a tap, notifies onTabSelected, marks the tab selected, then rebinds all rows to restyle them.
 */
package garlavo.main.ui

import android.view.View

class TabClickListener(val adapter: OrderTabAdapter, val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onTabSelected?.invoke(position)
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }

}
