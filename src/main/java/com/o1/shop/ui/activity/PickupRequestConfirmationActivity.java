/*
 * Confirmation screen shown after a pickup request. It reads the pickup order, order ids and
 * payment mode from the extras, then fills in the time slot, the user's email, the shipper logo or
 * name, and packing instructions that depend on the shipper and payment mode. It also records
 * page-view and order-status analytics. The back-to-orders button and cancelling a dialog both go
 * through openOrderListAndFinish, which logs an action and closes the screen; the refer text opens
 * ReferViaActivity.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.orders.PickupOrder;

import app.ui.listeners.BaseActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.HashMap;

import org.parceler.Parcels;

public class PickupRequestConfirmationActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener {
    /**
     * onCreate reads this without a null check, so the ORDER_PICKUP_DETAILS_MODEL extra is
     * required.
     */
    public PickupOrder pickupOrder;
    /**
     * Defaults to 0 when the extra is missing; used only in analytics payloads.
     */
    public long orderId;
    public long subOrderId;
    public CustomFontButton backOrderButton;
    public CustomTextView yellowBoxTitle;
    public CardView referCard;
    public CustomTextView referEarnText;
    public CustomTextView shipperNameText;
    /**
     * Compared with "cod" in onCreate without a null check, so the PAYMENT_MODE_CHOSEN extra is
     * required.
     */
    public String paymentMode;

    /**
     * Sends USER_PERFORMED_ACTION with the order id and then finishes. A failure while building or
     * sending the event is reported and does not prevent finish().
     */
    public final void openOrderListAndFinish() {

        HashMap<String,Object> eventParameters = new HashMap<>();
        try {
            eventParameters.put("PAGE_NAME", "STORE_PICKUP_CONFIRM");
            eventParameters.put("ACTION_NAME", "OPEN_ORDER_LIST");
            eventParameters.put("ACTION_ITEM_TYPE", "ORDER");
            eventParameters.put("ACTION_ITEM_ID",orderId);
            analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(eventParameters), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        PickupRequestConfirmationActivity.this.finish();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog leaves the screen the same way the back-to-orders button does.
        openOrderListAndFinish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBackOrder:
                Context mContext = PickupRequestConfirmationActivity.this;
                int promoTimes = AppPreferences.getInstance(mContext).preferences.getInt("refer_promotion_dialog_box", 0);
                if (promoTimes < 3) {
                    openOrderListAndFinish();
                }
                else {
                    openOrderListAndFinish();
                }
                return;

            case R.id.refer_and_earn_confirmation_screen: {
                Intent referIntent = new Intent(this, ReferViaActivity.class);
                Bundle referBundle = createMandatoryExtras();
                referIntent.putExtras(referBundle);
                // SINGLE_TOP means that a ReferViaActivity already at the top of the task receives
                // the intent rather than a second copy being created.
                referIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(referIntent);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_pickup_request_confirmation);
        setupAppToolbar(View.GONE,getResources().getString(R.string.order_confirmation),R.layout.layout_top_bar_normal);
        // Without extras, the order, ids and payment mode keep their defaults of null and 0.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            pickupOrder = (PickupOrder) Parcels.unwrap(bundle.getParcelable("ORDER_PICKUP_DETAILS_MODEL"));
            this.orderId = bundle.getLong("ORDER_ID", 0L);
            this.subOrderId = bundle.getLong("SUB_ORDER_ID", 0L);
            paymentMode = bundle.getString("PAYMENT_MODE_CHOSEN");
        }
        this.backOrderButton = (CustomFontButton) findViewById(R.id.btnBackOrder);
        backOrderButton.setOnClickListener(this);
        yellowBoxTitle = (CustomTextView) findViewById(R.id.yellow_box_title);
        referCard = (CardView) findViewById(R.id.refer_and_earn_card_view);
        referCard.setVisibility(View.VISIBLE);
        // The stored credits count is compared as a string; an exact "0" selects the free-shipping
        // text, and a missing value (default "") selects the earn-more text.
        if (AppPreferences.getInstance(PickupRequestConfirmationActivity.this).preferences.getString("total_credits", "").equalsIgnoreCase("0")) {
            yellowBoxTitle.setText(R.string.make_your_next_shipping_free);
        }
        else {
            yellowBoxTitle.setText(R.string.earn_more_shipping_credit);
        }
        referEarnText = (CustomTextView) findViewById(R.id.refer_and_earn_confirmation_screen);
        referEarnText.setOnClickListener(this);
        ((CustomTextView)findViewById(R.id.txtTime)).setText(pickupOrder.getPickupDate() + ", " + pickupOrder.getPickupTimeSlot());
        ((CustomTextView)findViewById(R.id.txtEmail)).setText(AppPreferences.getInstance(this).preferences.getString("userEmail", ""));
        shipperNameText = (CustomTextView) findViewById(R.id.tvShipperName);
        onReturnFromBackground();
        ImageView shipperImage = (ImageView) findViewById(R.id.shipperImage);
        // The shipper id is narrowed to int for the drawable lookup. When the resulting drawable
        // shares its constant state with the bordered white circle, the logo is hidden and the
        // partner's name is shown as text instead.
        if(AppUtils.getStatusDrawable((int) pickupOrder.getShipperId(), this).getConstantState().equals(
                getResources().getDrawable(R.drawable.background_white_circle_black_border).getConstantState())){
            shipperImage.setVisibility(View.GONE);
            shipperNameText.setVisibility(View.VISIBLE);
            shipperNameText.setText(pickupOrder.getShippingPartner());
        }
        else {
            shipperImage.setImageDrawable(AppUtils.getStatusDrawable((int) pickupOrder.getShipperId(), this));
        }
        // The COD marker is shown only for payment mode "cod", ignoring case.
        if(paymentMode.equalsIgnoreCase("cod")){
            ImageView codImage = (ImageView) findViewById(R.id.codImage);
            codImage.setVisibility(View.VISIBLE);
        }
        long shipperId = pickupOrder.getShipperId();
        CustomTextView printPages = (CustomTextView) findViewById(R.id.printPagesText);
        CustomTextView pastePages = (CustomTextView) findViewById(R.id.pastePagesText);
        ImageView visualText1 = (ImageView) findViewById(R.id.pagesImage);
        CustomTextView takeSign = (CustomTextView) findViewById(R.id.takeSignText);
        // Ids 1 and 2 get their own instructions, split again by COD; ids 3, 8, 9 and 10 share
        // another set. Any other id, such as 5, hides the instruction rows and the image.
        if (shipperId == 1 || shipperId == 2) {
            if(paymentMode.equalsIgnoreCase("cod")){
                printPages.setText(R.string.fedex_cod_print_pages_instructions);
                pastePages.setText(R.string.fedex_cod_paste_pages_instructions);
                visualText1.setImageDrawable(getResources().getDrawable(R.drawable.ic_1_paste));
                takeSign.setText(R.string.fedex_cod_take_sign_instructions);
            }
            else {
                printPages.setText(R.string.fedex_print_pages_instructions);
                pastePages.setText(R.string.fedex_paste_pages_instructions);
                visualText1.setImageDrawable(getResources().getDrawable(R.drawable.ic_2_paste));
                takeSign.setText(R.string.fedex_take_sign_instructions);
            }
        } else if(shipperId == 3 || shipperId == 8 || shipperId == 9 || shipperId == 10){
            printPages.setText(R.string.other_shippers_print_pages_instructions);
            pastePages.setText(R.string.other_shippers_paste_pages_instructions);
            visualText1.setImageDrawable(getResources().getDrawable(R.drawable.ic_outline_aod_24px));
            takeSign.setText(R.string.other_shippers_take_sign_instructions);
        } else{
            findViewById(R.id.printPages).setVisibility(View.INVISIBLE);
            findViewById(R.id.pastePages).setVisibility(View.INVISIBLE);
            visualText1.setVisibility(View.INVISIBLE);
            findViewById(R.id.takeSign).setVisibility(View.INVISIBLE);
        }

        onReturnFromBackground();
    }

    @Override
    public void onSessionCleared() {

    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "STORE_PICKUP_CONFIRM";
            pendingParams = new HashMap<>();
            pendingParams.put("ORDER_ID", this.orderId);
            pendingParams.put("SUB_ORDER_ID", this.subOrderId);
            this.analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;

            HashMap<String,Object> eventParameters = new HashMap<>();
            eventParameters.put("ORDER_ID", this.orderId);
            eventParameters.put("SUB_ORDER_ID", this.subOrderId);
            eventParameters.put("OLD_ORDER_STATUS", "pendingshipment");
            eventParameters.put("NEW_ORDER_STATUS", "pendingpickup");
            analytics.sendEvent("SELLER_UPDATED_ORDER", analytics.buildEventProperties(eventParameters), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

}
