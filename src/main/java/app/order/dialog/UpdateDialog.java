/*
 * Holds the title, message, call-to-action text, link and update manager for an app-update dialog,
 * and logs taps on its text views. trackViewClick sends a user-clicked-view event carrying the
 * dialog's class name and the tapped view's text. Any exception is reported rather than thrown, so
 * logging does not break the click.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.o1.shop.ui.view.CustomTextView;

import java.util.HashMap;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import com.google.android.play.core.appupdate.AppUpdateManager;

public class UpdateDialog extends Dialog {

    public final String updateTitle;
    /**
     * Not final, unlike the title, so the message can be replaced after construction.
     */
    public String updateMessage;
    public final String ctaText;
    public final String ctaUrl;
    public final Context context;
    public final Activity activity;
    public AppUpdateManager clickListener;

    public UpdateDialog(Context context, Activity activity, String updateTitle, String updateMsg,
                        String ctaText, String ctaUrl, AppUpdateManager clickListener) {

        super(context);

        this.context = context;
        this.activity = activity;

        this.updateTitle = updateTitle;
        this.updateMessage = updateMsg;
        this.ctaText = ctaText;
        this.ctaUrl = ctaUrl;

        this.clickListener = clickListener;

    }

    public final void trackViewClick(CustomTextView textView)
    {
        try
        {
            // getSimpleName uses the runtime class, so a subclass reports its own name.
            String parentViewName = this.getClass().getSimpleName();
            HashMap<String,Object> eventAtrributes = new HashMap<>();

            eventAtrributes.put("VIEW_TYPE", "TEXT_VIEW");
            eventAtrributes.put("VIEW_HOLDING_PARENT_NAME",parentViewName);
            // Stores the CharSequence returned by getText as it is, without converting it to a
            // String.
            eventAtrributes.put("APP_UPDATE_DIALOG_VIEW_CLICKED",textView.getText());

            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
            analyticsTracker.sendEvent("USER_CLICKED_VIEW",
                    analyticsTracker.buildEventProperties(eventAtrributes),true);
        }
        catch (Exception e)
        {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
