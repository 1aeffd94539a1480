/*
 * Asks a seller to pick a state and then submits it. Tapping the spinner card builds a fresh popup
 * with two lists: all Indian states and the states AppUtils.getAvailableStates returns. Both lists
 * report picks through onStateSelected, which closes the popup, shows the name and reveals the
 * continue button. Continue shows a progress dialog and sends the state to the server with
 * BlockSellerCallback.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.UpdateSellingAndIcStateRequestModel;

import app.core.bundle.UiUtils;
import app.ui.adapter.StateListAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.BlockSellerCallback;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockNonGstStateSellerActivity extends BaseActivity implements View.OnClickListener, StateListAdapter.StateSelectListener {

    // Seller select state
    public CustomTextView stateSelectorText;
    /**
     * Recreated on every spinner tap; onStateSelected dismisses the current instance, which exists
     * because only its lists call that method.
     */
    public Dialog stateSelectorDialog;
    public CustomFontButton continueButton;
    /**
     * Null until a state is picked; continue does nothing while it is null or empty.
     */
    public String selectedState;
    public Dialog loadingDialog;
    public CardView stateSpinnerLayout;

    @Override
    public void onReturnFromBackground() {

    }

    @Override
    public void onStateSelected(String state) {
        // Continue starts invisible and is shown only here, so it cannot be pressed before a
        // choice is made.
        continueButton.setVisibility(View.VISIBLE);
        stateSelectorDialog.dismiss();
        stateSelectorText.setText(state);
        selectedState = state;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gst_ic_button:
                if(selectedState != null && !selectedState.equalsIgnoreCase("")) {
                    // The progress dialog is left showing; nothing in this file dismisses it.
                    loadingDialog.show();
                    AppClient.updateSellingAndIcState(AppUtils.getStoreId(this),
                            new UpdateSellingAndIcStateRequestModel(selectedState, ""), new BlockSellerCallback(this));
                }
                break;
            case R.id.gst_ic_seller_store_spinner_layout:
                stateSelectorDialog = new Dialog(this);

                stateSelectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                stateSelectorDialog.setContentView(R.layout.layout_state_selector_popup);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                UiUtils.copyWindowAttributes(stateSelectorDialog, layoutParams);
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;

                stateSelectorDialog.getWindow().setAttributes(layoutParams);

                RecyclerView allStatesRecyclerView = stateSelectorDialog.findViewById
                        (R.id.allStatesListRecyclerView);
                RecyclerView icAvailableStatesRecyclerView = stateSelectorDialog.findViewById
                        (R.id.icAvailableStatesListRecyclerView);
                allStatesRecyclerView.setNestedScrollingEnabled(false);
                icAvailableStatesRecyclerView.setNestedScrollingEnabled(false);

                // Copied into a new list so the adapter holds its own list rather than the one
                // AppUtils returns.
                List<String> indianStateList = new ArrayList<>(AppUtils.getIndianStates());
                List<String> icStateList = AppUtils.getAvailableStates(this);

                RecyclerView.LayoutManager allStatesLayoutManager =
                        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                RecyclerView.LayoutManager icAvailableStatesLayoutManager =
                        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

                // Both adapters use this activity as the selection listener, so a tap in either
                // list ends in onStateSelected.
                StateListAdapter stateListAdapter = new StateListAdapter(indianStateList, this, this, false);
                allStatesRecyclerView.setLayoutManager(allStatesLayoutManager);
                allStatesRecyclerView.setAdapter(stateListAdapter);

                StateListAdapter statesAvailableAdapter = new StateListAdapter(icStateList, this, this, false);
                icAvailableStatesRecyclerView.setLayoutManager(icAvailableStatesLayoutManager);
                icAvailableStatesRecyclerView.setAdapter(statesAvailableAdapter);

                // Skipped while finishing, since the activity window is being torn down.
                if (!isFinishing()) {
                    stateSelectorDialog.show();
                }
                break;
        }
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_block_non_gst_state_seller);

        CustomTextView gst_ic_dialog_title = findViewById(R.id.gst_ic_dialog_title);
        CustomTextView gst_ic_dialog_desc_text = findViewById(R.id.gst_ic_dialog_desc_text);
        continueButton = findViewById(R.id.gst_ic_button);
        continueButton.setText(getResources().getString(R.string.continue_button));
        // INVISIBLE rather than GONE keeps the button's space in the layout until a state is
        // chosen.
        continueButton.setVisibility(View.INVISIBLE);
        continueButton.setOnClickListener(this);
        stateSpinnerLayout = findViewById(R.id.gst_ic_seller_store_spinner_layout);
        stateSpinnerLayout.setOnClickListener(this);
        stateSelectorText = findViewById(R.id.stateSelectorText);

        // Created once here and reused for every submit.
        loadingDialog = AppUtils.createProgressDialog(this);
    }
}
