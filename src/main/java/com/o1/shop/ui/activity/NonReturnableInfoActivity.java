/*
 * Explains why an ordered item cannot be returned by showing its sub-category name and thumbnail
 * plus the list of non-returnable categories fetched from the API. newIntent wraps a
 * SubOrderDetailEntity with Parceler under com.suborderExtras, and onCreate unwraps it, sets the
 * title and records the page. It then starts the category request and the Glide thumbnail load,
 * each of which reports to a listener holding this activity.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;

import app.api.callbacks.NonReturnableCategoriesCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.NonReturnableImageListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import org.parceler.Parcels;

import java.util.HashMap;

/**
 * Non Returnable Info Screen
 */
public class NonReturnableInfoActivity extends BaseActivity {

	public AppCompatImageView categoryImage;
	public CustomTextView itemsListText;
	public CustomTextView categoryTitle;
	public SubOrderDetailEntity subOrder;

	public static Intent newIntent(Context context, SubOrderDetailEntity entity) {
		Intent intent = new Intent(context, NonReturnableInfoActivity.class);
		// The mandatory extras come first; the com.suborderExtras key must match the one onCreate
		// unwraps.
		Bundle extras = BaseActivity.createMandatoryExtras();
		extras.putParcelable("com.suborderExtras", Parcels.wrap(entity));
		intent.putExtras(extras);
		return intent;
	}

	@Override
	public void onSessionCleared() {
		// not used
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_non_returnable_info);
		setupAppToolbar(0, getResources().getString(R.string.non_returnable_text),
				R.layout.ab_layout_stateslist_actionbar);
		categoryImage = findViewById(R.id.category_image);
		itemsListText = findViewById(R.id.nonreturnable_items_list_text);
		categoryTitle = findViewById(R.id.category_title);
		// Launching through newIntent is required: without the extras subOrder stays null and the
		// next getSubCategoryName call throws.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			subOrder = Parcels.unwrap(extras.getParcelable("com.suborderExtras"));
		}
		categoryTitle.setText(subOrder.getSubCategoryName());
		// Tracking runs after subOrder is set, so SUB_ORDER_ID is included in the first report.
		onReturnFromBackground();
		String authToken = AppUtils.getAuthToken(NonReturnableInfoActivity.this);
		// Two classes share this name: the one from app.ui.listeners receives the activity, and
		// the one from app.api.callbacks wraps it for the enqueued call.
		app.ui.listeners.NonReturnableCategoriesCallback categoriesListener = new app.ui.listeners.NonReturnableCategoriesCallback(this);
		AppClient.getApiClient().getNonReturnableCategoryList(authToken)
				.enqueue(new NonReturnableCategoriesCallback(categoriesListener));
		String imageUrl = subOrder.getThumbnailUrl();
		// The thumbnail is decoded as a bitmap at 100 by 100, its original data is cached on disk,
		// and NonReturnableImageListener receives the load events.
		Glide.with(this).asBitmap().load(imageUrl).override(100, 100).diskCacheStrategy(DiskCacheStrategy.DATA)
				.listener(new NonReturnableImageListener(this)).into(categoryImage);
	}

	@Override
	public void onReturnFromBackground() {
		try {
			pageName = "NON_RETURNABLE_INFO_SCREEN";
			pendingParams = new HashMap<>();
			// SUB_ORDER_ID is added only when a sub-order is present; otherwise an empty parameter
			// map is sent.
			if (subOrder != null)
				pendingParams.put("SUB_ORDER_ID", subOrder.getSuborderId());
			analytics.trackPage(pageName, pendingParams, AnalyticsErrorReporter.label);
			AnalyticsErrorReporter.category = pageName;
		} catch (Exception e) {
			AnalyticsErrorReporter.reportException(e);
		}
	}
}
