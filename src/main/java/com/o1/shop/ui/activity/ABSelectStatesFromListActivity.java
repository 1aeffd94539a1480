/*
 * onCreate builds the whole screen: a sectioned adapter over the available-state and all-state
 * lists, a scroll listener, a confirmation checkbox listener and a submit listener. Each listener
 * is handed the activity so it can read and set the activity's public fields. The toolbar starts
 * plain, and updateToolbar restyles it later.
 */
package com.o1.shop.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.ixneto.AvailableStatesListModel;

import app.ui.adapter.SectionedStateListAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.StateSelectionClickListener;
import app.ui.listeners.StatesFromListCheckListener;
import app.ui.listeners.StatesScrollListener;
import app.util.AppUtils;

/**
 * The seller picks the state they sell from: the states where the service is available come
 * first, then all states. The seller confirms the choice with a checkbox before it is saved.
 */
public class ABSelectStatesFromListActivity extends BaseActivity implements SectionedStateListAdapter.StateSelectionListener {

    /**
     * Starts empty and is the selection the adapter is built with.
     */
    public String selectedState = "";
    public SectionedStateListAdapter adapter;
    public RecyclerView statesRecyclerView;
    public boolean confirmationChecked = false;
    public View confirmationErrorView;
    public View submitButton;
    public ProgressDialog progressDialog;
    public Toolbar statesToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ab_select_states_from_list);
        progressDialog = AppUtils.createProgressDialog(this);
        statesToolbar = findViewById(R.id.states_toolbar);
        // The icon is set before updateToolbar runs, so the tint at the end of that method has an
        // icon to color.
        statesToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        statesToolbar.setNavigationOnClickListener(v -> finish());
        statesRecyclerView = findViewById(R.id.states_recycler_view);
        statesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list model pairs the states stored as available with the full list of Indian states.
        adapter = new SectionedStateListAdapter(new AvailableStatesListModel(AppUtils.getAvailableStates(this), AppUtils.getIndianStates()), selectedState, this);
        adapter.listener = this;
        statesRecyclerView.setAdapter(adapter);
        statesRecyclerView.addOnScrollListener(new StatesScrollListener(this));
        confirmationErrorView = findViewById(R.id.states_confirmation_error);
        ((CheckBox) findViewById(R.id.states_confirmation_checkbox)).setOnCheckedChangeListener(new StatesFromListCheckListener(this));
        submitButton = findViewById(R.id.states_submit_button);
        submitButton.setOnClickListener(new StateSelectionClickListener(this));
        // Initial look: transparent background, pale grey tint and no title, matching the list's
        // start at the top.
        updateToolbar(false, R.drawable.rectangle_bg_transparent, R.color.pale_grey_1, "");
    }

    /** The toolbar's look: with a title over the gradient once the list is scrolled, plain at the top. */
    public void updateToolbar(boolean showTitle, int backgroundRes, int tintColorRes, String title) {
        statesToolbar.setBackground(ContextCompat.getDrawable(this, backgroundRes));
        // The title shows only when showTitle is true; otherwise it is blanked even if a title is
        // passed.
        statesToolbar.setTitle(showTitle ? title : "");
        // One color tints both the title text and the back icon, so they always change together.
        statesToolbar.setTitleTextColor(ContextCompat.getColor(this, tintColorRes));
        // getNavigationIcon can be null when no icon is set, and the tint is then skipped.
        if (statesToolbar.getNavigationIcon() != null) {
            statesToolbar.getNavigationIcon().setTint(ContextCompat.getColor(this, tintColorRes));
        }
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
