/*
 * Lists one day's call-back time slots and tracks a single selected slot. setTimeSlots swaps the
 * list and clears the selection. onBindViewHolder styles each slot as selected, available or
 * unavailable. A tap on an available slot records its position, tells timeSlotSelectListener and
 * redraws every row. timeSlotSelectListener is lateinit, so it must be set before any tap.
 */
package app.support.callback.request

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.ixneto.help.SupportCallBackSchedule

class TimeSlotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	@JvmField
	var timeSlots: ArrayList<SupportCallBackSchedule>? = null
	lateinit var timeSlotSelectListener: TimeSlotSelectListener
	/**
	 * -1 means nothing is selected.
	 */
	var selectedPosition = -1

	/**
	 * A null list counts as zero items.
	 */
	override fun getItemCount(): Int {
		if (timeSlots == null) {
			return 0
		}
		return if (timeSlots!!.size > 0) timeSlots!!.size else 0
	}

	fun setTimeSlots(timeSlots: ArrayList<SupportCallBackSchedule>?) {
		this.timeSlots = timeSlots
		// The old position would point at an unrelated slot in the new list, so the selection is
		// cleared.
		selectedPosition = -1
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
			TimeSlotViewHolder(
					LayoutInflater.from(parent.context)
							.inflate(R.layout.list_item_support_call_back_time_slots, parent, false)
			)

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		holder as TimeSlotViewHolder
		holder.timeSlotText.text = "" + timeSlots?.get(position)?.timeSlot
		// available must not be null for any listed slot, because !! throws otherwise.
		if (timeSlots?.get(position)?.available!!) {
			// For example, after a tap on position 2, row 2 gets the blue border and blue text,
			// while the other available rows get the pink border and grey text.
			if (selectedPosition == position && timeSlots?.get(position)?.available!!) {
				val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.rectangle_blue_border_radius)
				// If the drawable can't be loaded, the row keeps the style it had before, which
				// may come from a recycled row.
				if (drawable != null) {
					val textColor = ContextCompat.getColor(holder.itemView.context, R.color.bright_blue)
					holder.timeSlotText.background = drawable
					holder.timeSlotText.setTextColor(textColor)
				}
			} else {
				val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.border_radius_4dp_very_light_pink)
				if (drawable != null) {
					val textColor = ContextCompat.getColor(holder.itemView.context, R.color.grey_shade_4)
					holder.timeSlotText.background = drawable
					holder.timeSlotText.setTextColor(textColor)
				}
			}
			holder.timeSlotText.setOnClickListener {
				// Checked again at click time, as the item may have changed since it was
				// bound. notifyDataSetChanged then redraws both the old and
				// new selection.
				if (timeSlots?.get(position)?.available!!) {
					this.selectedPosition = position
					// The listener is told only when the slot's text is non-null, but the
					// selection is kept either way.
					timeSlots?.get(position)?.timeSlot?.let { timeSlotSelectListener.onTimeSlotSelected(position, it) }
					notifyDataSetChanged()
				}
			}
		} else {
			// Removes any listener left by a recycled holder, so an unavailable slot can't be
			// picked.
			holder.timeSlotText.setOnClickListener(null)
			val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.border_radius_2dp_white)
			if (drawable != null) {
				val textColor = ContextCompat.getColor(holder.itemView.context, R.color.inactive_button)
				holder.timeSlotText.background = drawable
				holder.timeSlotText.setTextColor(textColor)
			}
		}
	}

	class TimeSlotViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

		var timeSlotText: TextView = itemView.findViewById(R.id.txt_time_slot_value)
	}
}
