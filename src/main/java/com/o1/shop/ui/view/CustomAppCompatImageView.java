/*
 * Sends an analytics event for every click on this image view, then lets the normal view handling
 * process the click. Both click entry points call trackClick first. trackClick collects the view's
 * resource entry name, its content description and the hosting activity's simple class name into a
 * map, then sends the map through the shared tracker. The returnable flag is added to the map only
 * after setIsReturnableForAnalytics has been called.
 */
package com.o1.shop.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;

public class CustomAppCompatImageView extends AppCompatImageView {

    /**
     * Value sent as CATALOG_RETURNABLE. It is ignored until returnableSet becomes true, so the
     * default false is never reported on its own.
     */
    public Boolean returnableForAnalytics = false;
    public Boolean returnableSet = false;

    public CustomAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void trackClick(){
        try {
            if(getContext() != null) {
                Context context = getContext();
                // getResourceEntryName throws Resources.NotFoundException for a view without a
                // valid id. The catch below reports it, so the click itself does not fail.
                String viewResourceID = getResources().getResourceEntryName(getId());
                String viewImageDescription = "NO IMAGE DESCRIPTION";
                if(getContentDescription() != null)
                    viewImageDescription = getContentDescription().toString();
                String parentIdentifier = "";
                // The activity name comes from the context itself or, when the view was inflated
                // with a themed wrapper, from its base context. In any other case it stays empty.
                if (context instanceof Activity) {
                    if(((Activity) context).getClass() != null) {
                        parentIdentifier = ((Activity) context).getClass().getSimpleName();
                        parentIdentifier = ((Activity) context).getClass().getSimpleName();
                    }
                } else if (context instanceof ContextThemeWrapper) {
                    Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                    if (baseContext instanceof Activity) {
                        if(((Activity) baseContext).getClass() != null) {
                            parentIdentifier = ((Activity) baseContext).getClass().getSimpleName();
                            parentIdentifier = ((Activity) baseContext).getClass().getSimpleName();
                        }
                    }
                }
                HashMap<String, Object> eventDetails = new HashMap<>();
                eventDetails.put("VIEW_RESOURCE_ID", viewResourceID);
                eventDetails.put("VIEW_TYPE", "IMAGE_VIEW");
                eventDetails.put("VIEW_TEXT", viewImageDescription);
                eventDetails.put("VIEW_HOLDING_PARENT_NAME", parentIdentifier);
                if (returnableSet)
                    eventDetails.put("CATALOG_RETURNABLE", returnableForAnalytics);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(getContext());
                tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(eventDetails), true);
            }
        }
        catch (Exception e){
            // An exception raised while building or sending the event is reported and swallowed,
            // so the click is still passed on to the base class afterwards.
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public boolean callOnClick() {
        trackClick();
        return super.callOnClick();
    }

    @Override
    public boolean performClick() {
        trackClick();
        return super.performClick();
    }

    public void setIsReturnableForAnalytics(Boolean isReturnableForAnalytics){
        this.returnableForAnalytics = isReturnableForAnalytics;
        this.returnableSet = true;
    }
}
