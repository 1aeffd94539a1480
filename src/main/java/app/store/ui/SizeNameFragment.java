/*
 * A page of the size-variant picker that lists sizes named in words. It builds a vertical list
 * backed by PrefixedVariantAdapter from inherited variant fields and the
 * variant_size_list_in_words array. It logs a page view each time it becomes visible to the user.
 */
package app.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SizeVariantActivity;
import com.o1.shop.ui.view.CustomRecyclerView;

import app.util.AnalyticsErrorReporter;
import app.ui.adapter.PrefixedVariantAdapter;

import java.util.HashMap;

public class SizeNameFragment extends ProductVariantBaseFragment {
  
  
  public static SizeNameFragment instance;
  
  public PrefixedVariantAdapter         sizeNameAdapter;
  public CustomRecyclerView recyclerView;
  
  @Override
  public void trackScreen() {
    try {
      pageName = "VARIANT_SELECTION_SIZE";
      subPageName = "VARIANT_SELECTION_SIZE_ALPHABET";
      
      trackingParams = new HashMap<>();
      trackingParams.put("PAGE_NAME", pageName);
      trackingParams.put("SUB_PAGE_NAME", subPageName);
      
      // The label passed here is still the one left by the previously tracked screen; it becomes
      // this screen's sub page only after logging. Failures are reported instead of thrown.
      storePrefs.logPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
      
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = subPageName;
    }
    catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }
  
  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_size_name, container, false);
    // Runs before the inherited variantNames, productVariants, product, fromColorAndSizeVariant
    // and colorName are handed to the adapter.
    loadArguments();
    recyclerView = view.findViewById(R.id.size_name_recycler_view);
    
    Activity activity = getHostActivity();
    
    recyclerView.setLayoutManager(new LinearLayoutManager(activity,
        RecyclerView.VERTICAL, false));
    
    // The host activity must be a SizeVariantActivity, or this cast fails.
    sizeNameAdapter = new PrefixedVariantAdapter((SizeVariantActivity) activity, variantNames,
        activity.getResources().getStringArray(
        R.array.variant_size_list_in_words), productVariants, product, fromColorAndSizeVariant,
        colorName);
    
    recyclerView.setAdapter(sizeNameAdapter);
    return view;
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Tracking follows visibility rather than creation, so paging back here logs the page again.
    if (isVisibleToUser) {
      trackScreen();
    }
  }
}
