/*
 * Full-screen pager over the image paths of an ImageViewModel, with page dots, previous/next
 * arrows, a close button and an optional broadcast button. The caller supplies the model, a start
 * position and the button flag through createIntent, and onCreate reads those same extra keys.
 * Back and finishActivity2 return RESULT_CANCELED. The broadcast button returns RESULT_OK with an
 * "EXTRA_SHARE_TYPE" chosen from the button's label. The arrow handlers and the pager share
 * currentPosition, and the arrows are shown or hidden to match the first and last page.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.utils.ExtendedViewPager;
import com.ixneto.ImageViewModel;

import app.ui.adapter.ImagePagerAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.DotPagerBaseActivity;
import app.inventory.widgets.DepthPageTransformer;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class ImageViewerActivity extends DotPagerBaseActivity implements View.OnClickListener {

    public long productId;
    public long storeId;
    public List<String> imagePaths;

    public int currentPosition;
    public boolean showActionButton;
    public ImageView closeButton;
    public CustomFontButton broadcastButton;

    public ImageView previousButton;
    public ImageView nextButton;

    /**
     * onCreate reads "ivCollage" with getSerializableExtra, so the model must go in as a
     * Serializable. A missing position means page 0, and a missing flag hides the button.
     */
    public static Intent createIntent(Context context, ImageViewModel model, int position, boolean showActionButton) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("ivCollage", model);
        intent.putExtra("open_in_position", position);
        intent.putExtra("show_action_button", showActionButton);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_viewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every API level except 26 is locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_image_viewer);

        closeButton = findViewById(R.id.closeActivityButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewerActivity.this.finish();
            }
        });
        broadcastButton = findViewById(R.id.broadcastToWhatsAppButton);
        // The label chosen here is compared again in onClick to pick the share type, so the two
        // sets of strings must stay in sync.
        if(AppUtils.isPackageInstalled(this,"com.whatsapp.w4b"))
            broadcastButton.setText(R.string.broadcast_on_whatsApp_business);
        else
            broadcastButton.setText(R.string.broadcast_on_whatsApp);

        if (broadcastButton != null)
            broadcastButton.setOnClickListener(this);

        ExtendedViewPager pager = (ExtendedViewPager) findViewById(R.id.images_zoom_pager);
        // viewPager, dotsContainer, nextArrow and prevArrow are DotPagerBaseActivity fields. This
        // activity is added as the pager's page-change listener.
        viewPager = pager;
        pager.setPageTransformer(false, new DepthPageTransformer());
        dotsContainer = findViewById(R.id.viewPagerCountDotsForSlideshow);
        viewPager.addOnPageChangeListener(this);
        this.nextArrow = findViewById(R.id.selectNext);
        this.prevArrow = findViewById(R.id.selectPrevious);

        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            // Without a model, productId and storeId stay 0 and imagePaths stays null.
            ImageViewModel imageCollage = (ImageViewModel) intent.getSerializableExtra("ivCollage");
            if (imageCollage != null) {
                productId = imageCollage.getProductID();
                storeId = imageCollage.getStoreID();
                imagePaths = imageCollage.getImagePaths();
            }
            currentPosition = intent.getIntExtra("open_in_position", 0);
            showActionButton = intent.getBooleanExtra("show_action_button", false);
        }


        if (showActionButton) {
            broadcastButton.setVisibility(View.VISIBLE);
        } else {
            broadcastButton.setVisibility(View.GONE);
        }

        previousButton = findViewById(R.id.selectPrevious);
        nextButton = findViewById(R.id.selectNext);

        // Arrow visibility follows the start position. With 3 images, position 0 shows only next,
        // position 2 shows only previous, and position 1 shows both. With zero or one image, both
        // arrows are hidden.
        if (imagePaths == null || imagePaths.size() <= 1) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            if (currentPosition == imagePaths.size() - 1) {
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else if (currentPosition == 0) {
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        }

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("Kavrin", "select previous" + viewPager.getAdapter().getCount() + " " + viewPager.getCurrentItem());
                // Steps back one page and records it in currentPosition; on page 0 it does
                // nothing. Reaching page 0 hides previous and always shows next.
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                } else if (position > 0) {
                    position = position - 1;
                    if (position >= 0) {
                        viewPager.setCurrentItem(position);
                        currentPosition = position;
                        if (position == 0) {
                            previousButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                        } else {
                            previousButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("Kavrin", "select next" + viewPager.getAdapter().getCount() + " " + viewPager.getCurrentItem());
                // Advances only while position + 1 is below the image count. Once the new page is
                // the adapter's last, next is hidden. For example, with 3 images, 0 goes to 1 with
                // both arrows shown, then 1 goes to 2 and next is hidden. This relies on the
                // adapter count equalling imagePaths.size().
                int position = viewPager.getCurrentItem();
                if (position == imagePaths.size()) {
                } else if (position + 1 < imagePaths.size()) {
                    position = position + 1;
                    viewPager.setCurrentItem(position);
                    currentPosition = position;
                    if (position + 1 == viewPager.getAdapter().getCount()) {
                        nextButton.setVisibility(View.GONE);
                        previousButton.setVisibility(View.VISIBLE);
                    } else {
                        nextButton.setVisibility(View.VISIBLE);
                        previousButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        this.pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), this.imagePaths, 1);
        viewPager.setAdapter(this.pagerAdapter);
        dotCount = pagerAdapter.getCount();
        // One dot per page; there are no dots if the adapter has no pages.
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            // Every dot starts with the unselected drawable.
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot_2));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are in raw pixels, so the dot spacing stays 4 px on each side at any screen
            // density.
            params.setMargins(4, 0, 4, 0);

            dotsContainer.addView(dots[i], params);
        }

        // Dot 0 is marked selected before the pager moves to currentPosition below.
        if (dotCount > 0)
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));

        // The position is applied only after the adapter is attached, so the requested start page
        // exists in the pager.
        viewPager.setCurrentItem(currentPosition);
        onReturnFromBackground();
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "BUYER_IMAGE_ZOOM";
            pendingParams = new HashMap<>();
            // The ids are 0 when no model was passed. The label is cleared after tracking instead
            // of being set to a sub-page.
            pendingParams.put("STORE_ID", storeId);
            pendingParams.put("PRODUCT_ID", productId);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception ex) {
            AnalyticsErrorReporter.reportException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_CANCELED is set before super.onBackPressed() finishes the
        // activity, so the caller can tell a back press from a broadcast.
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public void finishActivity2() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.broadcastToWhatsAppButton) {
            // The share type stays 0 unless the label matches one of the two strings, compared
            // ignoring case. The standard label gives 361 and the business label gives 365.
            int shareType = 0;
            if (view instanceof CustomFontButton) {
                String text = ((CustomFontButton) view).getText().toString();
                if (text.equalsIgnoreCase(getString(R.string.broadcast_on_whatsApp))) {
                    shareType = 361;
                } else if (text.equalsIgnoreCase(getString(R.string.broadcast_on_whatsApp_business))) {
                    shareType = 365;
                }

            }
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SHARE_TYPE", shareType);
            // The caller reads "EXTRA_SHARE_TYPE" from this RESULT_OK intent.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
