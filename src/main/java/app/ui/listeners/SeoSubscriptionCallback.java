/*
 * Handles the raw text response for an SEO subscription toggle in AppSettingsActivity. A non-empty
 * response is parsed as a JSON object, and its title and text fill a SeoSubscriptionDialog shown
 * over the activity. Whatever the response, the switch is then set to the opposite of checked and
 * seoEnabledFlag becomes false.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentTransaction;

import app.store.ui.SeoSubscriptionDialog;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.melvevia.client.AppClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeoSubscriptionCallback implements AppClient.Marker {
    public final AppSettingsActivity activity;
    public final boolean checked;

    @Override
    public final void onResponse(String str) {
        AppSettingsActivity appSettingsActivity = this.activity;
        boolean isChecked = this.checked;
        appSettingsActivity.getClass();
        // Trimming removes surrounding whitespace, so a response of only spaces counts as empty
        // and shows no dialog.
        String trim = str.trim();
        if (trim != null) {
            if (!trim.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(trim);
                    // A missing title or text key throws JSONException, as does a body that is not
                    // a JSON object. The exception is printed, and the switch reset below still
                    // runs.
                    String title = json.get("title").toString();
                    String text = json.get("text").toString();
                    FragmentTransaction transaction = appSettingsActivity.getSupportFragmentManager().beginTransaction();
                    SeoSubscriptionDialog seoSubscriptionDialog = new SeoSubscriptionDialog();
                    seoSubscriptionDialog.setTitle(title);
                    seoSubscriptionDialog.setDescription(text);
                    seoSubscriptionDialog.show(transaction, "SEO_SUBSCRIPTION_CHECKED_DIALOG_FRAGMENT");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // For example, checked true leaves the switch off.
        appSettingsActivity.seoSwitch.setChecked(!isChecked);
        appSettingsActivity.seoEnabledFlag = Boolean.FALSE;
    }

    public SeoSubscriptionCallback(AppSettingsActivity appSettingsActivity, boolean checked) {
        this.activity = appSettingsActivity;
        this.checked = checked;
    }
}
