/*
 * Turns the number typed into the estimated-shipping field into a live preview of the resulting
 * date, reading the hours/days radio group on every edit. Hours above 48 and any day count are
 * shown as a calendar date. Shorter hour spans are shown as a time prefixed by today or tomorrow,
 * and zero shows an error message from the owner's activity.
 */
package app.order.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTextWatcher implements TextWatcher {
    public final EstimatedShippingDialog owner;
    public final RadioGroup unitGroup;
    public final CustomTextView previewView;
    /**
     * The three formats come from the constructor's caller: dateFormat renders full dates,
     * dayFormat is used to compare and label calendar days, and timeFormat renders times within
     * the next two days.
     */
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat timeFormat;

    public DateTextWatcher(EstimatedShippingDialog owner, RadioGroup unitGroup,
                                            CustomTextView previewView,
                                            SimpleDateFormat dateFormat, SimpleDateFormat dayFormat,
                                            SimpleDateFormat timeFormat) {
    this.owner = owner;
    this.unitGroup = unitGroup;
    this.previewView = previewView;
    this.dateFormat = dateFormat;
    this.dayFormat = dayFormat;
    this.timeFormat = timeFormat;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Empty text leaves the preview as it was; only a value of zero or more updates it.
    if (s != null && !s.toString().equalsIgnoreCase("") && Long.parseLong(s.toString()) >= 0) {
      if (Long.parseLong(s.toString()) == 0) {
        if (unitGroup.getCheckedRadioButtonId() == R.id.hours) {
          previewView.setText(owner.activity.getString(R.string.invalid_hours_error_msg));
        } else {
          previewView.setText(owner.activity.getString(R.string.invalid_days_error_msg));
        }
      } else {
        Calendar cennt = Calendar.getInstance();
        if (unitGroup.getCheckedRadioButtonId() == R.id.hours) {
          int hours = Integer.parseInt(s.toString());
          if (hours > 48) {
            // Only whole days are added, so the remainder is dropped: 50 hours gives 50 / 24 = 2
            // days ahead.
            cennt.add(Calendar.DAY_OF_MONTH, hours / 24);
            previewView.setText(dateFormat.format(cennt.getTime()));
          } else {
            Date currentDate = Calendar.getInstance().getTime();
            Calendar tomo = Calendar.getInstance();
            tomo.add(Calendar.DAY_OF_MONTH, 1);
            Date tomoDate = tomo.getTime();
            cennt.add(Calendar.HOUR, hours);
            // Today and tomorrow are recognised by comparing dayFormat renderings. Adding 5 hours
            // at 22:00 lands on the next calendar day, so the preview reads Tomorrow followed by
            // the time.
            if (dayFormat.format(cennt.getTime()).equalsIgnoreCase(dayFormat.format(currentDate))) {
              previewView.setText(UiUtils.formatCalendarTime(cennt, timeFormat, UiUtils.concatTwoStringsBuilder("", "Today, ")));
            } else if (dayFormat.format(cennt.getTime()).equalsIgnoreCase(dayFormat.format(tomoDate))) {
              previewView.setText(UiUtils.formatCalendarTime(cennt, timeFormat, UiUtils.concatTwoStringsBuilder("", "Tomorrow, ")));
            } else {
              previewView.setText(UiUtils.formatCalendarTime(cennt, dateFormat, UiUtils.newBuilderFromString("")));
            }
          }
        } else {
          // In days mode the count is added to today's date; a count of 1 is labelled Tomorrow,
          // and larger counts show the full date.
          cennt.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s.toString()));
          if (Integer.parseInt(s.toString()) == 0) {
            previewView.setText(UiUtils.formatCalendarTime(cennt, dayFormat, UiUtils.concatTwoStringsBuilder("", "Today, ")));
          } else if (Integer.parseInt(s.toString()) == 1) {
            previewView.setText(UiUtils.formatCalendarTime(cennt, dayFormat, UiUtils.concatTwoStringsBuilder("", "Tomorrow, ")));
          } else {
            previewView.setText(UiUtils.formatCalendarTime(cennt, dateFormat, UiUtils.newBuilderFromString("")));
          }
        }
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
