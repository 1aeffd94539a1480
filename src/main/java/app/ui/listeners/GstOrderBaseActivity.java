/*
 * Abstract base for order screens that gate order work on GST status and collect the seller's
 * selling state and a buyer's address. applyBlockingState fills and slides up a touch-swallowing
 * blocking panel when the order details report a blocked seller or order, and its buttons route
 * through onClick. The seller-state dialog opens a state popup whose adapters call
 * onStateSelected, which needs stateDialog and stateSelectorText already set by
 * showStateSelectorPopup and showSellerStateDialog. The address dialog looks up the city once a
 * six-digit pincode is typed. Back first hides a visible blocking panel.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.GetGstPackageActivity;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderDetails;

import app.core.bundle.UiUtils;
import app.ui.adapter.StateListAdapter;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class GstOrderBaseActivity extends BaseActivity implements StateListAdapter.StateSelectListener, View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Dim view shown behind the blocking panel; it is not assigned in this class, so a subclass
     * must set it before applyBlockingState takes either blocked branch.
     */
    public View blockingView;
    /**
     * Set by applyBlockingState and null until then, which is why onBackPressed checks it for
     * null.
     */
    public LinearLayout blockingLayout;
    /**
     * Popup from the latest showStateSelectorPopup call; onStateSelected dismisses it.
     */
    public Dialog stateDialog;
    /**
     * Label inside the most recent seller-state dialog where the picked state is written; replaced
     * each time that dialog is built.
     */
    public CustomTextView stateSelectorText;
    /**
     * Last state picked in the popup; null until the first selection.
     */
    public String selectedState;
    /**
     * Reset to false each time the seller-state dialog is built.
     */
    public boolean sellerStateSelected;

    /**
     * Returns true when a blocked branch was applied. The seller IC block is checked first, so
     * with both flags true the plan-exhausted texts win. On false the panel's texts are left
     * untouched, but the touch and click listeners are already attached.
     */
    public boolean applyBlockingState(OrderDetails orderDetails, CustomFontButton confirmStockButton) {
        blockingLayout = findViewById(R.id.layout_order_blocking_gst);
        blockingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume touches so the content behind the blocking layout stays inactive
                return true;
            }
        });
        CustomTextView orderBlockingText1 = findViewById(R.id.new_order_blocking_Text_1);
        CustomTextView orderBlockingText2 = findViewById(R.id.new_order_blocking_Text_2);
        CustomTextView orderBlockingText3 = findViewById(R.id.new_order_blocking_Text_3);
        CustomTextView orderBlockingText4 = findViewById(R.id.new_order_blocking_Text_4);
        CustomTextView orderBlockingText5 = findViewById(R.id.new_order_blocking_Text_5);
        CustomTextView orderBlockingText7 = findViewById(R.id.new_order_blocking_Text_7);
        CustomTextView orderBlockingText8 = findViewById(R.id.new_order_blocking_Text_8);
        CustomFontButton getGstButton = findViewById(R.id.button_get_gst);
        // All three buttons first point at this activity's onClick; the IC-blocked branch later
        // swaps the get-GST button's handler.
        getGstButton.setOnClickListener(this);
        CustomFontButton getGstInButton = findViewById(R.id.get_GSTIN);
        getGstInButton.setOnClickListener(this);
        CustomFontButton submitGstInButton = findViewById(R.id.submit_GSTIN);
        submitGstInButton.setOnClickListener(this);
        if (orderDetails.isSellerIcBlocked()) {
            orderBlockingText1.setText(getResources().getString(R.string.gst_buddy_plan_exhausted));
            orderBlockingText2.setText(getResources().getString(R.string.get_gst_ready_to_process_orders));
            orderBlockingText3.setText(getResources().getString(R.string.apply_for_gstin_bold));
            orderBlockingText4.setText(getResources().getString(R.string.have_a_gstin_within_10_days));
            orderBlockingText5.setText(getResources().getString(R.string.at_5999));
            orderBlockingText8.setText(getResources().getString(R.string.submit_your_gstin));
            findViewById(R.id.order_dialog_not_Got_gst_already_and_submit_GSTIN).setVisibility(View.GONE);
            getGstButton.setText(getResources().getString(R.string.get_gstin));
            // In the IC-blocked case this button opens the GST package screen directly, skipping
            // the selling-state check done in onClick.
            getGstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(GetGstPackageActivity.createIntent(GstOrderBaseActivity.this));
                }
            });
            submitGstInButton.setText(getResources().getString(R.string.submit));
            blockingView.setVisibility(View.VISIBLE);
            confirmStockButton.setVisibility(View.GONE);
            // The panel is animated in and made visible 200 ms later by slideUpView.
            slideUpView(blockingLayout);
        } else if (orderDetails.isOrderBlocked()) {
            orderBlockingText1.setText(getResources().getString(R.string.makes_gst_easy_for_you));
            orderBlockingText2.setText(getResources().getString(R.string.get_gst_ready_to_process_orders));
            orderBlockingText3.setText(getResources().getString(R.string.get_gst_buddy_bold));
            orderBlockingText4.setText(getResources().getString(R.string.no_gst_no_ca_no_hassle));
            orderBlockingText5.setText(getResources().getString(R.string.at_2_99_charge));
            orderBlockingText7.setText(getResources().getString(R.string.apply_for_gstin_5_999));
            orderBlockingText8.setText(getResources().getString(R.string.submit_your_gstin));
            findViewById(R.id.order_dialog_not_Got_gst_already_and_submit_GSTIN).setVisibility(View.VISIBLE);
            getGstButton.setText(getResources().getString(R.string.get_gst_buddy));
            getGstInButton.setText(getResources().getString(R.string.get_gstin));
            submitGstInButton.setText(getResources().getString(R.string.submit));
            blockingView.setVisibility(View.VISIBLE);
            confirmStockButton.setVisibility(View.GONE);
            slideUpView(blockingLayout);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sends the trimmed pincode text with the auth token; PincodeCityCallback gets the response
     * together with the city label to fill.
     */
    public final void lookupAddressByPincode(CustomTextView pinCode, CustomTextView cityLabel) {
        AppClient.getCityFromPincode(AppUtils.getAuthToken(this), pinCode.getText().toString().trim(), new PincodeCityCallback(this, cityLabel));
    }

    /**
     * Builds and shows a fresh selling-state dialog on each call. showAlertMessage picks the
     * out-of-state warning or the explanatory subtitle, and is also handed to IcStateClickListener
     * for the continue button.
     */
    public void showSellerStateDialog(boolean showAlertMessage) {
        Dialog sellerStateDialog = new Dialog(this);
        sellerStateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sellerStateDialog.setContentView(R.layout.layout_gst_ic_seller_state_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(sellerStateDialog, layoutParams);
        // These width, height and gravity values override whatever copyWindowAttributes placed in
        // layoutParams.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        sellerStateDialog.getWindow().setAttributes(layoutParams);
        sellerStateSelected = false;
        CustomFontButton gstIcButton = sellerStateDialog.findViewById(R.id.gst_ic_button);
        LinearLayout multipleButtonLayout = sellerStateDialog.findViewById(R.id.multipleButtonsLayout);
        CustomFontButton cancelButton = sellerStateDialog.findViewById(R.id.cancelButton);
        CustomFontButton continueButton = sellerStateDialog.findViewById(R.id.continueButton);
        cancelButton.setOnClickListener(new DialogCloseListener(sellerStateDialog));
        continueButton.setOnClickListener(new IcStateClickListener(this, showAlertMessage, sellerStateDialog));
        gstIcButton.setVisibility(View.GONE);
        multipleButtonLayout.setVisibility(View.VISIBLE);
        String subTitle;
        if (showAlertMessage) {
            subTitle = "You will not be able to process orders which are from outside your selling state.";
        } else {
            subTitle = "We need this information so that we can assign you a GST Registered Seller from your state who will pay monthly GST on your behalf.";
        }
        CustomTextView titleTextView = sellerStateDialog.findViewById(R.id.gst_ic_dialog_title);
        CustomTextView subTitleTextView = sellerStateDialog.findViewById(R.id.gst_ic_dialog_desc_text);
        titleTextView.setText(getResources().getString(R.string.please_confirm_your_selling_state));
        subTitleTextView.setText(subTitle);
        CardView stateSelectorLayout = sellerStateDialog.findViewById(R.id.gst_ic_seller_store_spinner_layout);
        // Kept in a field so onStateSelected can write the picked state into this dialog.
        stateSelectorText = sellerStateDialog.findViewById(R.id.stateSelectorText);
        stateSelectorLayout.setOnClickListener(new ShowStateSelectorListener(this));
        // A dialog is not shown over an activity that is already finishing, since attaching a
        // window to a closing activity can fail.
        if (!isFinishing()) {
            sellerStateDialog.show();
        }
    }

    /**
     * Shows a dialog prefilled with the order's customer address, pincode and city. Back presses
     * and outside taps cannot close it, so only its button handlers end it.
     */
    public void showAddressVerificationDialog(long orderId, SubOrderDetailEntity subOrderDetailEntity, OrderDetails orderDetails, Order order, Activity activity) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.preview_buyers_address);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        MaterialCardView materialCardView = (MaterialCardView) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.previewEditAddressLayout);
        materialCardView.setVisibility(View.VISIBLE);
        final CustomTextView hint = dialog.findViewById(R.id.wrong_address_hint);
        final TextInputEditText address = dialog.findViewById(R.id.address_edit);
        final CustomTextView pinCode = dialog.findViewById(R.id.pinCode);
        final CustomTextView cityLabel = dialog.findViewById(R.id.city);
        final CustomTextView hintSubtext = dialog.findViewById(R.id.wrong_address_hint_subtitle);
        address.setText(orderDetails.getOrderDetails().getOrderCustomerAddress());
        pinCode.setText(orderDetails.getOrderDetails().getOrderCustomerPincode());
        cityLabel.setText(orderDetails.getOrderDetails().getOrderCustomerCity());
        // The hint is chosen from the address code, compared without case: "Missing Rooftop" or
        // "Missing Rooftop with POI" gives flat-number-missing, "Inappropriate" or "Incomplete"
        // gives incomplete, "Junk" gives incorrect. Any other code or a null code hides both hint
        // views. With no fix details at all, the hint views keep their layout visibility.
        if (orderDetails.getDelhiveryAddFixDetails() != null) {
            String addressCode = orderDetails.getDelhiveryAddFixDetails().getAddressCode();
            if (addressCode != null) {
                hintSubtext.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
                if (addressCode.equalsIgnoreCase("Missing Rooftop") || addressCode.equalsIgnoreCase("Missing Rooftop with POI")) {
                    hint.setText(R.string.flat_number_missing);
                } else if (addressCode.equalsIgnoreCase("Inappropriate") || addressCode.equalsIgnoreCase("Incomplete")) {
                    hint.setText(R.string.address_incomplete);
                } else if (addressCode.equalsIgnoreCase("Junk")) {
                    hint.setText(R.string.address_incorrect);
                } else {
                    hintSubtext.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                }
            } else {
                hintSubtext.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
            }
        }
        pinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Only an empty field clears the city label; any other length except six
                    // leaves it as is, e.g. typing "56" keeps the previous city shown.
                    if (!s.toString().equalsIgnoreCase("") && s.toString().length() != 0) {
                        // A complete six-digit pincode triggers the city lookup
                        if (s.toString().length() == 6) {
                            s.toString();
                            lookupAddressByPincode(pinCode, cityLabel);
                        }
                    } else {
                        cityLabel.setText("");
                    }
                }
            }
        });
        // Focus changes on the pincode field are handled with the same pincode and city views as
        // the text watcher.
        pinCode.setOnFocusChangeListener(new OtpFocusChangeListener(this, pinCode, cityLabel));
        dialog.findViewById(R.id.call_buyer_button).setOnClickListener(new CallCustomerClickListener(this, orderDetails, activity));
        // The save handler gets the edited views, the order data and the dialog itself.
        dialog.findViewById(R.id.looks_ok_button).setOnClickListener(new AddressSaveClickListener(this, address, orderDetails, pinCode, cityLabel, orderId, subOrderDetailEntity, order, activity, dialog));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a popup with two state lists: states from AppUtils.getAvailableStates, and a second
     * list built from the stored selling state. With no stored state, the second list holds every
     * Indian state. A stored state missing from the available list (compared without case) is the
     * second list's only entry. A stored state that is in the available list leaves the second
     * list empty. Both adapters use this activity as listener, so a tap in either list reaches
     * onStateSelected.
     */
    public final void showStateSelectorPopup(boolean showGstAlertMessage) {
        stateDialog = new Dialog(this);
        stateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stateDialog.setContentView(R.layout.layout_state_selector_popup);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(stateDialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        stateDialog.getWindow().setAttributes(layoutParams);
        CustomTextView titleTextView = stateDialog.findViewById(R.id.titleText);
        CustomTextView descTextView = stateDialog.findViewById(R.id.descriptionText);
        // True replaces the title and shows the description; false keeps the layout's title and
        // hides the description.
        if (showGstAlertMessage) {
            titleTextView.setText(getResources().getString(R.string.gst_buddy_not_available));
            descTextView.setVisibility(View.VISIBLE);
        } else {
            descTextView.setVisibility(View.GONE);
        }
        RecyclerView allStateRecyclerView = stateDialog.findViewById(R.id.allStatesListRecyclerView);
        RecyclerView icAvailableRecyclerView = stateDialog.findViewById(R.id.icAvailableStatesListRecyclerView);
        allStateRecyclerView.setNestedScrollingEnabled(false);
        icAvailableRecyclerView.setNestedScrollingEnabled(false);
        List<String> statesWithGstic = AppUtils.getAvailableStates(this);
        // A missing preference gives "", which selects the all-states branch below.
        String sellerState = AppPreferences.getInstance(this)
                .preferences.getString("selling_state", "");
        ArrayList<String> statesWithoutGstic = new ArrayList<>();
        if (sellerState == null || sellerState.equalsIgnoreCase("")) {
            statesWithoutGstic.addAll(AppUtils.getIndianStates());
        } else if (!AppUtils.containsIgnoreCase(sellerState, statesWithGstic)) {
            statesWithoutGstic.add(sellerState);
        }

        LinearLayoutManager allStateLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LinearLayoutManager icAvailableLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        StateListAdapter allStateListAdapter = new StateListAdapter(statesWithoutGstic, this, this, false);
        allStateRecyclerView.setLayoutManager(allStateLinearLayoutManager);
        allStateRecyclerView.setAdapter(allStateListAdapter);
        StateListAdapter icAvailableAdapter = new StateListAdapter(statesWithGstic, this, this, true);
        icAvailableRecyclerView.setLayoutManager(icAvailableLinearLayoutManager);
        icAvailableRecyclerView.setAdapter(icAvailableAdapter);
        if (!isFinishing()) {
            stateDialog.show();
        }
    }

    /**
     * Plays the slide-up animation over 600 ms and sets the view visible 200 ms after the start.
     * The Handler binds to the calling thread's looper, so this must be called from a thread with
     * one, such as the main thread.
     */
    public void slideUpView(View view) {
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideUpAnimation.setDuration(600L);
        view.startAnimation(slideUpAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        }, 200L);
    }

    /**
     * Needs stateDialog and stateSelectorText to be set already, by showStateSelectorPopup and
     * showSellerStateDialog respectively.
     */
    @Override
    public void onStateSelected(String selectedState) {
        this.stateDialog.dismiss();
        this.selectedState = selectedState;
        this.stateSelectorText.setText(selectedState);
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides a visible blocking panel, with no animation; the next
        // one leaves the screen through super.
        if (this.blockingLayout != null && this.blockingLayout.getVisibility() == View.VISIBLE) {
            this.blockingLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three are ignored.
        switch (v.getId()) {
            case R.id.button_get_gst:
                // get gst buddy button handler
                if (AppUtils.isSellingStateValid(this)) {
                    // With a valid selling state, opens the web view with the fixed value 228 and
                    // the stored state; otherwise asks for the state first, using the explanatory
                    // subtitle.
                    startActivity(StaticWebViewActivity.createSelectedStateIntent(this, 228, AppPreferences.getInstance(this).preferences.getString("selling_state", "")));
                } else {
                    showSellerStateDialog(false);
                }
                break;
            case R.id.get_GSTIN:
                startActivity(GetGstPackageActivity.createIntent(this));
                break;
            case R.id.submit_GSTIN:
                startActivity(InputGSTDetailsActivity.createIntent(this));
                break;
        }
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
