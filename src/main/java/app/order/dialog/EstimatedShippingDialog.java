/*
 * Builds a non-cancelable dialog where the user confirms how long shipping will take, prefilled
 * from a duration given in hours. It picks the unit (days or hours), fills the number field, and
 * shows an estimated date or time computed from the current clock. The radio group, number field
 * and confirm button each get a listener built with this object, so ReasonSelectionListener,
 * DateTextWatcher and ShippingTimeClickListener can reach activity, dialog and listener. Nothing
 * here calls show().
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;
import app.ui.listeners.SubOrderDetailHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EstimatedShippingDialog{

    public final Dialog                    dialog;
    public final SubOrderDetailHolder      listener;
    public final Activity                  activity;


    /**
     * duration is in hours; 0 means no prior value and falls back to one day.
     */
    public EstimatedShippingDialog(Activity activity, long duration, SubOrderDetailHolder listener) {
        this.activity = activity;
        this.listener = listener;

        dialog = new Dialog(activity);
        WindowManager.LayoutParams lp = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.confirm_shipping, false, false);
        UiUtils.copyWindowAttributes(dialog, lp);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        // Receives lp after its width, height and gravity are set, and returns the stub that the
        // estimate form is inflated into.
        ViewStub viewStub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, lp, R.id.popup_content_container);
        viewStub.setLayoutResource(R.layout.activity_estimated_shipping_time);
        viewStub.inflate();

        dialog.setCancelable(false);
        String title = activity.getString(R.string.confirm_shipping_date_time);

        dialog.findViewById(R.id.cancel_button).setOnClickListener(new EstimatedShippingCancelClickListener(this));

        CustomTextView popUpTitle = dialog.findViewById(R.id.popup_title);
        // Lets the long confirmation title wrap onto up to six lines.
        popUpTitle.setMaxLines(6);
        popUpTitle.setText(title);

        RadioGroup shipmentType = dialog.findViewById(R.id.shipmentTimeType);
        CustomTextView estimateTime = dialog.findViewById(R.id.estimatedTime);
        CustomFontEditText shippingTime = dialog.findViewById(R.id.shippingTime);
        CustomFontRadioButton hours = dialog.findViewById(R.id.hours);
        CustomFontRadioButton day = dialog.findViewById(R.id.days);

        // Three formats are used: short day-month for the "Tomorrow" label, a full weekday date
        // for later days, and a 12-hour clock for hour-based estimates. Locale.US keeps month and
        // day names in English whatever the device locale.
        SimpleDateFormat dayDateMonthTime = new SimpleDateFormat("dd MMM", Locale.US);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("hh:mm aa",Locale.US);

        // Starts at the current moment; each branch below adds the duration to it exactly once.
        Calendar updatedCalendar = Calendar.getInstance();

        // Attached before the unit buttons are checked below, so the prefill's setChecked calls do
        // reach this listener.
        shipmentType.setOnCheckedChangeListener(new ReasonSelectionListener(this, shippingTime));

        // A duration of a day or more is shown in days only when it divides evenly by 24. For
        // example, 48 gives 2 days and a full date two days ahead, while 30 leaves a remainder of
        // 6 and goes to the hours path.
        if (duration > 23) {
            long days = duration / 24;
            shippingTime.setText(String.valueOf(days));
            shippingTime.setSelection(shippingTime.getText().length());
            final long modAfterDayConv = duration % 24;
            if (modAfterDayConv == 0) {
                // Converts days through its string form; a value beyond int range makes parseInt
                // throw NumberFormatException.
                updatedCalendar.add(Calendar.DATE, Integer.parseInt(String.valueOf(days)));
                // One day ahead gets the "Tomorrow, " prefix with the short format. For example,
                // 24 shows "Tomorrow, " plus the day and month, and 72 shows the full weekday date
                // three days out.
                if (days == 0) {
                    estimateTime.setText(UiUtils.formatCalendarTime(updatedCalendar, dayDateMonthTime, UiUtils.concatTwoStringsBuilder("", "Today, ")));
                } else if(days == 1) {
                    estimateTime.setText(UiUtils.formatCalendarTime(updatedCalendar, dayDateMonthTime, UiUtils.concatTwoStringsBuilder("", "Tomorrow, ")));
                }else {
                    estimateTime.setText(UiUtils.formatCalendarTime(updatedCalendar, format, UiUtils.newBuilderFromString("")));
                }
                day.setChecked(true);
            } else {
                // The field is refilled with the full hour count while hours is checked. For
                // example, 30 shows "30" with the hours unit selected.
                shippingTime.setText(String.valueOf(duration));
                shippingTime.setSelection(shippingTime.getText().length());
                // Whole hours are added to the clock and only the time is printed; for example, 30
                // hours from 10:00 AM shows "04:00 PM" for the next day.
                updatedCalendar.add(Calendar.HOUR,Integer.parseInt(String.valueOf(duration)));
                estimateTime.setText(time.format(updatedCalendar.getTime()));
                hours.setChecked(true);
            }
        } else if (duration != 0) {
            updatedCalendar.add(Calendar.HOUR,Integer.parseInt(String.valueOf(duration)));
            estimateTime.setText(time.format(updatedCalendar.getTime()));
            shippingTime.setText(String.valueOf(duration));
            shippingTime.setSelection(shippingTime.getText().length());
            hours.setChecked(true);
        } else {
            // A zero duration defaults to one day, labelled as tomorrow with the short date.
            long default_shipment_days = 1;
            updatedCalendar.add(Calendar.DATE, 1);
            estimateTime.setText("Tomorrow, " +dayDateMonthTime.format(updatedCalendar.getTime()));
            shippingTime.setText(String.valueOf(default_shipment_days));
            shippingTime.setSelection(shippingTime.getText().length());
            day.setChecked(true);
        }

        // Added after the prefill, so the setText calls above do not reach the watcher; later
        // edits make it recompute the estimate with the same three formats.
        shippingTime.addTextChangedListener(new DateTextWatcher(this, shipmentType, estimateTime, format, dayDateMonthTime, time));

        CustomFontButton okButton = dialog.findViewById(R.id.right_action_button);
        okButton.setOnClickListener(new ShippingTimeClickListener(this, shippingTime, shipmentType));

    }


}
