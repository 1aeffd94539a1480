/*
 * Drives a step-by-step form for entering product details for a batch of seller photos passed in
 * through createIntent. The screen keeps an index into productImages; showProductAt moves forward
 * and clears the form, while handleBack steps back and refills the form from
 * productEditor.variants.products. autoFillEnabled decides whether one set of details covers every
 * remaining photo or only the current one, and refreshPhotoAdapter and updateFractionAndSave
 * redraw the photo strip and save buttons to match. Results from the category and classification
 * screens arrive in onActivityResult. A discard dialog appears when back is pressed on the first
 * product.
 */
package com.o1.shop.ui.activity.AbProductDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.SellerProductImageModel;
import com.ixneto.store.ProductCategory;

import app.order.dialog.DiscardDetailsDialog;
import app.order.dialog.DiscardCancelListener;
import app.order.dialog.DiscardListener;
import app.product.upload.ProductDetailsHelper;
import app.product.upload.ProductDetailsClickListener;
import app.product.upload.RupeePrefixFocusListener;
import app.product.upload.RupeePrefixKeyListener;
import app.product.upload.GstClassificationClickListener;
import app.product.upload.UploadClickListener;
import app.product.upload.ProductItem;
import app.product.upload.GlideRequestListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.BaseClassificationActivity;
import app.ui.adapter.SellerProductImageAdapter;
import app.callbacks.ActionCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FirstVisibleSnapHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.parceler.Parcels;

public class AbProductDetailsActivity extends BaseActivity implements View.OnClickListener, ActionCallback
{
	public ProductDetailsHelper productEditor;
	public CustomRecyclerView photosRecyclerView;
	/**
	 * Selected sub-categories; no code in this class reads or writes this list.
	 */
	private List<String> selectedSubCategories = new ArrayList<>();
	public CustomTextView skipText, priceErrorText, nameErrorText, classificationErrorText, fractionText, classificationText, saveText,
			saveAndNextText, liftedClassificationText;
	public CustomFontEditText discountPercentField, priceField, productNameField;
	public AppCompatImageView drillDownIcon;
	public CardView autoFillCard;
	public LinearLayout autoFillLayout;
	public ImageView autoFillToggle;
	public RelativeLayout classificationLayout, saveButtonLayout;
	/**
	 * When true, the details entered apply to the current photo and every later one, so the save
	 * button reads "Save all N products".
	 */
	public boolean autoFillEnabled = true;
	/**
	 * Position in productImages of the product being edited; it also picks the entry in
	 * productEditor.variants.products that handleBack restores.
	 */
	public int currentIndex = 0;
	public SellerProductImageAdapter photoAdapter;
	public DiscardDetailsDialog discardDialog;
	public FrameLayout rootLayout;
	public boolean loading = false;

	public List<SellerProductImageModel> productImages = new ArrayList<>();
	/**
	 * Set when a classification is picked, requested or restored on back; showProductAt resets it
	 * for each new product.
	 */
	public boolean classificationChanged = false;
	public GSTSubCategoryModel selectedSubCategory;

