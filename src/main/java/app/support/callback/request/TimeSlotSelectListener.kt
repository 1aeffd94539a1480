/*
 * Callback through which TimeSlotAdapter reports a tapped available slot.
 */
package app.support.callback.request

interface TimeSlotSelectListener {

	fun onTimeSlotSelected(position: Int, timeSlot: String)
}
