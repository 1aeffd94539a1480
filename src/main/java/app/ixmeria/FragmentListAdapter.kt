/*
 * Serves a caller-supplied list of fragments to a ViewPager2, using the list size as the page
 * count and returning the stored instance for each position.
 */
package app.ixmeria

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(
    fragmentActivity: FragmentActivity,
    private val listOfFragments: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return listOfFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return listOfFragments[position]
    }
}
