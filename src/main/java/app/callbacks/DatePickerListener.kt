/*
 * Receives a picked date; DatePickerFragment passes the month zero-based, as the Android picker
 * reports it.
 */
package app.callbacks

interface DatePickerListener {
    fun onDateSelected(year: Int, month: Int, day: Int)
}
