/*
 * Handles LiveData updates whose Resource carries an integer, with behaviour picked by the mode
 * given at construction. Mode 0 saves the value as a preference, and mode 1 removes the adapter
 * row at that position.
 */
package app.catalog.feed4

import androidx.lifecycle.Observer
import app.ui.decor.Resource
import app.util.AppPreferences

class CountObserver(
    private val mode: Int, private val fragment: SegmentFeedFragment
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (mode) {
            0 -> {
                (data as Resource<*>?)?.let { restOfTheData ->
                    (restOfTheData.data as Int?)?.run {
                        AppPreferences.getInstance(fragment.context).run {
                            // Mode 0: the value is saved under "DEFAULT_MARGIN_PERCENT". A null
                            // Resource or null data saves nothing.
                            putInt("DEFAULT_MARGIN_PERCENT", (restOfTheData.data as Number).toInt())
                        }
                    }
                }
            }

            // Mode 1 needs a non-null Int payload, because `!!` throws on null. The fragment posts
            // catalog indexes here from its CFT click handling.
            1 -> fragment.segmentCatalogsAdapter.removeItem(((data as Resource<*>?)?.data as Int?)!!)

        }
    }
}
