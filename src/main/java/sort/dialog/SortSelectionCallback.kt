/*
 * Receives the Sort option a user picks in the sort sheet.
 */
package sort.dialog

import com.ixneto.sort.Sort

interface SortSelectionCallback {
    fun onSortSelected(sort: Sort)
}
