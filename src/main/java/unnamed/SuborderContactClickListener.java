/*
 * Handles the contact options of a suborder details bottom sheet: calling, texting or opening a
 * chat link to the customer, selected by actionType. Each option uses the customer phone from the
 * suborder. Each one tracks a user action labelled with its channel, order id, suborder id and
 * status, and then dismisses the sheet. The whole switch sits in a try whose catch rethrows
 * through sneakyThrow, which lets the checked exception from URL encoding propagate without being
 * declared.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import app.util.AppUtils;
import app.util.EventTracker;

import java.net.URLEncoder;

public final class SuborderContactClickListener implements View.OnClickListener {
   /**
    * 0 dials, 1 sends an SMS and 2 opens a chat link. Any other value throws a
    * NullPointerException, which the catch rethrows unchanged.
    */
   public final int actionType;
   public final Object activity;
   public final Object suborder;
   public final Object dialog;

   public SuborderContactClickListener(int actionType, Object activity, Object suborder, Object dialog) {
      this.actionType = actionType;
      this.activity = activity;
      this.suborder = suborder;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      try {
         switch(this.actionType) {
         case 0:
            ((SupplySuborderDetailsMainActivity)this.activity).startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + ((SupplySuborder)this.suborder).getCustomerPhone())));
            new EventTracker((SupplySuborderDetailsMainActivity)this.activity).trackUserActionTaken("CALL", String.valueOf(((SupplySuborder)this.suborder).getOrderId()), String.valueOf(((SupplySuborder)this.suborder).getSuborderId()), ((SupplySuborder)this.suborder).getSuborderStatus(), "SUBORDER_DETAILS_PAGE");
            ((BottomSheetDialog)this.dialog).dismiss();
            return;
         case 1:
            AppUtils.sendSms((SupplySuborderDetailsMainActivity)this.activity, ((SupplySuborder)this.suborder).getCustomerPhone(), ((SupplySuborder)this.suborder).getShareMsg());
            new EventTracker((SupplySuborderDetailsMainActivity)this.activity).trackUserActionTaken("SMS", String.valueOf(((SupplySuborder)this.suborder).getOrderId()), String.valueOf(((SupplySuborder)this.suborder).getSuborderId()), ((SupplySuborder)this.suborder).getSuborderStatus(), "SUBORDER_DETAILS_PAGE");
            ((BottomSheetDialog)this.dialog).dismiss();
            return;
         case 2:
            SupplySuborderDetailsMainActivity detailsActivity = (SupplySuborderDetailsMainActivity)this.activity;
            SupplySuborder suborder = (SupplySuborder)this.suborder;
            int defaultIndex = SupplySuborderDetailsMainActivity.DEFAULT_INDEX;
            // Either of the two messaging app packages being installed is enough. If neither is
            // installed, a toast is shown and no link is opened, but the action is still tracked
            // and the sheet is closed below.
            if (AppUtils.isPackageInstalled(detailsActivity, "com.whatsapp.w4b") || AppUtils.isPackageInstalled(detailsActivity, "com.whatsapp")) {
               new EventTracker(detailsActivity).trackWhatsappContact(suborder.getSuborderStatus(), String.valueOf(suborder.getSuborderId()), "SUBORDER_DETAILS_PAGE");
               String shareMsg = suborder.getShareMsg();
               // A null share message becomes an empty string, so the clipboard copy and URL
               // encoding still run and the link carries an empty text parameter.
               if (shareMsg == null) {
                  shareMsg = "";
               }

               AppUtils.copyToClipboard(shareMsg, detailsActivity);
               // URL encoding turns spaces into + and escapes reserved characters; for example,
               // "Hi there" becomes Hi+there.
               String encodedMsg = URLEncoder.encode(shareMsg, "UTF-8");
               // Ten-digit numbers get the 91 country code prepended
               String url = "https://wa.me/" + (suborder.getCustomerPhone().length() == 10 ? "91" : "") + suborder.getCustomerPhone() + "?text=" + encodedMsg;
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
               // The link is opened only if some activity can handle it; otherwise nothing visible
               // happens beyond the clipboard copy.
               if (intent.resolveActivity(detailsActivity.getPackageManager()) != null) {
                  detailsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
               }
            } else {
               AppUtils.showShortGreyToast(detailsActivity, detailsActivity.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone));
            }

            // This tracking runs on both branches, so a tap is recorded even when no messaging app
            // is installed.
            new EventTracker((SupplySuborderDetailsMainActivity)this.activity).trackUserActionTaken("WHATSAPP", String.valueOf(((SupplySuborder)this.suborder).getOrderId()), String.valueOf(((SupplySuborder)this.suborder).getSuborderId()), ((SupplySuborder)this.suborder).getSuborderStatus(), "SUBORDER_DETAILS_PAGE");
            ((BottomSheetDialog)this.dialog).dismiss();
            return;
         default:
            throw null;
         }
      } catch (Throwable thrown) {
         // onClick cannot declare checked exceptions, so they escape through this generic rethrow
         // instead of being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
