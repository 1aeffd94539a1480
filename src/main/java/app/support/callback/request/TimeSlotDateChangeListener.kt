/*
 * Handles the choice between two dates in the date dialog. The picked date's entry in timeSlots
 * becomes the fragment's callbackDate, and the earlier time choice is cleared. The adapter then
 * gets that day's slots, the date label and submit button are refreshed, and the dialog closes.
 */
package app.support.callback.request

import android.app.Dialog
import android.widget.RadioGroup
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.SupportCallBackTimeSlotsResponse

class TimeSlotDateChangeListener constructor(
		private val dialog: Dialog,
		private val fragment: SubmitCallbackFragment,
		private val timeSlots: ArrayList<SupportCallBackTimeSlotsResponse>
) : RadioGroup.OnCheckedChangeListener {

	override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
		when (checkedId) {
			// Index 0 pairs with the first radio button; timeSlots needs at least two entries for
			// the second.
			R.id.radio_date_one -> {
				fragment.callbackDate = timeSlots[0].date!!
				fragment.selectedSlotIndex = 0
				fragment.selectedTimeSlot = ""
				fragment.timeSlotAdapter?.setTimeSlots(timeSlots[0].supportCallSchedule)
				fragment.requireView().findViewById<CustomTextView>(R.id.txt_date_selector)
						.text = timeSlots[0].formattedDate!!
				fragment.updateSubmitButton()
				dialog.dismiss()
			}
			R.id.radio_date_two -> {
				fragment.callbackDate = timeSlots[1].date!!
				fragment.selectedTimeSlot = ""
				fragment.timeSlotAdapter?.setTimeSlots(timeSlots[1].supportCallSchedule)
				fragment.selectedSlotIndex = 1
				fragment.requireView().findViewById<CustomTextView>(R.id.txt_date_selector)
						.text = timeSlots[1].formattedDate!!
				fragment.updateSubmitButton()
				dialog.dismiss()
			}
		}
	}
}
