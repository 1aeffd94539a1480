/*
 * Handles a confirm button in the seller state flow, based on the state chosen in the activity.
 * With proceed set, it saves the state to the server, goes to the dashboard, records that the
 * blocking screen was shown and finishes. Otherwise it checks the state against the available list
 * and then either opens a web page for it, reopens the state selector once, or shows a dialog
 * offering to go on without an Ic state. Nothing happens while no state is selected.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.UpdateSellingAndIcStateRequestModel;

import app.core.bundle.UiUtils;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.List;

public final class IcStateClickListener implements View.OnClickListener {
    /**
     * Instance variable for to get the current activity.
     */
    public final GstOrderBaseActivity activity;
    
    /**
     * Instance variable for to determine the action
     * to be performed on the click.
     */
    public final boolean proceed;
    
    /**
     * Instance variable for to get the reference of
     * the parent dialog.
     */
    public final Dialog dialog;
    
    /**
     * Constructor of the IcStateClickListener class
     */
    public IcStateClickListener(final GstOrderBaseActivity activity, boolean proceed, Dialog dialog) {
        this.activity = activity;
        this.proceed = proceed;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        if(this.activity.selectedState != null) {
            if(this.proceed) {
                this.dialog.dismiss();
    
                // The state is sent with an empty second value and a SilentApiCallback, and
                // navigation does not wait for the reply.
                AppClient.updateSellingAndIcStateForSeller(AppUtils.getStoreId(activity),
                        new UpdateSellingAndIcStateRequestModel(activity.selectedState, ""), new SilentApiCallback(activity));
                
                // Navigate To The Dashboard
                activity.startActivity(AppNavigation.getDashboardIntent(activity));
    
                // Remember that the blocking screen was shown
                final SharedPreferences.Editor editor = AppPreferences.getInstance(activity).preferences.edit();
                // The flag is written with apply, which saves in the background, before the
                // activity finishes.
                editor.putBoolean("gst_ic_blocking_screen_shown", true);
                editor.apply();
                
                // Finish This Activity
                activity.finish();
            } else {
                List<String> availableStateList = AppUtils.getAvailableStates(activity);

                // The match ignores case, so a selected state that differs only in letter case
                // still opens the web page for that state with code 228.
                if(AppUtils.containsIgnoreCase(activity.selectedState, availableStateList)) {
                    this.dialog.dismiss();
                    activity.startActivity(StaticWebViewActivity.createSelectedStateIntent(activity, 228, activity.selectedState));
                } else {
                    // sellerStateSelected makes the state selector reappear only on the first
                    // unmatched pick; a second unmatched pick goes on to the dialog below.
                    if(!activity.sellerStateSelected) {
                        activity.showStateSelectorPopup(true);
                        activity.sellerStateSelected = true;
                    } else {
                        this.dialog.dismiss();
                        // Ask whether to continue without an IC state
                        final Dialog proceedWithoutIc = new Dialog(activity);
                        proceedWithoutIc.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        proceedWithoutIc.setContentView(R.layout.layout_proceed_without_ic_dialog);
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        // Window attributes are copied into fresh layout params, which are then
                        // set to full width, content height and centre before
                        // applyAttributesAndFind receives them.
                        UiUtils.copyWindowAttributes(proceedWithoutIc, layoutParams);
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;

                        final CustomTextView continueWithoutIcStateLink = (CustomTextView) UiUtils.applyAttributesAndFind(proceedWithoutIc, layoutParams, R.id.continueWithoutIcStateLink);
                        final CustomFontButton changeStateButton = (CustomFontButton) proceedWithoutIc.findViewById(R.id.changeStateButton);
                        final CustomFontButton getGstPackageButton = (CustomFontButton) proceedWithoutIc.findViewById(R.id.getGstPackageButton);

                        getGstPackageButton.setText(activity.getResources().getString(R.string.get_gst_buddy_for_ic));

                        // Each listener gets the new dialog so it can close it: go on with the
                        // selling state, change the state, or open a payment link.
                        continueWithoutIcStateLink.setOnClickListener(new SellingStateDialogListener(activity, proceedWithoutIc));
                        changeStateButton.setOnClickListener(new DismissAndDeclineClickListener(activity, proceedWithoutIc));
                        getGstPackageButton.setOnClickListener(new PaymentLinkClickListener(activity, proceedWithoutIc));

                        // The dialog is shown only while the activity is not finishing, since a
                        // finishing window cannot host it.
                        if(!activity.isFinishing())
                            proceedWithoutIc.show();
                    }
                }
            }
        }
    }
}
