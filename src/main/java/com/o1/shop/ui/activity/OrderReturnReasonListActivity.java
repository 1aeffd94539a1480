/*
 * Lets the user pick a return reason from a fixed list of eight reasons, shown in a new random
 * order each time the screen is created. onCreate reads the currently chosen reason from the
 * intent and passes it, with the shuffled list, to ReturnReasonAdapter, which reports choices back
 * through this activity as its listener. The page view is logged when the screen is created and
 * again on each return from the background.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.ui.listeners.BaseActivity;
import app.inventory.widgets.ViewUtilsKt;
import app.ui.adapter.ReturnReasonAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class OrderReturnReasonListActivity extends BaseActivity implements ReturnReasonAdapter.ReturnReasonListener {

    public RecyclerView reasonsRecyclerView;
    public String selectedReason = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the intent has extras. A missing SELECTED_REASON_EXTRA key gives null.
        selectedReason = getIntent().getExtras().getString("SELECTED_REASON_EXTRA");

        setContentView(R.layout.activity_return_reason_list);

        setupAppToolbar(0, getResources().getString(R.string.reason_for_return), R.layout.ab_layout_stateslist_actionbar);
        CustomTextView centeredToolbarTitleTextView = toolbar.findViewById(com.ixneto.R.id.title);
        ViewUtilsKt.setCustomTypeFace(centeredToolbarTitleTextView, this, 0);
        centeredToolbarTitleTextView.setTextSize(18.0F);
        findViewById(R.id.parentLayout).setBackgroundColor(getResources().getColor(R.color.white));

        ArrayList<String> reasonsList = new ArrayList<>(Arrays.asList(
                "Design / Colour is not the same as shown",
                "Incorrect quantity / Missing products",
                "Material quality is not good",
                "Product is defective / Poor stitching / Print quality",
                "Size is correct, but not fitting",
                "Wrong product delivered",
                "Wrong size delivered",
                "Changed my mind"
        ));

        // Shuffled on every creation, so list positions do not map to fixed reasons.
        Collections.shuffle(reasonsList);
        reasonsRecyclerView = findViewById(R.id.reasonsListRecyclerView);
        ReturnReasonAdapter returnReasonAdapter = new ReturnReasonAdapter(selectedReason, this, reasonsList);
        returnReasonAdapter.listener = this;
        reasonsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reasonsRecyclerView.setAdapter(returnReasonAdapter);

        // Called directly so that the page view is also logged on first entry, not only on a
        // return from the background.
        onReturnFromBackground();

    }

    @Override
    public void onSessionCleared() {
        //NOP
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    /**
     * Logs the page view with the current error-report label, then records this page as the action
     * and clears the label. Any exception is reported, not rethrown, so analytics cannot stop the
     * screen.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "ORDER_RETURN_REASON_LIST_SCREEN";
            pendingParams = new HashMap<>();
            analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