	/**
	 * Wraps the image list with Parceler under the same key that onCreate unwraps, so the two must
	 * stay in step.
	 */
	public static Intent createIntent(Context context, List<SellerProductImageModel> productImages)
	{
		Intent intent = new Intent(context, AbProductDetailsActivity.class);
		Bundle bundle = BaseActivity.createMandatoryExtras();
		bundle.putParcelable("BUNDLE_PRODUCT_IMAGE_LIST", Parcels.wrap(productImages));
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		shouldRestartOnReturn = true;

		setContentView(R.layout.activity_ab_product_details);
		productEditor = new ProductDetailsHelper(this, analytics);
		autoFillCard = findViewById(R.id.card_autofill);
		AppUtils.setStatusBarColor(this, R.color.black);
		rootLayout = findViewById(R.id.topParent);
		drillDownIcon = findViewById(R.id.ic_ab_drill_down_white);
		setupAppToolbar(0, getResources().getString(R.string.product_details), R.layout.layout_ab_white_toolbar);
		// With no extras there is no image list to edit, so the activity closes; the page-view
		// tracking below still runs.
		if (getIntent().getExtras() == null)
		{
			finish();
		}
		else
		{
			productImages = (List<SellerProductImageModel>) Parcels.unwrap(getIntent().getExtras().getParcelable("BUNDLE_PRODUCT_IMAGE_LIST"));
			liftedClassificationText = findViewById(R.id.lifted_product_classification);
			photosRecyclerView = findViewById(R.id.recyclerView_ab_photos);
			autoFillToggle = findViewById(R.id.ab_ic_toggle);
			photosRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

			productNameField = findViewById(R.id.editTxt_ab_product_name);
			productNameField.addTextChangedListener(new ErrorClearingWatcher(productNameField));

			nameErrorText = findViewById(R.id.errorTxt_ab_product_name_error);
			skipText = findViewById(R.id.skipText);

			skipText.setOnClickListener(new ProductDetailsClickListener(this));

			priceErrorText = findViewById(R.id.errorTxt_please_enter_price);
			priceField = findViewById(R.id.editText_ab_price);
			priceField.addTextChangedListener(new ErrorClearingWatcher(priceField));
			priceField.setOnFocusChangeListener(new RupeePrefixFocusListener(this));
			priceField.setOnKeyListener(new RupeePrefixKeyListener(this));

			discountPercentField = findViewById(R.id.editTxt_discount_percent);

			classificationLayout = findViewById(R.id.product_classification_layout);
			classificationLayout.setOnClickListener(new GstClassificationClickListener(this));

			saveAndNextText = findViewById(R.id.text_ab_save_and_next);
			saveText = findViewById(R.id.text_ab_save);

			classificationErrorText = findViewById(R.id.error_please_selct_product_classififcaation);
			classificationText = findViewById(R.id.text_product_classification);
			fractionText = findViewById(R.id.text_ab_fraction);

			photoAdapter = new SellerProductImageAdapter(this);

			autoFillLayout = findViewById(R.id.auto_fill_layout);
			autoFillLayout.setOnClickListener(this);

			photoAdapter.images = productImages;
			photoAdapter.notifyDataSetChanged();
			photosRecyclerView.setAdapter(photoAdapter);

			AppUtils.createProgressDialog(this);
			saveButtonLayout = findViewById(R.id.save_product_button_layout);
			saveButtonLayout.setOnClickListener(new UploadClickListener(this));

			// A single photo has nothing to auto-fill or step through, so the fraction, the next
			// button, the drill-down icon and the auto-fill card are hidden.
			if (productImages.size() == 1)
			{
				fractionText.setVisibility(View.GONE);
				saveAndNextText.setVisibility(View.GONE);
				drillDownIcon.setVisibility(View.INVISIBLE);
				autoFillCard.setVisibility(View.GONE);
				saveText.setText("Save");
			}
			else
			{
				autoFillCard.setVisibility(View.VISIBLE);
				if (autoFillEnabled)
				{
					saveText.setText("Save all " + productImages.size() + " products");
				}
			}

			FirstVisibleSnapHelper snapHelper = new FirstVisibleSnapHelper();
			snapHelper.attachToRecyclerView(photosRecyclerView);

			// The helper gets its own copy of the list, so later changes to its list do not change
			// the adapter's images.
			productEditor.images = new ArrayList<>(productImages);
		}
		onReturnFromBackground();
	}

	/**
	 * Replaces the whole content view, so the form views found in onCreate are no longer on screen
	 * after this call.
	 */
	public void showLoadingView()
	{
		loading = true;
		setContentView(R.layout.ab_product_loading_view);

		CustomTextView textView = findViewById(R.id.title);
		// The title is singular for one product and plural for more; with an empty list the
		// layout's own title text stays.
		if (productImages.size() == 1)
		{
			textView.setText(R.string.ab_great_product);
		}
		else if (productImages.size() > 1)
		{
			textView.setText(R.string.ab_great_products);
		}
		ImageView gifImage = findViewById(R.id.gif_space);
		// Plays the loading GIF; the DATA strategy caches the downloaded source bytes, so a later
		// load can skip the network.
		Glide.with(this)
				.asGif()
				.load(AppConfig.getOnboardingImageUrl("product_loading.gif"))
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.listener(new GlideRequestListener(this))
				.into(gifImage);
	}

