/*
 * A page of the size-variant picker for numeric sizes, with three toggle buttons for NONE, UK or
 * EURO. The chosen SizeOption lives in two places that must stay in step: the button highlight
 * drawn by applySizeSelection, and the VariantLabelAdapter's sizeType, which is refreshed after
 * each change. onCreateView starts both at NONE. A page view is logged each time the page becomes
 * visible.
 */
package app.store.ui;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;

import app.util.AnalyticsErrorReporter;
import app.callbacks.VariantCallback;
import app.ui.adapter.VariantLabelAdapter;

import java.util.HashMap;

public class SizeNumberFragment
    extends ProductVariantBaseFragment
        implements View.OnClickListener {
  
  public CustomRecyclerView recyclerView;
  
  /**
   * Bound in onCreateView; applySizeSelection and onClick need them set first.
   */
  public CustomTextView          noneButton, euroButton, ukButton;
  public static SizeNumberFragment instance;
  public VariantLabelAdapter sizeAdapter;
  
  @Override
  public void trackScreen() {
    try {
      pageName = "VARIANT_SELECTION_SIZE";
      subPageName = "VARIANT_SELECTION_SIZE_NUMERIC";
      
      trackingParams = new HashMap<>();
      trackingParams.put("PAGE_NAME", pageName);
      trackingParams.put("SUB_PAGE_NAME", subPageName);
      
      // The label logged is still the previous screen's; it becomes VARIANT_SELECTION_SIZE_NUMERIC
      // only afterwards, and errors are reported, not thrown.
      storePrefs.logPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
      
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = subPageName;
    }
    catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getHostActivity();
    
  }
  
  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_size_number, container, false);
    loadArguments();
    recyclerView = view.findViewById(R.id.size_number_recycler_view);
    
    noneButton = view.findViewById(R.id.size_none);
    noneButton.setOnClickListener(this);
    euroButton = view.findViewById(R.id.size_euro);
    euroButton.setOnClickListener(this);
    ukButton = view.findViewById(R.id.size_uk);
    ukButton.setOnClickListener(this);
    Activity activity = getHostActivity();
    
    recyclerView.setLayoutManager(new LinearLayoutManager(activity,
        RecyclerView.VERTICAL, false));
    
    // The host activity must implement VariantCallback. The adapter is created with NONE, and its
    // sizeType is also set to NONE below to match the initial highlight.
    sizeAdapter = new VariantLabelAdapter((VariantCallback) activity, variantNames, getContext()
        .getResources()
        .getStringArray(R.array.size_in_numbers), SizeOption.NONE, productVariants, product);
    
    // Called only after the three buttons are bound above, since it recolours each of them.
    applySizeSelection(SizeOption.NONE);
    sizeAdapter.sizeType =
        SizeOption.NONE;
    recyclerView.setAdapter(sizeAdapter);
    return view;
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      trackScreen();
    }
  }
  
  /**
   * Redraws a 1-pixel border in the given colour. The view's background must be a
   * GradientDrawable, or the cast throws ClassCastException.
   */
  public final void setStrokeColor(CustomTextView textView, int color) {
    GradientDrawable grad = (GradientDrawable) textView.getBackground();
    grad.setStroke(1, color);
  }
  
  /**
   * Highlights exactly one button: the chosen one gets theme_secondary for text and border, and
   * the other two get theme_primary. For example, UK makes ukButton secondary while noneButton and
   * euroButton return to primary.
   */
  public final void applySizeSelection(SizeOption option) {
    switch (option) {
      case NONE:
        noneButton.setTextColor(getResources().getColor(R.color.theme_secondary));
        ukButton.setTextColor(getResources().getColor(R.color.theme_primary));
        euroButton.setTextColor(getResources().getColor(R.color.theme_primary));
        setStrokeColor(noneButton, getResources().getColor(R.color.theme_secondary));
        setStrokeColor(ukButton, getResources().getColor(R.color.theme_primary));
        setStrokeColor(euroButton, getResources().getColor(R.color.theme_primary));
        break;
      case UK:
        ukButton.setTextColor(getResources().getColor(R.color.theme_secondary));
        noneButton.setTextColor(getResources().getColor(R.color.theme_primary));
        euroButton.setTextColor(getResources().getColor(R.color.theme_primary));
        setStrokeColor(ukButton, getResources().getColor(R.color.theme_secondary));
        setStrokeColor(noneButton, getResources().getColor(R.color.theme_primary));
        setStrokeColor(euroButton, getResources().getColor(R.color.theme_primary));
        break;
      case EURO:
        euroButton.setTextColor(getResources().getColor(R.color.theme_secondary));
        ukButton.setTextColor(getResources().getColor(R.color.theme_primary));
        noneButton.setTextColor(getResources().getColor(R.color.theme_primary));
        setStrokeColor(euroButton, getResources().getColor(R.color.theme_secondary));
        setStrokeColor(ukButton, getResources().getColor(R.color.theme_primary));
        setStrokeColor(noneButton, getResources().getColor(R.color.theme_primary));
        break;
    }
  }
  
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.size_none:
        applySizeSelection(SizeOption.NONE);
        sizeAdapter.sizeType = SizeOption.NONE;
        sizeAdapter.notifyDataSetChanged();
        break;
      case R.id.size_uk:
        applySizeSelection(SizeOption.UK);
        sizeAdapter.sizeType = SizeOption.UK;
        sizeAdapter.notifyDataSetChanged();
        break;
      case R.id.size_euro:
        applySizeSelection(SizeOption.EURO);
        sizeAdapter.sizeType = SizeOption.EURO;
        sizeAdapter.notifyDataSetChanged();
        break;
      default:
        break;
    }
  }
  
  /**
   * The size systems offered by the three buttons; NONE is the default chosen in onCreateView.
   */
  public enum SizeOption {
    NONE, UK, EURO
  }
}
