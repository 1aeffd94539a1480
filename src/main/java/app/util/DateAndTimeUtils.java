/*
 * Parses and formats date strings and timestamps in the Asia/Kolkata zone and the app's current
 * locale. Most methods share the one static dateFormatter and call applyPattern before every parse
 * or format. Each call therefore leaves the formatter on the last pattern it set, and no method
 * may rely on a pattern left by another. convertDate and parseIsoDate instead build their own
 * formatter through createDateFormat. parseCalendar chains parseIsoCalendar with two display
 * patterns, and normalizeDate uses it to rewrite any of those forms as yyyy-MM-dd.
 */
package app.util;

import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.locale.LocaleHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DateAndTimeUtils {

    /**
     * Most methods below share this formatter. Its starting pattern matters only until the first
     * applyPattern call, and its locale and zone come from createDateFormat when the class loads.
     */
    public static SimpleDateFormat dateFormatter = createDateFormat("dd MMM yyyy");

    static {
        // Static initialisers run in source order, so dateFormatter already exists when
        // DateFormatLocaleListener.INSTANCE is added to the locale cache.
        LocaleHelper.INSTANCE.getLocaleCache().add(DateFormatLocaleListener.INSTANCE);
    }

    /**
     * Tries three forms in turn and returns the first that parses: yyyy-MM-dd, then dd MMM yyyy,
     * then dd MMM, yyyy. Month names are read in the current locale. For example, "05 Jan, 2024"
     * fails the first form at the space after "05", and fails the second because it expects a
     * space after "Jan" but finds a comma. It then parses on the third form. Returns null when no
     * form matches.
     */
    @Nullable
    public static Calendar parseCalendar(String mCalendar) {
        Calendar vCalendar = parseIsoCalendar(mCalendar);
        if (vCalendar != null) {
            return vCalendar;
        }
        dateFormatter.applyPattern("dd MMM yyyy");
        Calendar cal = null;
        try {
            Date date = dateFormatter.parse(mCalendar);
            // A fresh India calendar receives the parsed instant, so the result carries the
            // Asia/Kolkata zone whatever the device zone is.
            cal = getIndiaCalendar();
            cal.setTime(date);
        } catch (ParseException ignored) {
        }
        if (cal != null) {
            return cal;
        }
        dateFormatter.applyPattern("dd MMM, yyyy");
        cal = null;
        try {
            Date date = dateFormatter.parse(mCalendar);
            cal = getIndiaCalendar();
            cal.setTime(date);
        } catch (ParseException ignored) {
        }
        if (cal != null) {
            return cal;
        }
        return null;
    }

    /**
     * Gives the current moment in Asia/Kolkata with the current app locale. Every Calendar this
     * class returns is built here, and daysUntil and getTodayIsoDate take "now" from it.
     */
    public static Calendar getIndiaCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"),
                LocaleHelper.getCurrentLocale());
    }

    /**
     * Parses deliveryDate as midnight Asia/Kolkata and rounds the gap from now up to whole days.
     * At 10:00 on the day before, the gap is 14 hours and ceil(0.58) gives 1. At 10:00 on the day
     * itself the gap is minus 10 hours and ceil gives 0. Earlier dates give negative counts. An
     * unparsable string is reported to Crashlytics and yields 0.
     */
    public static long daysUntil(String deliveryDate) {
        dateFormatter.applyPattern("yyyy-MM-dd");
        try {
            Date date = dateFormatter.parse(deliveryDate);
            Calendar cal = getIndiaCalendar();
            Date today = cal.getTime();
            float diff = date.getTime() - today.getTime();
            // The divisor is one day in milliseconds, 86,400,000.
            long diffInDays = (long) Math.ceil(diff / (1000 * 60 * 60 * 24));
            return diffInDays;
        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    //    format date into default format = d MMMM
    public static String formatDayMonth(String strDate) {
        // For example, "2024-01-05" becomes "5 January" in an English locale. An unparsable string
        // is logged and returned unchanged.
        dateFormatter.applyPattern("yyyy-MM-dd");
        Date date;

        try {
            date = dateFormatter.parse(strDate);
            dateFormatter.applyPattern("d MMMM");
            return dateFormatter.format(date);
        } catch (ParseException e) {
            Log.i("DateAndTimeUtils", "Exception: " + e.getMessage());
            return strDate;
        }
    }

    //    Returns 'st', 'nd', 'th', 'rd', based on param
    public static String getOrdinalSuffix(int value) {
        // Zero and negative values get "th". Values 11 to 13 are caught before the last-digit
        // switch, so they get "th" rather than "st", "nd" or "rd". Otherwise the last digit
        // decides: 22 ends in 2 and gets "nd", and 40 ends in 0 and gets "th".
        int suffixIndex = 0;

        if (value <= 0) {
            return "th";
        }

        if (value >= 11 && value <= 13) {
            suffixIndex = 0;

        } else {
            switch (value % 10) {
                case 1:
                    suffixIndex = 1;
                    break;
                case 2:
                    suffixIndex = 2;
                    break;
                case 3:
                    suffixIndex = 3;
                    break;
                default:
                    suffixIndex = 0;
                    break;
            }
        }

        switch (suffixIndex) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * formats the date as 'Today', 'Yesterday', '2 days ago' or 'Thu, 10 Jan 2019' with respect to current date
     */
    public static String formatRelativeDate(long timeInMillis) {
        // Values below 10^12 are taken as seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms.
        if (timeInMillis < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            timeInMillis *= 1000L;
        }

        long now = System.currentTimeMillis();
        // Future times and non-positive values return null, so callers must handle a null label.
        if (timeInMillis > now || timeInMillis <= 0L) {
            return null;
        }

        final long diff = now - timeInMillis;

        // isToday compares calendar days, while the later branches measure elapsed time. Anything
        // not today but under 48 hours old is "Yesterday". Two to five days is shown in whole days
        // rounded down, so 3.7 days gives "3 days ago".
        if (DateUtils.isToday(timeInMillis)) {
            return "Today";
        }

        // not today, and the difference is less than 2 days
        if (diff < 2 * DateUtils.DAY_IN_MILLIS) {   // Within 2 days
            return "Yesterday";
        }

        if (diff < 5 * DateUtils.DAY_IN_MILLIS) {   // Within 5 days
            return diff / DateUtils.DAY_IN_MILLIS + " days ago";
        }

        // More than 5 days ago
        dateFormatter.applyPattern("EEE, dd MMM yyyy");
        // Anything five or more days old is shown as weekday and date, formatted in Asia/Kolkata.
        return dateFormatter.format(new Date(timeInMillis));
    }

    /**
     * Picks a label by how close the timestamp is to now in Asia/Kolkata. The same calendar day
     * gives the time, the same two-digit year and week number give the weekday abbreviation, and
     * anything else gives dd MMM yyyy. A timestamp equal to or later than now throws a
     * RuntimeException, and a null argument fails on unboxing.
     */
    public static String formatTimestamp(Long timeInMillis) {
        Date dateTS = new Date(timeInMillis);
        Date currentDate = new Date();
        if (currentDate.after(dateTS)) {
            dateFormatter.applyPattern("yyyy-MM-dd");
            // Comparing the formatted strings compares calendar days in the formatter's zone, not
            // elapsed time.
            if (dateFormatter.format(dateTS).equalsIgnoreCase(dateFormatter.format(currentDate))) {
                dateFormatter.applyPattern("HH:mm aa");
                return dateFormatter.format(dateTS);
            } else {
                dateFormatter.applyPattern("yy ww");
                if (dateFormatter.format(dateTS).equalsIgnoreCase(dateFormatter.format(currentDate))) {
                    dateFormatter.applyPattern("EEE");
                    return dateFormatter.format(dateTS);
                } else {
                    dateFormatter.applyPattern("dd MMM yyyy");
                    return dateFormatter.format(dateTS);
                }
            }
        } else { // if current date is not after the given date
            throw new RuntimeException("Current date:" + currentDate + " must be after the given date: " + dateTS);
        }
    }

    /**
     * Returns null when the string doesn't parse as yyyy-MM-dd. parseCalendar relies on that null
     * to move on to its other patterns.
     */
    @Nullable
    public static Calendar parseIsoCalendar(String customString) {
        dateFormatter.applyPattern("yyyy-MM-dd");
        Calendar cal = null;
        try {
            Date date = dateFormatter.parse(customString);
            cal = getIndiaCalendar();
            cal.setTime(date);
        } catch (ParseException ignored) {
        }
        return cal;
    }

    /**
     * Writes the instant as yyyy-MM-dd in Asia/Kolkata, whatever zone the Calendar itself carries.
     */
    public static String formatIsoDate(Calendar cal) {
        dateFormatter.applyPattern("yyyy-MM-dd");
        return dateFormatter.format(cal.getTime());
    }

    /**
     * Any form parseCalendar accepts comes back as yyyy-MM-dd, so "05 Jan 2024" becomes
     * "2024-01-05" in an English locale. Unparsable input is returned as given.
     */
    public static String normalizeDate(String date) {
        Calendar cal = parseCalendar(date);
        return cal == null ? date : formatIsoDate(cal);
    }

    /**
     * Builds a new, unshared formatter in the current locale and the Asia/Kolkata zone.
     * dateFormatter itself is made here.
     */
    public static SimpleDateFormat createDateFormat(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, LocaleHelper.getCurrentLocale());
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");
        formatter.setTimeZone(timeZone);
        return formatter;
    }

    public static String formatCalendarDisplay(Calendar cal) {
        dateFormatter.applyPattern("dd MMM yyyy");
        return dateFormatter.format(cal.getTime());
    }

    public static String formatDisplayDate(Date date) {
        dateFormatter.applyPattern("dd MMM yyyy");
        return dateFormatter.format(date);
    }

    /**
     * Parses yyyy-MM-dd, then formatDisplayDate resets the shared pattern to dd MMM yyyy for
     * output, so "2024-01-05" becomes "05 Jan 2024". On a parse failure the input is logged and
     * returned.
     */
    public static String reformatDisplayDate(String isoDate) {
        dateFormatter.applyPattern("yyyy-MM-dd");
        String formatted = isoDate;
        try {
            Date date = dateFormatter.parse(isoDate);
            formatted = formatDisplayDate(date);
        } catch (ParseException e) {
            Log.i("DateAndTimeUtils", "Exception: " + e.getMessage());
        }
        return formatted;
    }

    /** The date string read with fromPattern and written with toPattern; left as it is when it doesn't parse. */
    public static String convertDate(String date, String fromPattern, String toPattern) {
        try {
            // Fresh formatters keep this conversion off the shared dateFormatter, whose pattern
            // stays as it was.
            return createDateFormat(toPattern).format(createDateFormat(fromPattern).parse(date));
        } catch (ParseException e) {
            Log.i("DateAndTimeUtils", "Exception: " + e.getMessage());
            return date;
        }
    }

    /**
     * On a parse failure the error goes to Crashlytics and the current moment is returned, so
     * callers never receive null.
     */
    public static Date parseIsoDate(String isoDate) {
        SimpleDateFormat formatter = createDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = formatter.parse(isoDate);
        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return date;
    }

    /**
     * Gives today's date in Asia/Kolkata, which can differ from the device's local date near
     * midnight.
     */
    public static String getTodayIsoDate() {
        Calendar cal = DateAndTimeUtils.getIndiaCalendar();
        dateFormatter.applyPattern("yyyy-MM-dd");
        return dateFormatter.format(cal.getTime());
    }
}
