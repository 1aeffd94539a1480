/*
 * Forwards app events and purchases to the Facebook AppEventsLogger, tagging the SDK with the
 * current user ID when constructed. Callers pass a UserEventParams, whose toBundle merges user and
 * store fields into the caller's ParamsHolder bundle before it is sent. Both logging calls are
 * gated by LOGGING_ENABLED.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.appevents.AppEventsLogger;

import app.util.AppUtils;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Sends events and purchases to the Facebook SDK.
 * This class helps us track user actions based on:
 * <ol>
 * <li>Events and</li>
 * <li>Purchases</li>
 * </ol>
 *
 */
public class FacebookEventLogger {

    public static final boolean LOGGING_ENABLED = true;

    /************************************************************************* Private variables */

    // Logger that talks to FB logging API.
    public final AppEventsLogger logger;

    /************************************************************************* Initialisation */

    public FacebookEventLogger(Context context) {
        logger = AppEventsLogger.newLogger(context);
        // setUserID is static on AppEventsLogger, so the ID applies to the whole process rather
        // than to this logger instance only.
        AppEventsLogger.setUserID(String.valueOf(AppUtils.getUserId(context)));
    }

    /************************************************************************* Logging calls */

    public void logEvent(String evtName, @Nullable EventParams eventParams) {
        if (LOGGING_ENABLED) {


            // Callers must pass a UserEventParams; toBundle adds USER_ID, USER_STORE_ID, store
            // name and store URL into the caller's own bundle and returns that same bundle.
            final Bundle bundle = ((UserEventParams) eventParams).toBundle();

            // If toBundle yields null, the parameterless overload is used, so the event is still
            // sent by name alone.
            if (bundle == null) {
                logger.logEvent(evtName);
            } else {
                logger.logEvent(evtName, bundle);
            }

        } else {
            Log.d("O1FbLogger", "Not sending events to FB from dev");
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void logPurchase(BigDecimal preDiscountAmount, @Nullable EventParams eventParams) {
        if (LOGGING_ENABLED) {
            // Purchases are always reported in Indian rupees by ISO code, and the amount is sent
            // as given with no conversion.
            Currency inrCurrency = Currency.getInstance("INR");
            final Bundle bundle = ((UserEventParams) eventParams).toBundle();
            logger.logPurchase(preDiscountAmount, inrCurrency, bundle);
        } else {
            Log.d("O1FbLogger", "Not sending events to FB from dev");
        }
    }
}
