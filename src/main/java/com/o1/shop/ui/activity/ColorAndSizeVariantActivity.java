/*
 * Lets the user pick a size under a color for a product whose variant names combine the two.
 * onCreate splits each name in variantNameList with the variant_regex string, keeps pairs whose
 * color part matches a color_array entry ignoring case, and groups the sizes by color into the map
 * shown by ColorSizeAdapter. When request code 1 returns, onActivityResult copies the modified and
 * deleted lists back into the inherited fields. On RESULT_OK it prefixes each modified size with
 * colorName and finishes with that result; on RESULT_CANCELED it removes the deleted sizes from
 * the adapter's existingVariants entry for colorName. loadExtras runs before variantNameList is
 * read.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.ixneto.productcustomer.ProductVariantEntity;

import app.ui.listeners.ProductVariantActivity;
import app.ui.adapter.ColorSizeAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.util.AnalyticsErrorReporter;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class ColorAndSizeVariantActivity extends ProductVariantActivity implements ColorSizeAdapter.ColorSizeListener {

    public ColorSizeAdapter variantAdapter;
    /**
     * Prefix used in onActivityResult to rebuild full variant names, and the key into the
     * adapter's existingVariants.
     */
    public String colorName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_and_size_variant);
        setupAppToolbar(0, getString(R.string.select_color_and_size), R.layout.toolbar_size_variant);
        this.loadExtras();
        CustomRecyclerView recyclerView = findViewById(R.id.color_and_size_variant_reccyelr_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HashMap<String,ArrayList<String>> map = new HashMap<>();
        if (variantNameList.size() > 0) {
            for (String names : variantNameList) {
                // A name that splits into "Red" and " M" yields the trimmed pair Red and M; a name
                // with no separator gives length 1 and is skipped, and any parts past the second
                // are ignored.
                String[] array = names.split(getString(R.string.variant_regex));
                if (array.length > 1) {
                    boolean doesExist = false;
                    String color=array[0].trim();
                    // The color match ignores case, but the map key is the trimmed text as
                    // written, so "red" and "Red" become separate keys.
                    for (String c:getResources().getStringArray(R.array.color_array)){
                        if (c.equalsIgnoreCase(color))
                        {
                            doesExist = true;
                            break;

                        }
                    }
                    if(doesExist) {
                        // Sizes keep input order, and a size repeated under one color is kept
                        // twice.
                        if (map.containsKey(array[0].trim())) {
                            ArrayList<String> size = map.get(array[0].trim());
                            size.add(array[1].trim());
                            map.put(array[0].trim(), size);
                        } else {
                            ArrayList<String> size = new ArrayList<>();
                            size.add(array[1].trim());
                            map.put(array[0].trim(), size);
                        }
                    }
                }
            }
        }
        // The adapter receives the whole color_array alongside the map.
        variantAdapter = new ColorSizeAdapter(this, map, getResources().getStringArray(R.array.color_array));
        recyclerView.setAdapter(variantAdapter);
        // Called here so the page view is also logged on first display.
        this.onReturnFromBackground();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            HashMap<String,Object> properties = new HashMap<String,Object>();
            properties.put("PAGE_NAME", "PRODUCT_COLOR_SIZE_PAGE");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent pageViewedEvent = new AnalyticsEvent("PAGE_VIEWED");
            pageViewedEvent.eventProperties = properties;
            pageViewedEvent.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(pageViewedEvent);
            pageName = "VARIANT_SELECTION_COLORPLUSSIZE";
            pendingParams = new HashMap<>();
            pendingParams.put("PAGE_NAME", pageName);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.pendingExtras);
            AnalyticsErrorReporter.currentPageName = pageName;
        }catch (Exception e){
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 1 is handled, and data is read before resultCode is checked.
        if(requestCode == 1)
        {
            Bundle bundle = data.getExtras();
            // Read from the intent directly, so the modified names are taken even when the bundle
            // is null.
            modifiedVariantNames = (LinkedHashSet<String>) data.getSerializableExtra("MODIFIED_VARIANT_NAME_LIST");
            if(bundle!= null){
                modifiedVariants = (List<ProductVariantEntity>) Parcels.unwrap(bundle.getParcelable("EXISTING_VARIANT_MODIFIED_LIST"));
                deletedVariantPositions = (ArrayList<Integer>) Parcels.unwrap(bundle.getParcelable("DELETED_VARIANT_POSITION_LIST"));
                deletedVariants = (List<ProductVariantEntity>) Parcels.unwrap(bundle.getParcelable("DELETED_VARIANT_LIST"));
            }
            if (resultCode == RESULT_OK) {
                // Iterates over a copy because modifiedVariantNames changes inside the loop; each
                // size becomes colorName followed by the comma string and the size, and because
                // every name is removed and re-added in turn, the original order is kept.
                LinkedHashSet<String> tempModifiedVariantNames = new LinkedHashSet<>();
                tempModifiedVariantNames.addAll(modifiedVariantNames);
                for (String size : tempModifiedVariantNames) {
                    modifiedVariantNames.remove(size);
                    modifiedVariantNames.add(colorName + getString(R.string.comma)+ size);
                }
                // The same data intent goes back with the rewritten names, so its other extras
                // pass through unchanged.
                data.putExtra("MODIFIED_VARIANT_NAME_LIST", modifiedVariantNames);
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                bundle = data.getExtras();
                // For each deleted variant, the trimmed part after the separator in its
                // description is the size removed from colorName's list; a color with no listed
                // sizes is left as it is.
                if (bundle != null && bundle.containsKey("DELETED_VARIANT_LIST")) {
                    HashMap<String,ArrayList<String>> existingVariantsMap = variantAdapter.existingVariants;
                    ArrayList<String> variantSet = existingVariantsMap.get(colorName);
                    if (variantSet!= null && variantSet.size() > 0) {
                        for(ProductVariantEntity variantEntity:deletedVariants) {
                            variantSet.remove(variantEntity.getProductVariantDescription().split(getString(R.string.variant_regex))[1].trim());
                        }
                        existingVariantsMap.put(colorName,variantSet);
                       variantAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
