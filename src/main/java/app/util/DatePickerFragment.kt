/*
 * Shows a DatePickerDialog that opens on today, and for a reattempt on today plus extraDays, and
 * blocks earlier dates. The parent fragment receives the choice. Callers set extraDays and reason
 * before showing; both survive recreation through the saved-state bundle.
 */
package app.util

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import app.callbacks.DatePickerListener
import java.util.Calendar

/**
 * Date picker whose earliest selectable date is today, or today plus extraDays for a reattempt.
 * The picked date goes to the parent fragment, which is the DatePickerListener.
 */
internal class DatePickerFragment : DialogFragment()
    , DatePickerDialog.OnDateSetListener {
    /**
     * Requires the dialog to be shown from a parent fragment implementing DatePickerListener;
     * otherwise this cast throws.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        (parentFragment as DatePickerListener).onDateSelected(year, month, day)
    }

    var extraDays: Int=0
    var reason: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state, the values set by the caller before showing are kept.
        extraDays = savedInstanceState?.getInt("extraDays") ?: extraDays
        reason = savedInstanceState?.getString("reason") ?: reason
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("extraDays", extraDays)
        outState.putString("reason", reason)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        var day = c.get(Calendar.DAY_OF_MONTH)
       // Shifts the start date only when both conditions hold; any other reason or a zero
       // extraDays keeps today.
       if (extraDays > 0 && reason == "reattempt"){
            day += extraDays
            // Calendar is lenient, so an overflowing day rolls into the next month: on 30 Jan with
            // extraDays 3, day 33 gives minDate 2 Feb.
            c.set(year,month,day)
        }
        val datePickerDialog = DatePickerDialog(requireContext(), this, year, month, day)
        val pickerDate = datePickerDialog.datePicker
        // Uses the current moment without a reattempt, so the earliest pickable day is today.
        pickerDate.minDate = c.timeInMillis;
        return datePickerDialog!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
