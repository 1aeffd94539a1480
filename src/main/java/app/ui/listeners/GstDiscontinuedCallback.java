/*
 * On a successful response, switches the GSTSetupActivity compliance section to its discontinued
 * texts. It also restyles the choose button with a white borderless background and light blue
 * text, and stores the discontinued filing status in preferences. Errors leave the screen and
 * preferences unchanged.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.GSTSetupActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

public class GstDiscontinuedCallback implements AppClient.ResponseListener {
    public final GSTSetupActivity activity;

    public GstDiscontinuedCallback(GSTSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        SuccessResponse successResponse = (SuccessResponse) bean;

        // Returns before any view or preference update if the activity is already finishing, so a
        // late response doesn't touch a closing screen and the status is then not saved either.
        if (activity.isFinishing()) {
            return;
        }

        UiUtils.setHtmlTextFromRes(activity, R.string.gst_tax_filing_discontinued_title, activity.complianceTitleText);
        UiUtils.setGstTextFromRes(activity, R.string.gst_compliance_content, activity.complianceContentText);
        UiUtils.setGstTextFromRes(activity, R.string.gst_compliance_button_text, activity.chooseComplianceText);
        activity.chooseComplianceText.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_white_no_border));
        activity.chooseComplianceText.setTextColor(activity.getResources().getColor(R.color.blue_light));
        AppPreferences.getInstance(this.activity).putString2("gst_tax_filing_status", "discontinued");
    }

    @Override
    public void onError(ApiError bean) {

    }
}
