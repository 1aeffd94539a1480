package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Locale-change callback that rebuilds the shared formatter so dates use the new locale's month
 * names.
 */
public final class DateFormatLocaleListener implements Function1 {
   public static final DateFormatLocaleListener INSTANCE = new DateFormatLocaleListener();

   // Rebuilds the shared date formatter when the locale changes
   @Override
   public final Object invoke(Object locale) {
      DateAndTimeUtils.dateFormatter = DateAndTimeUtils.createDateFormat("dd MMM yyyy");
      return Unit.INSTANCE;
   }
}
