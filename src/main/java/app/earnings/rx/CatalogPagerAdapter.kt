/*
 * Builds one CatalogImageFragment per video catalog entry for a ViewPager2 and passes each entry's
 * cover image link as that fragment's argument. It also keeps every fragment it creates by
 * position, so all of their images can be shown or hidden at once.
 */
package app.earnings.rx

import android.os.Bundle
import android.util.SparseArray
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.o1.dash101.R
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse

class CatalogPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Must be set before the pager asks for items, because getItemCount throws while it is
     * uninitialized.
     */
    lateinit var mVideoCatalogResponseList: List<VideoCatalogsVideoListResponse>
    var fragments: SparseArray<CatalogImageFragment> = SparseArray()

    override fun createFragment(position: Int): Fragment {
        val imageUrl = mVideoCatalogResponseList[position].catalogueCoverImageUrl
        val fragment = CatalogImageFragment().apply {
            arguments = Bundle().apply {
                putString("image_url", imageUrl)
            }
        }
        // Creating a fragment for the same position again replaces the earlier entry. Entries are
        // never removed here, so fragments the pager has dropped stay in the map.
        fragments.put(position, fragment)
        return fragment
    }

    override fun getItemCount(): Int = mVideoCatalogResponseList.size

    /**
     * Fragments that have no view, or whose layout has no image view, are skipped.
     */
    fun setImageVisibility(viewVisibility: Int) {
        for (i in 0 until fragments.size()) {
            val pos = fragments.keyAt(i)
            val fragment = fragments.valueAt(i)
            fragment.view?.findViewById<ImageView>(R.id.iv_frame)?.let { view ->
                view.visibility = viewVisibility
            }
        }
    }
}
