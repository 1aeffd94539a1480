/*
 * Handles the reply to a GST compliance request sent from a static web view screen. On success it
 * shows a full-width, centred, non-cancellable dialog whose gst_choose_compliance view hands the
 * activity and dialog to RestartAppClickListener. Errors are ignored.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import app.api.callbacks.ApiError;

public class GstCompliancePromptCallback implements AppClient.ApiCallback {

      public final StaticWebViewActivity activity;

      public GstCompliancePromptCallback(StaticWebViewActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onSuccess(Object result) {
         SuccessResponse successResponse = (SuccessResponse) result;
         // Skip the dialog once the activity is finishing, since a Dialog needs a live activity
         // window to attach to.
         if (!activity.isFinishing()) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_gst_compliance_requested_success);
            // Neither an outside touch nor the back key closes the dialog, so the click listener
            // set below is the shown way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Copy the window's current attributes before overriding width, height and gravity, so
            // every other attribute stays as it was; MATCH_PARENT stretches the dialog across the
            // screen.
            final WindowManager.LayoutParams windowAttibutes = new WindowManager.LayoutParams();
            windowAttibutes.copyFrom(dialog.getWindow().getAttributes());
            windowAttibutes.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowAttibutes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowAttibutes.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(windowAttibutes);
            View chooseQuickShipTextView = dialog.findViewById(R.id.gst_choose_compliance);
            chooseQuickShipTextView.setOnClickListener(new RestartAppClickListener(activity, dialog));

            dialog.show();
         }

      }

      @Override
      public void onError(ApiError error) {
      }
   }
