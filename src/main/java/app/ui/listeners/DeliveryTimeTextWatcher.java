/*
 * Turns a delivery time typed as a number into a readable label, recomputed after each edit. The
 * radio group chooses whether the number means hours or days. The watcher adds the number to the
 * current time with Calendar, then writes to the label either a Today or Tomorrow prefix with a
 * short format or a full date, using the three date formats handed in.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DeliveryTimeTextWatcher implements TextWatcher {

    public final RadioGroup unitGroup;
    public final CustomTextView label;
    public final SimpleDateFormat fullDateFormat;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat weekdayFormat;


    public DeliveryTimeTextWatcher(SubOrderDetailActivity activity, RadioGroup unitGroup, CustomTextView dateText,
                                   SimpleDateFormat fullDateFormat, SimpleDateFormat dayFormat,
                                   SimpleDateFormat weekdayFormat) {
        this.unitGroup = unitGroup;
        this.label = dateText;
        this.fullDateFormat = fullDateFormat;
        this.dayFormat = dayFormat;
        this.weekdayFormat = weekdayFormat;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or null text and negative numbers leave the label unchanged; the text is parsed as
        // a number on each check, so the field is expected to hold digits only.
        if (s != null && !s.toString().equalsIgnoreCase("")
                && Long.parseLong(s.toString()) >= 0) {
            // Zero gets a prompt instead of a date, worded for the selected unit.
            if (Long.parseLong(s.toString()) == 0) {
                if (unitGroup.getCheckedRadioButtonId() == R.id.hours) {
                    label.setText("Choose minimum 1 hour");
                } else {
                    label.setText("Choose hours for same day");
                }
                return;
            }
            Date date = null;
            String output = "";
            Calendar calendar = Calendar.getInstance();
            if (unitGroup.getCheckedRadioButtonId() == R.id.hours) {

                int hourCount = Integer.parseInt(s.toString());
                // Above 48 hours only whole days are added, and the result is shown with the full
                // date format; e.g. 50 hours gives 50 / 24 = 2 days from now, and the leftover 2
                // hours are dropped.
                if (hourCount > 48) {
                    int day = hourCount / 24;
                    calendar.add(Calendar.DATE, day);
                    date = calendar.getTime();
                    output = fullDateFormat.format(date);
                    label.setText(output);
                } else {
                    date = Calendar.getInstance().getTime();
                    Calendar calendarTomorrow = Calendar.getInstance();
                    calendarTomorrow.add(Calendar.DATE, 1);
                    Date tomorrow = calendarTomorrow.getTime();// tomorrow
                    // Up to 48 hours the hours are added exactly, and the result is labelled by
                    // comparing its dayFormat text with today's and tomorrow's. E.g. 5 hours at
                    // 22:00 lands on tomorrow and gets the Tomorrow prefix with weekdayFormat,
                    // while 40 hours can fall two days out and then gets the full date.
                    calendar.add(Calendar.HOUR, hourCount);
                    output = "";
                    if (dayFormat.format(calendar.getTime()).equalsIgnoreCase(dayFormat.format(date))) {
                        output = "Today, ";
                        Log.i("what day it is", dayFormat.format(date));
                        output = UiUtils.formatCalendarTime(calendar, weekdayFormat, new StringBuilder(output));
                    } else if (dayFormat.format(calendar.getTime()).equalsIgnoreCase(dayFormat.format(tomorrow))) {
                        output = "Tomorrow, ";
                        Log.i("what day it is", dayFormat.format(tomorrow));
                        output = UiUtils.formatCalendarTime(calendar, weekdayFormat, new StringBuilder(output));
                    } else {
                        output = UiUtils.formatCalendarTime(calendar, fullDateFormat, new StringBuilder(output));
                    }
                    label.setText(output);
                    return;
                }

            } else {
                // In day mode the count is added to today's date; 1 gets the Tomorrow prefix with
                // dayFormat, while e.g. 3 shows the full date three days ahead.
                int dayCount = Integer.parseInt(s.toString());
                calendar.add(Calendar.DATE, dayCount);
                date = calendar.getTime();
                output = "";
                if (Integer.parseInt(s.toString()) == 0) {
                    output = "Today, ";
                    output = UiUtils.formatCalendarTime(calendar, dayFormat, new StringBuilder(output));
                } else if (Integer.parseInt(s.toString()) == 1) {
                    output = "Tomorrow, ";
                    output = UiUtils.formatCalendarTime(calendar, dayFormat, new StringBuilder(output));
                } else {
                    output = UiUtils.formatCalendarTime(calendar, fullDateFormat, new StringBuilder(output));
                }
                label.setText(output);
                return;
            }
        }
    }
}
