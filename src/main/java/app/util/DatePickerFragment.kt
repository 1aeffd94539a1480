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
 */
internal class DatePickerFragment(private val listener: DatePickerListener) : DialogFragment()
    , DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        listener.onDateSelected(year, month, day)
    }

    var extraDays: Int=0
    var reason: String=""
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        var day = c.get(Calendar.DAY_OF_MONTH)
       // Only a positive extraDays with reason exactly "reattempt" moves the start date.
       if (extraDays > 0 && reason == "reattempt"){
            day += extraDays
            // A lenient Calendar rolls overflowing days into the next month: 30 Jan plus 5 days
            // gives 4 Feb.
            c.set(year,month,day)
        }
        val datePickerDialog = DatePickerDialog(requireContext(), this, year, month, day)
        val pickerDate = datePickerDialog.datePicker
        // Earlier dates are disabled and the bound includes the current time of day.
        pickerDate.minDate = c.timeInMillis;
        return datePickerDialog!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
