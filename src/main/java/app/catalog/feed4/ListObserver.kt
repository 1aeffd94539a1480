/*
 * Passes map payloads from LiveData into the fragment's adapter. Each non-null Resource whose data
 * is a LinkedHashMap goes to addData.
 */
package app.catalog.feed4

import androidx.lifecycle.Observer
import app.ui.decor.Resource
import java.util.LinkedHashMap

class ListObserver(
    private val mode: Int, private val fragment: SegmentFeedFragment
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        (data as Resource<*>?)?.let { restOfTheData ->
            (restOfTheData.data as LinkedHashMap<String, Any>?)?.run {
                fragment.segmentCatalogsAdapter.addData(this)
                if (mode == 1) {
                    // Only mode 1 (segment hierarchy) also redraws the top row at
                    // DEFAULT_POSITION.
                    fragment.segmentCatalogsAdapter.notifyItemChanged(SegmentFeedFragment.DEFAULT_POSITION)
                }
            }
        }
    }
}
