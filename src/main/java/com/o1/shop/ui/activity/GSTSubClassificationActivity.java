/*
 * Shows the sub-categories of one GST category passed in through createIntent and returns the
 * user's decision to the caller. onCreate seeds selectedSubCategories from any flow-layout labels
 * in the intent, then requests the category's sub-categories from the API and hands them to
 * GstSubClassificationCallback. Every exit shown here goes through finishWithResult, which records
 * which screen opened this one and sets RESULT_OK or RESULT_CANCELED. When opened from the
 * category screen the add button confirms the choice; otherwise the button is hidden and the first
 * toggled item confirms.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.melvevia.client.AppClient;
import com.ixneto.GSTCategoryModel;

import app.api.callbacks.GstSubCategoryListCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.GstSubClassificationCallback;
import app.ui.adapter.GstSubCategoryAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class GSTSubClassificationActivity extends BaseActivity implements View.OnClickListener, GstSubCategoryAdapter.GstSubCategoryListener
{
    public GstSubCategoryAdapter subCategoryAdapter;
    public Dialog progressDialog;
    public CustomFontButton addCategoryButton;
    public RecyclerView subCategoryList ;
    /**
     * A LinkedHashSet keeps the labels in insertion order and drops repeats.
     */
    public LinkedHashSet<String> selectedSubCategories;
    public String[] flowLayoutItems;
    /**
     * Decides both the confirm path and the flags sent back in finishWithResult.
     */
    public boolean fromCategoryScreen = true;
    public GSTCategoryModel mainCategory;

    public GSTSubClassificationActivity()
    {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    public static Intent createIntent(Context context, GSTCategoryModel mainCategoryModel,boolean fromCategoryScreen)
    {
        Intent intent = new Intent(context,GSTSubClassificationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("main_classification_selected", Parcels.wrap(mainCategoryModel));
        bundle.putBoolean("from_screen",fromCategoryScreen);
        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        intent.putExtras(bundle);
        return intent;


    }
    /**
     * Both flags are always written with opposite values, so the caller can test either one. The
     * argument only chooses the result code, and no selection data is added here.
     */
    public final void finishWithResult(boolean result)
    {
        Intent intent = new Intent();
        if(fromCategoryScreen)
        {
            intent.putExtra("isFromCategoryScreen",true);
            intent.putExtra("isFromProductScreen",false);
        }
        else
        {
            intent.putExtra("isFromProductScreen",true);
            intent.putExtra("isFromCategoryScreen",false);
        }
        if(result)
        {
            setResult(RESULT_OK,intent);
        }
        else
        {
            setResult(RESULT_CANCELED,intent);
        }
        finish();
    }

    @Override
    public void onItemToggled() {
        // From the category screen a toggle only changes the selection, and the add button
        // confirms it; from elsewhere the first toggle confirms at once.
        if(!fromCategoryScreen)
        {
            finishWithResult(true);
        }
    }
    @Override
    public void finishActivity2() {
        // Treated as a cancel, with the same flags as any other exit.
        finishWithResult(false);
    }

    @Override
    public void onBackPressed()
    {
        // Replaces the default back behaviour so the caller still receives the screen flags, with
        // RESULT_CANCELED.
        finishWithResult(false);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId()== R.id.add_gst_category_button)
        {
            finishWithResult(true);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_sub_classification);
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // mainCategory is set only here and is read without a check below, so launches are
            // expected to go through createIntent.
            mainCategory = (GSTCategoryModel) Parcels.unwrap(getIntent().getExtras().getParcelable("main_classification_selected"));
            // If the extras exist but lack this key, getBoolean returns false and the screen
            // behaves as opened from the product side.
            fromCategoryScreen = getIntent().getExtras().getBoolean("from_screen");
            getIntent().getExtras().getParcelableArrayList("already_chosen_items");
            flowLayoutItems = getIntent().getExtras().getStringArray("list_for_flow_layout");
        }
        setupAppToolbar(0, mainCategory.getCategoryName(), R.layout.layout_top_bar_normal);
        progressDialog = AppUtils.createProgressDialog(this);
        // Set before onReturnFromBackground runs, so the fallback name there is not used at
        // creation.
        pageName ="GST_CLASSIFICATION";
        subCategoryList = findViewById(R.id.gst_sub_classification_list);
        subCategoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addCategoryButton = findViewById(R.id.add_gst_category_button);
        boolean isGstCompulsory = AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false);

        // Only the button label depends on the mandatory flag; its visibility depends on
        // fromCategoryScreen.
        if(!isGstCompulsory)
        {
            addCategoryButton.setText(R.string.add_classification);
        }
        addCategoryButton.setOnClickListener(this);
        if(fromCategoryScreen)
        {
            addCategoryButton.setVisibility(View.VISIBLE);
        }
        else
        {
            addCategoryButton.setVisibility(View.GONE);
        }
        // Duplicate labels collapse: {"A","B","A"} gives [A, B].
        selectedSubCategories = new LinkedHashSet<>();
        if (flowLayoutItems != null)
        {
            for (String item : flowLayoutItems)
            {
                selectedSubCategories.add(item);
            }
        }
        // Shown before the sub-category request is queued.
        progressDialog.show();
        long mainCategoryId = mainCategory.getGstCategoryId();
        GstSubClassificationCallback callback = new GstSubClassificationCallback(this);
        AppClient.getApiClient().getGSTSubCategories(mainCategoryId)
                .enqueue(new GstSubCategoryListCallback(callback));
        onReturnFromBackground();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public void onNoneSelected()
    {

    }

    @Override
    public void onSomeSelected()
    {

    }

    @Override
    public void onSessionCleared()
    {

    }
    @Override
    public void onReturnFromBackground()
    {
        try {
            // The fallback name applies only when pageName is null at the time of the call.
            if (pageName == null) {
                pageName = "GST_SUB_CLASSIFICATION";
            }
            HashMap params = pendingParams = new HashMap<>();
            // Sends the pending label with this page view, then clears it, as in the search
            // screen.
            analytics.trackPageView(pageName, params, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
