/*
 * Serves ViewPager2 pages from a fragment list that callers can change. clearFragments empties it
 * and refreshes the pager, while any other edit to listOfFragments leaves the caller to notify the
 * adapter.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MutableFragmentAdapter(
    fragmentActivity: FragmentActivity,
    val listOfFragments: MutableList<Fragment>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        return listOfFragments[position]
    }

    override fun getItemCount(): Int {
        return listOfFragments.size
    }

    fun clearFragments(){
        listOfFragments.clear()
        notifyDataSetChanged()
    }
}
