/*
 * Handles two order actions on the supply order details screen, with fragment cast to
 * SupplyOrderDetailsMainActivity and data cast to the SupplySuborder shown there. Id 0 builds a
 * rounded bottom sheet showing the customer's name and links its call, SMS and WhatsApp icons to
 * SupplyOrderShareClickListener ids 0, 1 and 2. Id 1 acts only when the suborder has hold-order
 * info: it logs a USER_CLICKED_VIEW event for the cancellation confirmation popup and asks the
 * HoldOrderViewModel to fetch a cancel tip. Any other id throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.factory.ShopUtilsKt;
import app.ui.base.BaseActivity;
import app.supplyorder.holdorder.HoldOrderViewModel;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SupplyOrderActionClickListener implements View.OnClickListener {
    public final int id;
    public final Object fragment;
    public final Object data;

    @Override
    public final void onClick(View v) {
        switch (this.id) {
            case 0: {
                int DEFAULT_POSITION = SupplyOrderDetailsMainActivity.DEFAULT_POSITION;

                SupplyOrderDetailsMainActivity activity = ((SupplyOrderDetailsMainActivity) this.fragment);
                SupplySuborder suborderData = (SupplySuborder) this.data;

                // bottom sheet with the ways to reach the customer
                BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.AppTheme_BottomSheet_RoundCorner);
                dialog.setContentView(R.layout.bottom_sheet_inform_customer);
                dialog.setCanceledOnTouchOutside(true);
                // The dialog's findViewById returns null when its layout lacks the id, which is
                // why each view below is null-checked; an icon that is absent simply gets no
                // listener.
                CustomAppCompatImageView callIcon = dialog.findViewById(R.id.call_icon);
                CustomAppCompatImageView smsIcon = dialog.findViewById(R.id.sms_icon);
                CustomAppCompatImageView whatsappIcon = dialog.findViewById(R.id.whatsapp_icon);
                CustomTextView whatsappTag = dialog.findViewById(R.id.whatsapp_tag);
                CustomTextView customerNameHeader = dialog.findViewById(R.id.customer_name_header);
                if (customerNameHeader != null) {
                    customerNameHeader.setText(suborderData.getCustomerName());
                }

                if (whatsappIcon != null) {
                    whatsappIcon.setVisibility(View.VISIBLE);
                }

                if (whatsappTag != null) {
                    whatsappTag.setVisibility(View.VISIBLE);
                }

                if (callIcon != null) {
                    // Each share listener receives the activity, the suborder and this same
                    // dialog, and its id follows the icon: 0 for call, 1 for SMS, 2 for WhatsApp.
                    callIcon.setOnClickListener(new SupplyOrderShareClickListener(0, activity, suborderData, dialog));
                }

                if (smsIcon != null) {
                    smsIcon.setOnClickListener(new SupplyOrderShareClickListener(1, activity, suborderData, dialog));
                }

                if (whatsappIcon != null) {
                    whatsappIcon.setOnClickListener(new SupplyOrderShareClickListener(2, activity, suborderData, dialog));
                }

                // The sheet is shown last, after every icon found has its listener.
                dialog.show();

                break;
            }
            case 1: {
                int DEFAULT_POSITION = SupplyOrderDetailsMainActivity.DEFAULT_POSITION;

                BaseActivity context = ((SupplyOrderDetailsMainActivity) this.fragment);
                SupplySuborder suborderData = (SupplySuborder) this.data;

                // Without hold-order info the click does nothing, so no event is logged and no
                // fetch is made.
                if (suborderData.getHoldOrderInfo() != null) {
                    Intrinsics.checkParameterIsNotNull(context, "context");
                    HashMap<String, Object> attributeMap = new HashMap<>();
                    attributeMap.put("POPUP_NAME", "CANCELLATION CONFIRMATION POPUP");
                    Intrinsics.checkParameterIsNotNull("USER_CLICKED_VIEW", "eventName");
                    Intrinsics.checkParameterIsNotNull(attributeMap, "eventProperties");
                    // The try covers only the analytics calls: a failure there goes to
                    // AnalyticsErrorReporter, and fetchCancelTip still runs afterwards.
                    try {
                        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
                        analyticsTracker.sendEvent("USER_CLICKED_VIEW", analyticsTracker.buildEventProperties(attributeMap), true);
                        HashMap map = MapsKt.hashMapOf(
                                new Pair<>("eventName", "USER_CLICKED_VIEW")
                        );
                        // Gson turns both maps into JSON strings; for example, the name map
                        // becomes {"eventName":"USER_CLICKED_VIEW"}.
                        ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(map), new Gson().toJson(attributeMap));
                    } catch (Exception exception) {
                        AnalyticsErrorReporter.reportException(exception);
                    }

                    ((HoldOrderViewModel) context.getViewModel()).fetchCancelTip(suborderData, true);
                }
                break;
            }
            default:
                throw null;
        }

    }

    public SupplyOrderActionClickListener(int id, Object fragment, Object data) {
        this.id = id;
        this.fragment = fragment;
        this.data = data;
    }
}
