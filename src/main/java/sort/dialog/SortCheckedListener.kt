/*
 * Turns a radio choice in the sort bottom sheet into a Sort value for the callback, then dismisses
 * the sheet.
 */
package sort.dialog

import android.widget.RadioGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.o1.dash101.R
import com.ixneto.sort.Sort

class SortCheckedListener internal constructor(
    sort: Sort,
    private val callback: SortSelectionCallback,
    private val dialog: BottomSheetDialog
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Returns early when no button is checked, for example after the group is cleared. Any
        // other checked id dismisses the sheet, even one that matches neither case.
        if (radioGroup.checkedRadioButtonId > 0) {
            when (checkedId) {
                R.id.popularity -> callback.onSortSelected(Sort.POPULARITY)
                R.id.new_arrivals -> callback.onSortSelected(Sort.NEW_ARRIVALS)
            }
            dialog.dismiss()
        }
    }
}
