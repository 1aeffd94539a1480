/*
 * Shows a size picker with two tabs, one for letter sizes and one for numeric sizes, each a
 * fragment given the same variant and product data. The color name and the combined color-and-size
 * flag come from the launching intent and are copied into both fragments' arguments. onCreate
 * builds the fragments, hands them to a MutableFragmentAdapter on the ViewPager2, and links the
 * TabLayout through a TabLayoutMediator. It then sends the same page-view event that
 * onReturnFromBackground sends.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;

import app.ui.listeners.ProductVariantActivity;
import app.ui.listeners.SizeVariantTabConfigurator;
import app.ui.adapter.MutableFragmentAdapter;
import app.store.ui.SizeNameFragment;
import app.store.ui.SizeNumberFragment;
import app.util.AppUtils;
import app.core.bundle.UiUtils;
import app.analytics.AppAnalyticsManager;
import app.analytics.AnalyticsEvent;
import app.analytics.Platform;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;

public class SizeVariantActivity extends ProductVariantActivity {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public MutableFragmentAdapter pagerAdapter;
    /**
     * Stays false unless the intent carries the FROM_COLOR_AND_SIZE_VARIANT key.
     */
    public boolean fromColorAndSizeVariant = false;
    public String colorName;

    @Override
    public void loadExtras() {
        // The parent reads its own extras first; variantNameList, variantList and product used
        // later are inherited fields, not declared here.
        super.loadExtras();

        colorName = getIntent().getStringExtra("COLOR_NAME");

        // Only an explicit extra changes the flag; without the key the field keeps its default
        // false.
        if(getIntent() != null && getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("FROM_COLOR_AND_SIZE_VARIANT")){
                fromColorAndSizeVariant = getIntent().getExtras().getBoolean("FROM_COLOR_AND_SIZE_VARIANT");
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_variant);
        setupAppToolbar(0, getResources().getString(R.string.select_size), R.layout.toolbar_size_variant);
        // The same extras are read inline here, so colorName and the flag are set before the
        // fragment arguments below copy them.
        super.loadExtras();
        colorName = getIntent().getStringExtra("COLOR_NAME");
        if(getIntent() != null && getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("FROM_COLOR_AND_SIZE_VARIANT")){
                fromColorAndSizeVariant = getIntent().getExtras().getBoolean("FROM_COLOR_AND_SIZE_VARIANT");
            }
        }
        tabLayout = findViewById(R.id.size_tab_layout);
        viewPager = findViewById(R.id.size_view_pager);
        AppUtils.createProgressDialog(this);
        ((CustomFontButton) findViewById(R.id.add_variant)).setOnClickListener(this);

        // Drops the fragments held by an adapter from an earlier run before a new adapter replaces
        // it.
        if(pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();

        // A new fragment is created each time and published through the static instance. Its
        // arguments are built fresh, so reopening the screen after a different product was shown
        // doesn't keep stale product data.
        SizeNameFragment sizeNameFragment = new SizeNameFragment();
        SizeNameFragment.instance = sizeNameFragment;
        Bundle sizeNameArgs = new Bundle();
        sizeNameArgs.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantNameList));
        sizeNameArgs.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(variantList));
        sizeNameArgs.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
        sizeNameArgs.putBoolean("FROM_COLOR_AND_SIZE_VARIANT", fromColorAndSizeVariant);
        sizeNameArgs.putString("COLOR_NAME", colorName);
        sizeNameFragment.setArguments(sizeNameArgs);
        fragments.add(sizeNameFragment);


        SizeNumberFragment sizeNumberFragment = new SizeNumberFragment();
        // Published through its static instance the same way as the size-name fragment.
        SizeNumberFragment.instance = sizeNumberFragment;
        Bundle sizeNumberArgs = new Bundle();
        sizeNumberArgs.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantNameList));
        sizeNumberArgs.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(variantList));
        sizeNumberArgs.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
        sizeNumberArgs.putBoolean("FROM_COLOR_AND_SIZE_VARIANT", fromColorAndSizeVariant);
        sizeNumberArgs.putString("COLOR_NAME", colorName);
        sizeNumberFragment.setArguments(sizeNumberArgs);
        fragments.add(sizeNumberFragment);
        // Titles are added in the same order as the fragments, so index 0 is letters and index 1
        // is numbers; the tab configurator receives them in that order and the two lists must stay
        // aligned.
        tabTitles.add(getString(R.string.size_alphabets));
        tabTitles.add(getString(R.string.size_numbers));

        pagerAdapter = new MutableFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the letter-size tab.
        viewPager.setCurrentItem(0);
        // attach() runs after setAdapter because TabLayoutMediator needs the ViewPager2 to have an
        // adapter when it attaches.
        new TabLayoutMediator(tabLayout, viewPager, new SizeVariantTabConfigurator(this, tabTitles)).attach();
        // Called directly so the page view is also logged when the screen is first created.
        onReturnFromBackground();
    }


    @Override
    public void onReturnFromBackground(){
        // The only event property is PAGE_NAME set to PRODUCT_SIZE_PAGE.
        HashMap eventProperties = UiUtils.createMapOfPair("PAGE_NAME","PRODUCT_SIZE_PAGE" );
        // A missing manager is only logged here; the code goes on to use the instance.
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
        event.eventProperties = eventProperties;
        // The event is tagged for just the one analytics platform added here.
        event.addPlatform(Platform.CLEVER_TAP);
        analyticsManager.trackEvent(event);
    }

    @Override
    public void onSessionCleared(){}
}
