/*
 * Shows the value list of one user-created custom variant and opens an editor for it, passing the
 * outcome back to its caller. The item arrives as a Parceler-wrapped extra, is drawn through a
 * ProductVariantAdapter, and is sent on to EditCustomVariantActivity when the pencil icon is
 * tapped. The editor's result, matched by request code 1, refreshes the adapter labels, the stored
 * item and the toolbar title. A deletion finishes this screen with RESULT_OK.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.ixneto.CustomVariantItem;
import com.ixneto.CustomVariantListModel;

import app.core.bundle.UiUtils;
import app.ui.adapter.ProductVariantAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ProductVariantActivity;
import app.util.AnalyticsErrorReporter;
import org.parceler.Parcels;

import java.util.Collections;
import java.util.HashMap;

/**
 * Shows the values of a user-created custom variant and lets the user edit it.
 */

public class PreEditCustomVariantActivity extends ProductVariantActivity {

    /**
     * Built in onCreate; onActivityResult swaps its labels array and refreshes it, so it must
     * exist before any editor result arrives.
     */
    public ProductVariantAdapter variantAdapter;
    /**
     * Its category name titles the toolbar and its list model supplies the labels. It stays null
     * if the extra is absent, and the methods here read it unchecked, so the launching intent
     * needs a "CUSTOM_VARIANT_ITEM" extra.
     */
    public CustomVariantItem customVariantItem;

    @Override
    public void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("CUSTOM_VARIANT_ITEM")) {
                // Unwrap undoes the Parcels.wrap done by the sender, the same wrapping this screen
                // uses when it forwards the item to the editor.
                customVariantItem = (CustomVariantItem) Parcels.unwrap(extras.getParcelable("CUSTOM_VARIANT_ITEM"));
            }
        }
        super.loadExtras();
    }

    public final void showCategoryToolbar(){
        // Called again after each successful edit, so the title shows the renamed category.
        setupAppToolbar(0, customVariantItem.getCategoryName(), R.layout.toolbar_size_variant);
        CustomColorIconView penIcon = (CustomColorIconView) findViewById(R.id.pencil);
        penIcon.setVisibility(View.VISIBLE);
        penIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreEditCustomVariantActivity.this, EditCustomVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("CUSTOM_VARIANT_ITEM", Parcels.wrap(customVariantItem));
                intent.putExtras(bundle);
                // Request code 1 is the value onActivityResult checks before reading the editor's
                // answer.
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result or any other request code leaves resultIntent untouched.
        if(requestCode == 1 && resultCode == RESULT_OK && data != null){
            if (data.getBooleanExtra("VARIANT_DELETED",false)) {
               resultIntent.putExtra("VARIANT_DELETED",true);
            }else{
               resultIntent.putExtra("VARIANT_DELETED",false);
            }
            // The deleted category name is copied when present, otherwise an empty string is
            // stored, so the key is always set on resultIntent.
            if(data.getStringExtra("VARIANT_CATEGORY_NAME_DELETED")!=null){
                resultIntent.putExtra("VARIANT_CATEGORY_NAME_DELETED",data.getStringExtra("VARIANT_CATEGORY_NAME_DELETED"));
            }else{
                resultIntent.putExtra("VARIANT_CATEGORY_NAME_DELETED","");
            }
            if(data.getExtras()!= null && data.getExtras().containsKey("NEW_VARIANT_LIST")) {
                CustomVariantListModel customVariantListModel = (CustomVariantListModel) UiUtils.getParcelableExtraValue(data, "NEW_VARIANT_LIST");
                String[] arr = new String[customVariantListModel.getVariantsList().size()];
                // The reversal works in place on the model's own list before copying, so both the
                // adapter labels and the list later stored on the item come out reversed, e.g. [S,
                // M, L] becomes labels [L, M, S].
                Collections.reverse(customVariantListModel.getVariantsList());
                String[] strings = customVariantListModel.getVariantsList().toArray(arr);
                variantAdapter.labels = strings;
                variantAdapter.notifyDataSetChanged();
                customVariantItem.setCustomVariantListModel(customVariantListModel);
                customVariantItem.setCategoryName(customVariantListModel.getVariantListName());
                showCategoryToolbar();
            }
            putResultExtras(resultIntent);
            // Only a deletion closes this screen; after a plain edit the user stays here with the
            // refreshed list.
            if(resultIntent.getBooleanExtra("VARIANT_DELETED",false)){
                setResult(RESULT_OK,resultIntent);
                finish();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("CUSTOM_VARIANT_ITEM")) {
                customVariantItem = (CustomVariantItem) Parcels.unwrap(extras.getParcelable("CUSTOM_VARIANT_ITEM"));
            }
        }
        // Repeats the unwrapping done in loadExtras and calls the parent's version directly, so
        // the item is set before the toolbar and list below read it.
        super.loadExtras();
        setContentView(R.layout.activity_pre_edit_custom_variant);
        // Toolbar
        showCategoryToolbar();
        CustomFontButton plusSign = (CustomFontButton) findViewById(R.id.add_variant);
        // The activity itself is the click listener; the handling lives in the parent class.
        plusSign.setOnClickListener(this);
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        String[] arr = new String[customVariantItem.getCustomVariantListModel().getVariantsList().size()];
        String[] strings = customVariantItem.getCustomVariantListModel().getVariantsList().toArray(arr);
         // variantNameList, variantList and product are inherited fields passed through unchanged.
         variantAdapter = new ProductVariantAdapter(this,variantNameList,strings,variantList,product);
        recyclerView.setAdapter(variantAdapter);

    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
        try {
            // Any exception from tracking is reported instead of thrown, so an analytics failure
            // can't break the return from background.
            pageName = "VARIANT_SELECTION_USERCREATED_CUSTOM";
            pendingParams = new HashMap<>();
            pendingParams.put("PAGE_NAME", pageName);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
        }catch (Exception e){
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
