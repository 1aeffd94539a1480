package app.sideMenu

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.o1.dash101.R
import com.o1.shop.ui.sideMenu.EditProfileActivity
import com.o1.shop.ui.view.CustomFontEditText
import java.util.Calendar

/**
 * Copies the picked date into the activity's calendar and shows it formatted.
 */
class DobDateSetListener(private val activity: EditProfileActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        activity.dobCalendar.set(Calendar.YEAR, year)
        // The picker's month is zero-based like the calendar's; only the displayed
        // string holds the one-based month, e.g. picker 0 becomes 1.
        activity.dobCalendar.set(Calendar.MONTH, month)
        activity.dobCalendar.set(Calendar.DATE, day)
        // Builds an unpadded "year-month-day" string, e.g. 2001-3-7 for picker values 2001, 2, 7.
        activity.findViewById<CustomFontEditText>(R.id.et_dob_value).setText(activity.formatDobForDisplay(year.toString() + "-" + (month + 1) + "-" + day))
    }
}