	/**
	 * Builds a new list rather than trimming productImages. Example: with 5 photos and
	 * currentIndex 2, auto-fill shows photos 2, 3 and 4, and without auto-fill only photo 2.
	 */
	public final void refreshPhotoAdapter()
	{
		ArrayList<SellerProductImageModel> imageModelList = new ArrayList<>();
		if (autoFillEnabled)
		{
			for (int i = currentIndex; i < productImages.size(); i++)
			{
				imageModelList.add(productImages.get(i));
			}

			photoAdapter.images = imageModelList;
			photoAdapter.notifyDataSetChanged();
		}
		else
		{
			imageModelList.add(productImages.get(currentIndex));
			photoAdapter.images = imageModelList;
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * On a later product, steps back one and restores that product's saved name, price, discount
	 * and classification. On the first product it opens the discard dialog instead.
	 */
	public final void handleBack()
	{
		if (currentIndex != 0)
		{
			currentIndex--;
			ProductItem item = productEditor.variants.products.get(currentIndex);
			// An empty saved discount clears the field with null instead of setting an empty
			// string.
			if (item.discountPercentage.equalsIgnoreCase(""))
			{
				discountPercentField.setText(null);
			}
			else
			{
				discountPercentField.setText(item.discountPercentage);
			}

			productNameField.setText(item.productName);
			priceField.setText(item.productPrice);
			priceField.addTextChangedListener(new ErrorClearingWatcher(priceField));
			selectedSubCategory = item.gstSubCategory;
			classificationText.setText(selectedSubCategory.getGstSubcategoryName());
			classificationChanged = true;
			liftedClassificationText.setVisibility(View.VISIBLE);

			// The full strip and the auto-fill toggle come back only on the first product and only
			// if that product was saved with its variant selected.
			if (currentIndex == 0 && item.selected)
			{
				photoAdapter.images = productImages;
				photoAdapter.notifyDataSetChanged();
				autoFillToggle.setImageDrawable(getResources().getDrawable(R.drawable.ab_on));
			}
			else
			{
				List<SellerProductImageModel> imageModelList = new ArrayList<>();
				imageModelList.add(productImages.get(currentIndex));
				photoAdapter.images = imageModelList;
				photoAdapter.notifyDataSetChanged();
			}

			if (currentIndex == 0)
			{
				autoFillCard.setVisibility(View.VISIBLE);
			}
			else
			{
				autoFillCard.setVisibility(View.GONE);
			}

			updateFractionAndSave(currentIndex);
		}
		else
		{
			// Dims the screen behind the dialog; onRetry removes this foreground again.
			rootLayout.setForeground(getResources().getDrawable(R.drawable.ab_dark));
			discardDialog = new DiscardDetailsDialog(this);
			discardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			discardDialog.setContentView(R.layout.dialog_ab_discard);
			// The dialog cannot be closed by an outside tap or by back, so the cancel and discard
			// buttons are the only ways out.
			discardDialog.setCanceledOnTouchOutside(false);
			discardDialog.setCancelable(false);

			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.copyFrom(discardDialog.getWindow()
					.getAttributes());
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.CENTER;
			discardDialog.getWindow()
					.setAttributes(layoutParams);

			CustomTextView cancel = discardDialog.findViewById(R.id.cancel);
			CustomTextView discard = discardDialog.findViewById(R.id.discard);

			cancel.setOnClickListener(new DiscardCancelListener(discardDialog));
			discard.setOnClickListener(new DiscardListener(discardDialog));

			// Shows the dialog only while the activity is not finishing. A failure in the
			// analytics event is reported and does not stop the dialog.
			if (!discardDialog.activity.isFinishing())
			{
				discardDialog.show();
				try
				{
					HashMap<String, Object> hashMap = new HashMap<>();
					hashMap.put("DIALOG_NAME", "DISCARD_DETAILS");
					hashMap.put("ASSOCIATED_SCREEN", "PRODUCT_DETAILS");
					AnalyticsTracker tracker = AnalyticsTracker.getInstance(discardDialog.activity);
					tracker.sendEvent(
							"DIALOG_SHOWN",
							tracker.buildEventProperties(hashMap), true);
				}
				catch (Exception e)
				{
					AnalyticsErrorReporter.reportException(e);
				}
			}
		}
	}

	@Override
	public void finishActivity2()
	{
		// Routes this callback through handleBack, the same path onBackPressed uses.
		handleBack();

	}

	/**
	 * Moves the form to the product at index and clears every field and error. An index equal to
	 * the list size means the last product has been passed, and then nothing changes.
	 */
	public void showProductAt(int index)
	{
		if (index != productImages.size())
		{
			if (index > 0)
			{
				autoFillCard.setVisibility(View.GONE);
				// The auto-fill setting for a later product comes from whether the helper marks
				// that variant as checked; the card is hidden because the choice can only be
				// changed on the first product.
				autoFillEnabled = productEditor.isVariantChecked(index);
			}
			else
			{
				autoFillCard.setVisibility(View.VISIBLE);
				autoFillEnabled = productEditor.isVariantChecked(index);
				if (autoFillEnabled)
				{
					autoFillToggle.setImageDrawable(getResources().getDrawable(R.drawable.ab_on));
				}
				else
				{
					autoFillToggle.setImageDrawable(getResources().getDrawable(R.drawable.ab_off));
				}
			}

			currentIndex = index;
			classificationChanged = false;
			priceField.setText("");
			priceField.clearFocus();
			productNameField.setText("");
			productNameField.clearFocus();
			discountPercentField.setText("");
			discountPercentField.clearFocus();
			liftedClassificationText.setVisibility(View.GONE);
			nameErrorText.setVisibility(View.GONE);
			priceErrorText.setVisibility(View.GONE);
			classificationErrorText.setVisibility(View.GONE);
			classificationText.setText("Product classification");
			// The skip link appears only from the fourth product (index 3) onward.
			if (index > 2)
			{
				skipText.setVisibility(View.VISIBLE);
			}
			else
			{
				skipText.setVisibility(View.GONE);
			}
			updateFractionAndSave(index);
			refreshPhotoAdapter();

		}

	}

	/**
	 * The fraction label uses the parameter, while the remaining count uses the field. Example:
	 * with 5 photos at index 1, auto-fill shows "Save all 4 products" and manual mode shows "2/5";
	 * at index 4 only one is left, so the button reads "Save".
	 */
	public final void updateFractionAndSave(int currentIndex)
	{
		if (autoFillEnabled)
		{
			fractionText.setVisibility(View.GONE);
			saveAndNextText.setVisibility(View.GONE);
			drillDownIcon.setVisibility(View.INVISIBLE);
			saveText.setVisibility(View.VISIBLE);
			if ((productImages.size() - this.currentIndex) > 1)
			{
				saveText.setText("Save all " + (productImages.size() - this.currentIndex) + " products");
			}
			else
			{
				saveText.setText("Save");
			}
		}
		else
		{
			fractionText.setText((currentIndex + 1) + "/" + productImages.size());
			fractionText.setVisibility(View.VISIBLE);
			saveAndNextText.setVisibility(View.VISIBLE);
			drillDownIcon.setVisibility(View.VISIBLE);
			saveText.setVisibility(View.GONE);
			// On the last product, save-and-next becomes a plain "Save" and the drill-down icon is
			// hidden, because there is no next product.
			if ((productImages.size() - this.currentIndex) == 1)
			{
				saveAndNextText.setText("Save");
				drillDownIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onDismiss()
	{
		finish();
	}

	/**
	 * Closes the discard dialog and removes the dimming, so the user stays on the form.
	 */
	@Override
	public void onRetry()
	{
		discardDialog.dismiss();
		rootLayout.setForeground(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A new product category was created: it is inserted into the cached list at the returned
		// position and saved, and marked as the default if its status says so.
		if (requestCode == 199)
		{
			if (!isFinishing() && resultCode == Activity.RESULT_OK)
			{
				if (data != null && data.getExtras() != null)
				{
					Bundle bundle = data.getExtras();
					ProductCategory productCategory = (ProductCategory) Parcels.unwrap(bundle.getParcelable("category"));
					int position = bundle.getInt("position");
					if (productCategory.getProductCategoryStatus()
							.equalsIgnoreCase("default"))
					{
						AppUtils.setDefaultCategory(productCategory.getProductCategoryName(), this);
					}
					List<ProductCategory> list = AppUtils.getCachedCategories(this);
					list.add(position, productCategory);
					AppUtils.saveCategories(this, list);
					showErrorToast("New product category added");
				}
			}
		}
		else if (requestCode == 888)
		{
			// Classification result: if the sub-category data has not finished loading, the first
			// entry of the shared sub-category set becomes the choice. Otherwise the text only
			// shows that a classification was requested.
			if (!isFinishing())
			{
				if (!BaseClassificationActivity.subCategoriesLoaded)
				{
					ArrayList<GSTSubCategoryModel> subCategoryList = (ArrayList<GSTSubCategoryModel>) AppUtils.toSubCategoryModels(
							BaseClassificationActivity.gstSubCategorySet);
					if (subCategoryList.size() > 0)
					{
						GSTSubCategoryModel subCategoryModel = subCategoryList.get(0);
						ArrayList<Long> listToPass = new ArrayList<>();
						listToPass.add(subCategoryModel.getGstSubcategoryId());
						GSTSubCategoryModel oldSubcategory = AppUtils.getGstClassification(this);
						// The recent list is updated only when the pick differs from the stored
						// classification, or when nothing is stored (id -1) and the new id is
						// positive.
						if (oldSubcategory.getGstSubcategoryId() != -1L)
						{
							if (subCategoryModel.getGstSubcategoryId() != oldSubcategory.getGstSubcategoryId())
							{
								AppUtils.updateRecentGstList(this, listToPass);
							}
						}
						else if (subCategoryModel.getGstSubcategoryId() > 0)
						{
							AppUtils.updateRecentGstList(this, listToPass);
						}
						classificationChanged = true;
						selectedSubCategory = subCategoryModel;
						classificationText.setText(subCategoryModel.getGstSubcategoryName());
						classificationErrorText.setVisibility(View.GONE);
						liftedClassificationText.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					classificationChanged = true;
					classificationText.setText("Product Classification requested");
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		handleBack();
	}

	@Override
	public void onDestroy()
	{
		// A discard dialog still on screen is closed so its window does not outlive the activity.
		if (discardDialog != null && discardDialog.isShowing())
		{
			discardDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Flips auto-fill, logs the change, swaps the toggle icon, then redraws the photo strip and
	 * the buttons for the new mode.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.auto_fill_layout)
		{
			autoFillEnabled = !autoFillEnabled;
			productEditor.logAutoFillToggleEvent(autoFillEnabled);
			if (autoFillEnabled)
			{
				autoFillToggle.setImageDrawable(getResources().getDrawable(R.drawable.ab_on));
			}
			else
			{
				autoFillToggle.setImageDrawable(getResources().getDrawable(R.drawable.ab_off));
			}
			refreshPhotoAdapter();
			updateFractionAndSave(currentIndex);
		}
	}

	/**
	 * Records a page view for this screen, sets the page as the current action and clears the
	 * label after it has been sent; tracking errors are reported, not thrown.
	 */
	@Override
	public void onReturnFromBackground()
	{
		try
		{
			pageName = "ONBOARDING_PRODUCT_UPLOAD";
			pendingParams=new HashMap<>();

			analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.getLabel());
			AnalyticsErrorReporter.setAction(pageName);
			AnalyticsErrorReporter.setLabel(null);
		}
		catch (Exception e)
		{
			AnalyticsErrorReporter.reportException(e);
		}
	}

	@Override
	public void onSessionCleared()
	{
	}

	/**
	 * Hides a field's error message as soon as the field holds text again, using the field's id to
	 * choose which error view to hide.
	 */
	public class ErrorClearingWatcher implements TextWatcher
	{
		public final CustomFontEditText editText;

		public ErrorClearingWatcher(CustomFontEditText editText)
		{
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			switch (editText.getId())
			{
			case R.id.editTxt_ab_product_name:
				if (nameErrorText.getVisibility() == View.VISIBLE && !s.toString()
						.equalsIgnoreCase(""))
				{
					nameErrorText.setVisibility(View.GONE);
				}
				break;

			case R.id.editText_ab_price:
				// The rupee prefix is removed before the check, so a price field holding only the
				// symbol still counts as empty and its error stays visible.
				if (priceErrorText.getVisibility() == View.VISIBLE && !productEditor.stripRupeeSymbol(s.toString())
						.equalsIgnoreCase(""))
				{
					priceErrorText.setVisibility(View.GONE);
				}
			default:
				break;
			}
		}
	}
}
