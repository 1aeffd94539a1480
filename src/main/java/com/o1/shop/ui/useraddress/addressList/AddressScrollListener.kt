/*
 * Asks the address view model for more results once the list has been scrolled so that its last
 * row is on screen, passing the activity's current search text.
 */
package com.o1.shop.ui.useraddress.addressList

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AddressScrollListener(private val view: RecyclerView, private val activity: SearchAddressActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = view.layoutManager
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            if (linearLayoutManager.itemCount > 0) {
                // With 20 items, the last visible position must be 19, since 19 + 1 == 20. This
                // check runs on every scroll callback, so the fetch may be requested repeatedly
                // while the last row stays in view.
                if (linearLayoutManager.itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                    activity.viewModel.fetchAddressesIfEligible(activity.searchText)
                }
            }
        }
    }
}
