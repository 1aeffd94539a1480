/*
 * Shares the referral text through WhatsApp from the activity's held context, recording the share
 * as WHATSAPP first. Nothing happens while no referral string is set.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AppUtils;
import app.util.ShareHelper;
import com.o1.shop.ui.activity.ReferViaActivity;

public class ReferViaWhatsAppListener implements View.OnClickListener {

    public final ReferViaActivity activity;

    public ReferViaWhatsAppListener(ReferViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReferViaActivity activity = this.activity;
        final ReferViaActivity activityContext = activity.activityContext;
        final String referralString = activity.whatsappReferralString;
        activityContext.getClass();

        if(referralString != null) {
            activityContext.trackShare("WHATSAPP");
            // Escaped backslash-n pairs in the text become real line breaks before sharing, so
            // Hi\nJoin is sent as two lines.
            ShareHelper.shareVia("whatsapp", activityContext, referralString.replace("\\n", "\n"), AppUtils.getStoreName(activityContext), "", null, 0, "", "");
        }
    }
}
