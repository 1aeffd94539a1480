/*
 * Stores and reads A/B testing keys and their save times in preferences, and builds the store
 * dashboard guidance model. Seller values use AppPreferences.getInstance and buyer values use
 * getGuestInstance, so the two sets live in separate preference stores. saveSellerAbTestingKey
 * writes a key together with the current time, and isAbTestingExpired measures such a time against
 * now. buildUserGuidanceData fills three guidance steps, each with an action code and before/after
 * texts taken from the product count and string resources.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.core.bundle.UiUtils;

import com.o1.dash101.R;
import com.ixneto.abtesting.StoreDashboardUserGuidanceDataModel;

import java.util.concurrent.TimeUnit;

public class AbTestingUtils {


    /**
     * A timestamp of zero or below, which is what the timestamp getters return when nothing was
     * saved, never counts as expired. Otherwise the absolute gap to now must exceed one day
     * strictly. A time saved 25 hours ago gives 90,000,000 > 86,400,000, which is true. Exactly 24
     * hours gives false. A timestamp more than a day in the future also counts as expired.
     */
    public static boolean isAbTestingExpired(long timestamp) {
        long oneDayInMillis = TimeUnit.DAYS.toMillis(1L);
        long currentTimestamp = System.currentTimeMillis();


        if (!(timestamp > 0))
            return false;

        // Find difference between the saved timestamp and the current timestamp
        // Check if its greater than 1 day
        if (Math.abs(currentTimestamp - timestamp) > oneDayInMillis)
            return true;

        // If it's not > 1 day, just return false
        return false;
    }


    /**
     * Starts empty, so hasAbTestingKeys returns false until some caller assigns a non-empty array.
     */
    public static String[] abTestingKeys = new String[]{};

    /**
     * Buyer values come from the guest preference instance; 0 means no time was saved.
     */
    public static long getBuyerAbTestingTimestamp(final Context context) {
        AppPreferences preferences = AppPreferences.getGuestInstance(context);
        return preferences.sharedPreferences.getLong("BUYER_AB_TESTING_KEY_TIMESTAMP", 0);
    }

    public static String getBuyerAbTestingKey(final Context context) {
        AppPreferences preferences = AppPreferences.getGuestInstance(context);
        return preferences.sharedPreferences.getString("BUYER_AB_TESTING_KEY", "");
    }

    /**
     * Seller values come from the regular preference instance, the same one saveSellerAbTestingKey
     * writes to.
     */
    public static long getSellerAbTestingTimestamp(final Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        return preferences.sharedPreferences.getLong("SELLER_AB_TESTING_KEY_TIMESTAMP", 0);
    }

    public static String getSellerAbTestingKey(final Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        return preferences.sharedPreferences.getString("SELLER_AB_TESTING_KEY", "");
    }


    public static StoreDashboardUserGuidanceDataModel buildUserGuidanceData(Context context) {
        getSellerAbTestingKey(context);

        StoreDashboardUserGuidanceDataModel data = new StoreDashboardUserGuidanceDataModel();
        // Steps one, two and three carry action codes 500, 501 and 502.
        data.setStepOneActionCode(500);

        // We add the product count here
        Long productCount = AppPreferences.getInstance(context).sharedPreferences.getLong("inventory_count", 0L);
        // Counts from 1 to 9 get a countdown to ten. A count of 7 gives remaining 3 and the plural
        // text. A count of 9 gives remaining 1 and the singular text. A count of 0, or of 10 and
        // above, uses the resource text instead.
        if(productCount < 10 && productCount != 0){
            Long remaining = 10 - productCount;
            String versionOneText = UiUtils.newBuilderFromString("Upload at least ").append(remaining).append(" more product").toString();
            String versionTwoText = UiUtils.concatStringLongString("Upload at least ", remaining, " more products");
            data.setStepOneBeforeCompletionText(SpannableString.valueOf((remaining > 1) ? versionTwoText : versionOneText));
        } else {
            data.setStepOneBeforeCompletionText(SpannableString.valueOf(context.getResources().getString(R.string.store_dashboard_guidance_step_1_unfinished_info_text)));
        }


        SpannableString stepOneFinishedInfoText = SpannableString.valueOf(context.getResources().getString(R.string.store_dashboard_guidance_step_1_finished_info_text));
        // The colour span covers offsets 12 to 33, so this resource must be at least 33 characters
        // long or setSpan throws.
        stepOneFinishedInfoText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_secondary)), 12, 33, 0);
        data.setStepOneAfterCompletionText(stepOneFinishedInfoText);


        // Step 2
        SpannableString stepTwoUnfinishedInfoText = SpannableString.valueOf(context.getResources().getString(R.string.store_dashboard_guidance_step_2_unfinished_info_text));
        SpannableString stepTwoFinishedInfoText = SpannableString.valueOf(context.getResources().getString(R.string.store_dashboard_guidance_step_2_finished_info_text));
        // Colouring starts at fixed offset 37, so the resource needs at least 37 characters.
        stepTwoFinishedInfoText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_secondary)), 37, stepTwoFinishedInfoText.length(), 0);
        data.setStepTwoActionCode(501);
        data.setStepTwoBeforeCompletionText(stepTwoUnfinishedInfoText);
        data.setStepTwoAfterCompletionText(stepTwoFinishedInfoText);

        // Step 3
        SpannableString stepThreeUnfinishedInfoText = SpannableString.valueOf(context.getResources().getString(R.string.store_dashboard_guidance_step_3_unfinished_info_text));
        SpannableString stepThreeFinishedInfoText = SpannableString.valueOf(context.getResources().getString(R.string.store_dashboard_guidance_step_3_finished_info_text));
        // The end index is the step-three text length, so the colour runs to the end of that
        // text.
        stepThreeFinishedInfoText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_secondary)), 37, stepThreeFinishedInfoText.length(), 0);
        data.setStepThreeActionCode(502);
        data.setStepThreeBeforeCompletionText(stepThreeUnfinishedInfoText);
        data.setStepThreeAfterCompletionText(stepThreeFinishedInfoText);
        return data;
    }

    public static boolean hasAbTestingKeys() {
        if (abTestingKeys.length == 0) {
            return false;
        } else
            return true;
    }

    /**
     * The key and the time are written by two separate calls. The stored time is the one later
     * expiry checks measure from.
     */
    public static void saveSellerAbTestingKey(Context context, String key) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        preferences.putString2("SELLER_AB_TESTING_KEY", key);
        long currentTimeStamp = System.currentTimeMillis();
        UiUtils.saveLongPreference(preferences.sharedPreferences, "SELLER_AB_TESTING_KEY_TIMESTAMP", currentTimeStamp);
    }
}
