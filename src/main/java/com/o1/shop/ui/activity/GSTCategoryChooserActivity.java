/*
 * Steps the user through assigning GST categories, one pager page per entry from
 * AppUtils.getGstCategoryList, with swiping turned off so only code changes pages. A result of
 * request 503 with RESULT_OK puts the adapter into a success state. After a delay it either
 * advances to the next page or, when the list is empty, may open product GST classification and
 * then closes.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomViewPager;

import app.ui.listeners.BaseActivity;
import app.ui.adapter.CategoryChooserPagerAdapter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;

public class GSTCategoryChooserActivity extends BaseActivity implements CategoryChooserPagerAdapter.CategoryChooserListener {

    /**
     * Swiping is disabled in onCreate, so setCurrentItem in onActivityResult is the only way pages
     * change.
     */
    public CustomViewPager categoryPager;
    /**
     * isSuccessState on the adapter marks the current page as done until the next page is shown.
     */
    public CategoryChooserPagerAdapter categoryAdapter;

    public GSTCategoryChooserActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_category_chooser);
        setupAppToolbar(0, getResources().getString(R.string.add_gst_category), R.layout.layout_top_bar_normal);
        categoryPager = (CustomViewPager) findViewById(R.id.category_chooser_pager);
        categoryPager.setVisibility(View.VISIBLE);
        categoryPager.setSwipingAllowed(false);
        categoryAdapter = new CategoryChooserPagerAdapter(this, AppUtils.getGstCategoryList(this), this);
        categoryPager.setAdapter(categoryAdapter);
        pageName = "GST_CATEGORY_CHOOSER";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results leave the pager unchanged.
        if (requestCode == 503 && resultCode == RESULT_OK) {
            categoryAdapter.isSuccessState = true;
            categoryAdapter.notifyDataSetChanged();
            // show the success state briefly, then move to the next category or leave
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Captured before advancing; ++index moves one page forward, for example from
                    // page 0 to page 1.
                    int index = categoryPager.getCurrentItem();
                    AppUtils.getGstCategoryList(GSTCategoryChooserActivity.this);
                    // The list is fetched again, so its size reflects categories still unassigned
                    // after the last result.
                    if (AppUtils.getGstCategoryList(GSTCategoryChooserActivity.this).size() > 0) {
                        if (index <= categoryAdapter.getCount()) {
                            categoryPager.setCurrentItem(++index, true);
                            categoryAdapter.isSuccessState = false;
                            categoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        SharedPreferences preferences = AppPreferences.getInstance(GSTCategoryChooserActivity.this).preferences;
                        // With no categories left, classification is offered only when
                        // non_gst_products_count is above 0; the activity finishes either way.
                        if (preferences.getInt("non_gst_products_count", 0) > 0) {
                            AppConfig.isFacebookLoginEnabled = true;
                            startActivity(ProductGSTClassificationActivity.createIntent(GSTCategoryChooserActivity.this, "isFromForceProductCreation", null, 0L, 0L, GSTCategoryChooserActivity.this));
                        }
                        finish();
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {

    }
}
