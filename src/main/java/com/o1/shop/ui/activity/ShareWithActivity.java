/*
 * Lets the user pick one image of a store or product and share it through a chosen channel.
 * onCreate reads the ShareModel and intent extras and builds the option list. It then fills the
 * image row from the model's URLs for a product, or for a store from collage names cached in
 * preferences or fetched from the API. onItemClick takes the first selected image that is already
 * cached as a bitmap. Depending on fromScreen, it either writes an SMS or email to the customers,
 * contacts and groups passed in, or hands the image to ShareHelper for the tapped option. When
 * storage permission is missing, the share is parked in pendingEmailIntent or pendingShareBundle
 * and replayed by onPermissionResult.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.ImageModel;
import com.ixneto.ShareMadeDetails;
import com.ixneto.ShareModel;
import com.ixneto.StoreCollageModel;
import com.ixneto.StoreCustomer;
import com.ixneto.contactgroups.StoreContactGroupModel;
import com.ixneto.database.StoreContact;

import app.ui.adapter.ShareImageAdapter;
import app.ui.adapter.ShareMediaAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.ImageCacheTask;
import app.ui.listeners.ShareWithListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.ShareHelper;
import app.api.callbacks.ApiError;
import app.api.callbacks.StoreCollageCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import org.parceler.Parcels;

import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Acts both as the click listener for the share option list and as the ShareTarget handed to every
 * ShareImageAdapter it creates.
 */
public class ShareWithActivity extends PermissionActivity implements AdapterView.OnItemClickListener, ShareImageAdapter.ShareTarget {

	/**
	 * Request codes that onActivityResult matches to choose which result key it returns.
	 */
	private static final int REQUEST_CODE_SEND_SMS = 112;
	private static final int REQUEST_CODE_EMAIL = 111;
	/**
	 * Holds an empty model until onCreate replaces it from the SHARE_MODEL extra; with no extras
	 * this default stays in place.
	 */
	public ShareModel shareModel = new ShareModel();
	public String title;
	public boolean isStore;
	/**
	 * Store id for store shares and product id otherwise; for products onCreate copies it into
	 * productId.
	 */
	public long storeOrProductId;
	public List<String> imageUrls;
	/**
	 * Filled only when a non-CRM share needs storage permission, with keys share_method,
	 * share_url, share_store_name and share_mail, which onPermissionResult reads back.
	 */
	public Bundle pendingShareBundle;
	public String shareUrl;
	public String shareName;
	public String storeName;
	/**
	 * Recomputed on each option click; while it is null, no option does anything.
	 */
	public Bitmap selectedBitmap;
	/**
	 * Collects the contacts that lack a phone number or email, plus the saved image name;
	 * onActivityResult returns it to the caller.
	 */
	public Bundle resultBundle = new Bundle();
	public List<ImageModel> imageModels = new ArrayList<>();

	public HListView shareImagesList;
	public ListView shareOptionsList;

	public ProgressBar progressBar;
	/**
	 * Passed unchanged to every ShareHelper call; nothing in this class changes it from 0.
	 */
	public int shareMode = 0;

	public ShareImageAdapter shareImageAdapter;
	public ShareMediaAdapter shareOptionAdapter;
	public ImageView customImageView;

	public List<StoreCustomer> customers;
	public List<StoreContact> contacts;
	public List<StoreContactGroupModel> contactGroups;
	/**
	 * Stays 0 unless the from_screen_name extra is present; 911 switches onItemClick to the
	 * SMS/email recipient flow, and 901 bypasses the cached collage list.
	 */
	public int fromScreen;
	/**
	 * Reset to an empty string whenever an image list is built, then passed to
	 * ShareHelper.shareVia.
	 */
	public String shareText = "";
	/**
	 * Defaults to true when the from_buyer extra is absent; false changes the email subject and
	 * adds the store phone to the email body.
	 */
	public boolean fromBuyer = true;
	/**
	 * Any entries are placed ahead of the collage names by setupImageList.
	 */
	public List<String> extraImageUrls = new ArrayList<>();
	/**
	 * Taken from the StoreId extra, which gives 0 when absent; it is compared with the logged-in
	 * store id for the title and passed to the image adapter and the share details.
	 */
	public long shareStoreId = 0L;
	public long productId = 0L;

	/**
	 * Created on the thread that builds the activity, so messages are handled there; a message
	 * with what 500 must carry a HashSet of names, which is saved under default_store_collage_set.
	 */
	Handler imageDownloadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 500) {
				HashSet<String> names = (HashSet<String>) msg.obj;

				SharedPreferences sm =
						AppPreferences.getInstance(ShareWithActivity.this).preferences;
				SharedPreferences.Editor editor = sm.edit();
				editor.putStringSet("default_store_collage_set", names);
				editor.apply();
			}
		}
	};

	/**
	 * Handles only request 11. On denial it shows a toast and drops the share. A parked email
	 * intent takes priority and is cleared after launch. Otherwise the parked bundle is replayed
	 * through shareVia with the current selectedBitmap.
	 */
	@Override
	public void onPermissionResult(int requestCode, boolean success) {
		if (requestCode == 11) {
			if (!success) {
				showErrorToast("Need storage permission to share image");
				return;
			}

			if (pendingEmailIntent != null) {
				trackShare("EMAIL");
				startActivityForResult(Intent.createChooser(pendingEmailIntent, "Send Email"),
						REQUEST_CODE_EMAIL);
				pendingEmailIntent = null;
				return;
			}

			if (pendingShareBundle != null) {
				ShareHelper.shareVia(
						pendingShareBundle.getString("share_method"),
						this,
						pendingShareBundle.getString("share_url"),
						pendingShareBundle.getString("share_store_name"),
						pendingShareBundle.getString("share_mail"),
						selectedBitmap,
						shareMode,
						shareText,
						""
				);
				// Every bundle built in onItemClick sets share_method, so this is non-null here;
				// any method other than email, including whatsappBusiness, is tracked as WHATSAPP.
				String share_method = pendingShareBundle.getString("share_method");
				if (share_method.equalsIgnoreCase("email")) {
					trackShare("EMAIL");

				} else {
					trackShare("WHATSAPP");
				}
			}

		}
	}

	/**
	 * Asks the API to create a collage for storeOrProductId. The result arrives asynchronously
	 * through StoreCollageCallback, and the progress bar is hidden on error.
	 */
	public final void fetchStoreCollage() {
		String authToken = AppUtils.getAuthToken(this);
		long storeId = storeOrProductId;

		AppClient.ApiCallback callback = new AppClient.ApiCallback() {

			@Override
			public void onError(ApiError error) {
				showErrorDialog(FeedUtils.extractMessage(error));
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(Object result) {
				StoreCollageModel storeCollageModel = (StoreCollageModel) result;
				if (storeCollageModel != null) {
					// Clears needStoreCollage only when the collage belongs to the user's own
					// store, so sharing another store's collage leaves the flag as it was.
					if (AppUtils.getStoreId(ShareWithActivity.this) == storeOrProductId) {
						AppPreferences.getInstance(ShareWithActivity.this).preferences
								.edit()
								.putBoolean("needStoreCollage", false)
								.apply();
					}

					// Receives collageNames as it stands before this response's names are appended
					// below.
					downloadCollageImages(collageNames);
					// Persisted as JSON so a later onCreate can rebuild the list without a fetch,
					// provided needStoreCollage is false and fromScreen is not 901.
					AppPreferences.getInstance(ShareWithActivity.this)
							.putString("store_collage_image_list", new Gson().toJson(storeCollageModel.getCollageNames()));
					collageNames.addAll(storeCollageModel.getCollageNames());
					setupImageList(collageNames, storeOrProductId);
				}
			}
		};

		AppClient.getApiClient().createStoreCollage(authToken, storeId)
				.enqueue(new StoreCollageCallback(callback));
	}

	/**
	 * Rebuilds and caches shareUrl on every call. A store gets base URL plus query suffix. A
	 * product gets base URL, link suffix, "/", the slug of shareName, "/", the id, then the query
	 * suffix. For example, id 42 makes the path end in toSlug(shareName) + "/42" before the
	 * suffix.
	 */
	public final String getShareUrl() {
		if (isStore) {
			shareUrl = AppUtils.getStoreUrl(this) + AppUtils.buildQuerySuffix(this);
		} else {
			String url = AppUtils.toSlug(shareName)
					+ "/"
					+ storeOrProductId;
			shareUrl = AppUtils.getStoreUrl(this) + AppUtils.getStoreLinkSuffix(this) + "/" + url
					+ AppUtils.buildQuerySuffix(this);
		}

		return shareUrl;
	}

	/**
	 * Sends a SHARE_MADE event with SHARED_ITEM taken from isStore. Any exception is reported
	 * instead of being thrown, so a tracking failure never stops a share.
	 */
	public final void trackShare(String shareDestination) {
		try {
			HashMap<String, Object> eventProperties = new HashMap<String, Object>();
			eventProperties.put("SHARE_SOURCE", "USER_SHARE");
			eventProperties.put("PAGE_NAME", "USER_SHARE");
			if (!isStore) {
				eventProperties.put("SHARED_ITEM", "PRODUCT");
			} else {
				eventProperties.put("SHARED_ITEM", "STORE");
			}
			eventProperties.put("SHARE_DESTINATION", shareDestination);

			// productId is non-zero only for product shares, because onCreate sets it only when
			// isStore is false.
			if (productId != 0)
				eventProperties.put("PRODUCT_ID", productId);

			analytics.sendEvent(
					"SHARE_MADE",
					analytics.buildEventProperties(eventProperties),
					true
			);
		} catch (Exception e) {
			AnalyticsErrorReporter.reportException(e);
		}
	}

	/**
	 * Runs ImageCacheTask on a new background thread and returns at once without waiting for it.
	 */
	public final void downloadCollageImages(List<String> imagePaths) {
		Thread thread = new Thread(new ImageCacheTask(this, imagePaths));
		thread.start();
	}

	/**
	 * Changes the caller's list by inserting extraImageUrls at the front, then marks only the
	 * first model as selected. For example, extras [a] and collage [b, c] give models a
	 * (selected), b, c. The models are appended to imageModels, so a second call adds to the
	 * earlier ones.
	 */
	public final void setupImageList(List<String> collageImageUrls, long storeId) {
		if (extraImageUrls != null && extraImageUrls.size() > 0) {
			collageImageUrls.addAll(0, extraImageUrls);
		}
		for (int i = 0; i < collageImageUrls.size(); ++i) {
			if (i == 0) {
				imageModels.add(new ImageModel(
						collageImageUrls.get(i),
						collageImageUrls.get(i),
						true
				));
				shareText = "";
			} else {
				imageModels.add(new ImageModel(
						collageImageUrls.get(i),
						collageImageUrls.get(i),
						false
				));
			}
		}

		// Unlike populateImagesFromUrls, this adapter always gets product id 0L.
		shareImageAdapter = new ShareImageAdapter(this, imageModels, storeId, 0L, this);
		shareImagesList.setAdapter(shareImageAdapter);
	}

	/**
	 * Shared by fetchStoreCollage and the cached path in onCreate; entries are only ever added.
	 */
	public List<String> collageNames = new ArrayList<>();

	/**
	 * Copies imageUrls before building models; a null imageUrls gives an empty list, and it is set
	 * in onCreate only for product shares.
	 */
	public final void populateImagesFromUrls() {
		List<String> strings = new ArrayList<>();
		if (imageUrls != null) {
			for (String s : imageUrls) {
				strings.add(s);
			}
		}

		// The first URL uses the four-argument ImageModel constructor and starts selected; later
		// ones start unselected. The adapter receives shareStoreId and productId, so productId
		// must be set before this runs.
		for (int i = 0; i < strings.size(); ++i) {
			if (i == 0) {
				imageModels.add(new ImageModel(
						strings.get(i),
						strings.get(i),
						true,
						strings.get(i)
				));
				shareText = "";
			} else {
				imageModels.add(new ImageModel(
						strings.get(i),
						strings.get(i),
						false
				));
			}
		}

		shareImageAdapter = new ShareImageAdapter(this, imageModels, shareStoreId, productId, this);
		shareImagesList.setAdapter(shareImageAdapter);
	}

	@Override
	public void onSessionCleared() {

	}

	/**
	 * For the SMS and email request codes, the screen always ends with RESULT_OK, whatever
	 * resultCode the other app returned. resultBundle goes back under a channel-specific key, and
	 * other request codes only reach super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_SEND_SMS) {
			Intent resultIntent = new Intent();
			Bundle result = resultBundle;
			resultIntent.putExtra("customer_sms_success_back_bundle", result);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} else if (requestCode == REQUEST_CODE_EMAIL) {
			Intent resultIntent = new Intent();
			Bundle result = resultBundle;
			resultIntent.putExtra("customer_email_success_back_bundle", result);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}
	}

	/**
	 * Extras must be parsed before the option list is built, because fromScreen chooses which list
	 * and icon arrays are used.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		shouldRestartOnReturn = true;
		setContentView(R.layout.activity_share_with);
		Resources resources = getResources();
		TypedArray shareIcons;

		if (getIntent().getExtras() != null) {
			// When any extras exist, SHARE_MODEL is expected among them, since isStore() is called
			// on the result right away.
			shareModel = Parcels.unwrap(getIntent().getExtras().getParcelable("SHARE_MODEL"));

			if (shareModel.isStore()) {
				isStore = true;
				title = "Share your store";
			} else {
				isStore = false;
				imageUrls = shareModel.getImageUrls();
				shareName = shareModel.getShareName();
				title = "Share your product";
			}
			storeOrProductId = shareModel.getStoreOrProductID();
			storeName = getIntent().getExtras().getString("StoreName");
			String storeHandle = getIntent().getExtras().getString("StoreHandle");
			shareStoreId = getIntent().getExtras().getLong("StoreId");

			// hasExtra keeps the default of true when the caller did not send from_buyer.
			if (getIntent().hasExtra("from_buyer")) {
				fromBuyer = getIntent().getExtras().getBoolean("from_buyer");
			}

			// Titles switch from "your" to "the" when the StoreId extra is not the logged-in
			// store's id.
			if (shareStoreId != AppUtils.getStoreId(this)) {
				if (shareModel.isStore()) {
					title = "Share the store";
				} else {
					title = "Share the product";
				}
			}
			// In the 911 case, each of the three recipient lists may come back null, and
			// onItemClick checks each one separately.
			if (getIntent().getExtras().containsKey("from_screen_name")) {
				fromScreen = getIntent().getExtras().getInt("from_screen_name");

				if (fromScreen == 911) {
					customers = Parcels.unwrap(getIntent().getExtras().getParcelable("share_customers_list"));
					contacts = Parcels.unwrap(getIntent().getExtras().getParcelable("share_contacts_list"));
					contactGroups = Parcels.unwrap(getIntent().getExtras().getParcelable("share_contact_groups"));
				}
			}

		} else {

			// With no extras, isStore is false and storeOrProductId is 0, so the product path
			// below runs with imageUrls null and shows no images.
			title = "Share your store/product";
		}
		setupAppToolbar(0, title, R.layout.layout_top_bar_normal);
		customImageView = toolbar.findViewById(R.id.customImage);
		customImageView.setVisibility(View.VISIBLE);
		int padding = 30;
		customImageView.setImageResource(R.drawable.ic_share_help_little);
		customImageView.setPadding(padding, padding, padding, 0);
		customImageView.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Activity c = ShareWithActivity.this;
						startActivity(StaticWebViewActivity.createScreenIntent(c, 225));
					}
				}
		);

		shareImagesList = findViewById(R.id.share_images_recyclerview);
		// Clicks on images go to ShareWithListener, while clicks on share options go to
		// onItemClick below.
		shareImagesList.setOnItemClickListener(new ShareWithListener(this));
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		progressBar = findViewById(R.id.share_images_progressbar);
		progressBar.setVisibility(View.VISIBLE);

		shareOptionsList = findViewById(R.id.shareList);
		shareOptionsList.setOnItemClickListener(this);
		String[] shareList;

		// In the 911 list, onItemClick treats position 0 as SMS and 1 as email. In the regular
		// list, 0 to 4 are Facebook, WhatsApp, email, clipboard and WhatsApp Business.
		if(fromScreen == 911) {
			shareIcons = resources.obtainTypedArray(R.array.customer_management_share_with_icon_list);
			ArrayList<Drawable> iconList = AppUtils.getDrawables(shareIcons);
			shareList = resources.getStringArray(R.array.customer_management_share_with_list);
			shareOptionAdapter = new ShareMediaAdapter(this, R.layout.list_item_share, shareList, iconList);
			shareOptionsList.setAdapter(shareOptionAdapter);
		} else {
			shareIcons = resources.obtainTypedArray(R.array.shareWithIcons);
			List<String> invoiceActions = Arrays.asList(resources.getStringArray(R.array.shareWith));
			ArrayList<String> shareWithWhatsApp = new ArrayList(invoiceActions);
			ArrayList<Drawable> iconList = AppUtils.getDrawables(shareIcons);
			// WhatsApp Business is appended only when its package is installed, making it position
			// 4. Adding to both the name and icon lists keeps the adapter rows aligned.
			if (AppUtils.isPackageInstalled(this, "com.whatsapp.w4b")) {
				shareWithWhatsApp.add(getString(R.string.whatsApp_business));
				iconList.add(getResources().getDrawable(R.drawable.whatsapp_business_share));
			}
			// ShareMediaAdapter takes a String array, so the list is copied into one.
			shareList = new String[shareWithWhatsApp.size()];
			for (int i = 0; i < shareWithWhatsApp.size(); i++) {
				shareList[i] = shareWithWhatsApp.get(i);
			}
			shareOptionAdapter = new ShareMediaAdapter(this, R.layout.list_item_share, shareList, iconList);
			shareOptionsList.setAdapter(shareOptionAdapter);
		}

		long storeId = storeOrProductId;
		if (!isStore) {
			productId = storeId;
			populateImagesFromUrls();
		} else {
			// A store's images come from a fresh fetch when needStoreCollage is set. Otherwise a
			// saved list is used if present and fromScreen is not 901, and a fetch is made in any
			// other case. A saved but empty list shows nothing and triggers no fetch.
			if (AppPreferences.getInstance(this).preferences.getBoolean("needStoreCollage", false)) {
				fetchStoreCollage();
			} else if (AppPreferences.getInstance(this).preferences.contains("store_collage_image_list") && fromScreen != 901) {
				// Reuse the collage names saved by an earlier fetch
				ArrayList<String> savedCollageNames = new Gson().fromJson(
						AppPreferences.getInstance(this).preferences.getString("store_collage_image_list", ""),
						ArrayList.class);
				if (savedCollageNames != null && savedCollageNames.size() > 0) {
					for (String collageName : savedCollageNames) {
						collageNames.add(collageName);
					}
					setupImageList(collageNames, storeId);
				}
			} else {
				fetchStoreCollage();
			}
		}
		// Called directly so the page view is also logged on first creation, not only after
		// returning from the background.
		onReturnFromBackground();
	}

	/**
	 * Holds the CRM email intent while storage permission is requested; onPermissionResult
	 * launches it and clears it.
	 */
	public Intent pendingEmailIntent = null;

	@Override
	public void onItemClick(
			AdapterView<?> adapterView, View view, int i, long l) {

		// Picks the first selected model whose URL is already in the adapter's bitmap cache. If
		// the selected images are not cached yet, selectedBitmap becomes null and the tap has no
		// effect. With no adapter, the previous selectedBitmap is kept.
		if (shareImageAdapter != null) {
			Bitmap bitmap = null;
			// The first selected image that is already cached is the one to share
			for (ImageModel model : shareImageAdapter.images) {
				if (!model.isSelected()) {
					continue;
				}
				String imageUrl = model.getImageUrl();
				if (shareImageAdapter.selectionId != 0L) {
					imageUrl = model.getImageUrl();
				}
				HashMap<String, Bitmap> bitmapCache = shareImageAdapter.bitmapCache;
				if (bitmapCache == null || !bitmapCache.containsKey(imageUrl)) {
					continue;
				}
				bitmap = shareImageAdapter.bitmapCache.get(imageUrl);
				break;
			}
			selectedBitmap = bitmap;
		}

		// sharing to the selected customers, contacts and contact groups
		if (fromScreen == 911) {
			if (selectedBitmap != null) {
				if (i == 0) {

					if (customers == null && contacts == null && contactGroups == null) {

					} else {
						boolean isPhoneNumberSelected;
						boolean isPhoneSelected;
						List<String> storePhoneNumberList = new ArrayList<>();
						List<StoreContact> contactsWithoutPhoneNumbers = new ArrayList<>();
						// Customers add a number only when their phone is selected, and contacts
						// add every number they have. Contacts with no number are kept for the
						// result. Group numbers are skipped if already present, so a number shared
						// by a contact and a group is sent once.
						if (customers != null) {
							for (StoreCustomer storeCustomer : customers) {
								isPhoneSelected = storeCustomer.isPhoneSelected();
								if (isPhoneSelected) {
									storePhoneNumberList.add(storeCustomer.getCustomerPhone());
								}
							}
						}

						if (contacts != null) {
							for (StoreContact storeContact : contacts) {

								isPhoneNumberSelected = storeContact.getContactPhoneNumberList() != null && storeContact.getContactPhoneNumberList().size() > 0;

								if (isPhoneNumberSelected) {
									storePhoneNumberList.addAll(storeContact.getContactPhoneNumberList());
								} else {
									contactsWithoutPhoneNumbers.add(storeContact);
								}
							}
						}

						if (contactGroups != null) {
							for (StoreContactGroupModel storeContactGroup : contactGroups) {
								List<String> contactGroupPhoneNumberList = storeContactGroup.getContactGroupPhoneNumberList();

								for (String number : contactGroupPhoneNumberList) {
									if (!storePhoneNumberList.contains(number)) {
										storePhoneNumberList.add(number);
									}
								}
							}
						}

						if (storePhoneNumberList.size() > 0) {

							// The image is written as a JPEG at quality 100 to an app-private
							// file. Its name is recorded only if the write succeeds; otherwise
							// null is stored in the result.
							String imageName = null;
							try {
								Bitmap bitmap = selectedBitmap;
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
								FileOutputStream fileOutputStream = openFileOutput("crm-flow-email-share", MODE_PRIVATE);
								fileOutputStream.write(stream.toByteArray());
								fileOutputStream.close();
								imageName = "crm-flow-email-share";
							} catch (Exception e) {
								FirebaseCrashlytics.getInstance().recordException(e);
							}

							// Stored before the SMS app opens, so onActivityResult can hand these
							// back to the caller.
							resultBundle.putParcelable("sms_error_store_contact_list", Parcels.wrap(contactsWithoutPhoneNumbers));
							resultBundle.putString("sms_error_image_selected", imageName);

							// Joins numbers with semicolons after the smsto scheme; for example,
							// numbers 111 and 222 give smsto:111;222.
							StringBuilder phoneNumbers = new StringBuilder("smsto:");
							for (int numberIndex = 0; numberIndex < storePhoneNumberList.size(); numberIndex++) {

								phoneNumbers.append(storePhoneNumberList.get(numberIndex));
								if (numberIndex < storePhoneNumberList.size() - 1) {
									phoneNumbers.append(";");
								}
							}
							trackShare("SMS");
							Uri smsToUri = Uri.parse(phoneNumbers.toString());

							Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
							String smsBody = AppPreferences.getInstance(ShareWithActivity.this).getString(AppConfig.referOthersKey);

							// The SMS body is the store or product link from getShareUrl, chosen
							// by isStore.
							smsBody = getShareUrl();
							intent.putExtra("sms_body", smsBody);
							AppUtils.dropFirstCategory(this);
							// Returns through onActivityResult with REQUEST_CODE_SEND_SMS, which
							// finishes the screen.
							startActivityForResult(intent, REQUEST_CODE_SEND_SMS);
						} else {
							showErrorToast("No number found, please try sending email");
						}
					}

				} else if (i == 1) {
					if (customers == null && contacts == null && contactGroups == null) {

					} else {

						// Collects addresses the same way as the SMS branch: selected customer
						// emails, all contact emails, and group emails not already present.
						List<StoreContact> contactsWithoutEmailId = new ArrayList<>();
						boolean isEmailNumberSelected;
						boolean isEmailSelected;
						List<String> storeEmailList = new ArrayList<>();
						if (customers != null) {
							for (StoreCustomer storeCustomer : customers) {
								isEmailSelected = storeCustomer.isEmailSelected();
								if (isEmailSelected) {
									storeEmailList.add(storeCustomer.getCustomerEmail());
								}
							}
						}

						if (contacts != null) {
							for (StoreContact storeContact : contacts) {

								isEmailNumberSelected = storeContact.getContactEmailList() != null && storeContact.getContactEmailList().size() > 0;

								if (isEmailNumberSelected) {
									storeEmailList.addAll(storeContact.getContactEmailList());
								} else {
									contactsWithoutEmailId.add(storeContact);
								}
							}
						}

						if (contactGroups != null) {
							for (StoreContactGroupModel storeContactGroup : contactGroups) {
								List<String> contactGroupEmailList = storeContactGroup.getContactGroupEmailList();
								for (String emailId : contactGroupEmailList) {
									if (!storeEmailList.contains(emailId)) {
										storeEmailList.add(emailId);
									}
								}
							}
						}

						if (storeEmailList.size() > 0) {

							resultBundle.putParcelable("email_error_store_contact_list", Parcels.wrap(contactsWithoutEmailId));

							// Despite its name, this builder makes a mailto URI with every address
							// in bcc; for example, a@x and b@y give mailto:?bcc=a@x,b@y.
							StringBuilder phoneNumbers = new StringBuilder("mailto:");
							phoneNumbers.append("?bcc=");
							for (int numberIndex = 0; numberIndex < storeEmailList.size(); numberIndex++) {

								phoneNumbers.append(storeEmailList.get(numberIndex));
								if (numberIndex < storeEmailList.size() - 1) {
									phoneNumbers.append(",");
								}
							}

							// The image goes to Marketly.jpeg under the appName folder on external
							// storage, and any earlier file there is deleted first.
							File dir = new File(Environment.getExternalStorageDirectory() + File.separator + AppConfig.appName);
							if (!dir.exists())
								dir.mkdirs();

							String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
									+ File.separator
									+ AppConfig.appName;

							File folder = new File(imgPath);
							File imageFile = new File(folder, "Marketly" + ".jpeg");

							if (imageFile.exists()) {
								imageFile.delete();
							}

							try {
								FileOutputStream out = new FileOutputStream(imageFile);
								selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.flush();
								out.close();

							} catch (Exception e) {
								FirebaseCrashlytics.getInstance().recordException(e);
								if (AppUtils.hasPermission(this, 11)) {
									showErrorToast("Unable to save image to share");
									return;
								}
							}
							Uri emailToUri = Uri.parse(phoneNumbers.toString());

							Intent intent = new Intent(Intent.ACTION_SENDTO, emailToUri);
							intent.putExtra(Intent.EXTRA_SUBJECT, "");
							intent.putExtra(Intent.EXTRA_TEXT, "");
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile));

							// With permission, the chooser opens now; otherwise the intent is
							// parked and onPermissionResult launches it after a grant.
							if (AppUtils.hasPermission(this, 11)) {
								trackShare("EMAIL");
								startActivityForResult(Intent.createChooser(intent, "Send Email"), REQUEST_CODE_EMAIL);
							} else {
								pendingEmailIntent = intent;
								requestPermissionsCompat(
										new String[]{"android.permission.READ_EXTERNAL_STORAGE",
												"android.permission.WRITE_EXTERNAL_STORAGE"},
										11);
							}

						} else {
							showErrorToast("No email id found, please try sending sms");
						}
					}
				}
			}
		} else {
			// Builds the share record. The product id is set only for product shares, and the
			// source starts as OTHERS before each case overwrites it. It is submitted after the
			// switch, and only when a bitmap was found.
			ShareMadeDetails details = new ShareMadeDetails();
			details.setShareId(AppUtils.getFirstShareTrackingId(this));
			details.setStoreId(shareStoreId);
			details.setCampaign("USER_SHARE");
			if (shareModel != null) {
				if (!shareModel.isStore()) {
					details.setProductId(productId);
				}
			}
			details.setUserId(AppUtils.getUserId(this));
			if (selectedBitmap != null) {
				// Falls back to an empty string when either the model or its share string is null.
				String shareString = shareModel != null
						? shareModel.getShareString() != null
						? shareModel.getShareString()
						: ""
						: "";
				details.setSource("OTHERS");
				switch (i) {
					case 0:
						// facebook
						details.setSource("FACEBOOK");

						if (!fromBuyer) {
							AppUtils.getStorePhone(this);

						}

						AppUtils.dropFirstCategory(this);
						String referFacebookText = AppPreferences.getInstance(ShareWithActivity.this).getString(AppConfig.referFacebookKey);
						// Facebook shares the store or product link and store name along with the
						// image.
						ShareHelper.shareVia(
								"facebook",
								this,
								getShareUrl(),
								storeName,
								"",
								selectedBitmap,
								shareMode,
								shareText,
								""
						);
						trackShare("FACEBOOK_SDK");
						break;
					case 1:
						// whatsapp

						details.setSource("WHATSAPP");

						AppUtils.dropFirstCategory(this);
						String referWhatsappText = AppPreferences.getInstance(ShareWithActivity.this).getString(AppConfig.referWhatsappKey);
						// With permission, the share string goes to WhatsApp directly. Otherwise
						// the parked bundle is later replayed through shareVia with the link
						// instead.
						if (AppUtils.hasPermission(this, 11)) {
							ShareHelper.shareToWhatsApp(
									this,
									shareString,
									selectedBitmap,
									shareMode,
									true,
									null
							);
							trackShare("WHATSAPP");
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("share_method", "whatsapp");
							bundle.putString("share_url", getShareUrl());
							bundle.putString("share_store_name", storeName);
							bundle.putString("share_mail", "");
							pendingShareBundle = bundle;
							requestPermissionsCompat(
									new String[]{"android.permission.READ_EXTERNAL_STORAGE",
											"android.permission.WRITE_EXTERNAL_STORAGE"},
									11);
						}
						break;
					case 2:
						// email

						details.setSource("EMAIL");
						AppUtils.dropFirstCategory(this);
						String referEmailText = AppPreferences.getInstance(ShareWithActivity.this).getString(AppConfig.referEmailKey);
						if (AppUtils.hasPermission(this, 11)) {
							String subject;
							// For a seller share, the body gains the store phone and the subject
							// names the model's share name and the user's own store. For example,
							// share name Sarees and store Demo Store give "Check out these Sarees
							// from Demo Store". A buyer share names the StoreName extra instead.
							if (!fromBuyer) {
								shareString += "\nOr WhatsApp at " + AppUtils.getStorePhone(this);
								subject = "Check out these " + shareModel.getShareName() + " from " + AppUtils.getStoreName(this);
							} else {
								subject = "Check out amazing products from " + storeName;
							}
							ShareHelper.shareByEmail(
									this,
									subject,
									shareString,
									"",
									selectedBitmap,
									false
							);
							trackShare("EMAIL");
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("share_method", "email");
							bundle.putString("share_url", getShareUrl());
							bundle.putString("share_store_name", storeName);
							bundle.putString("share_mail", "");
							pendingShareBundle = bundle;
							requestPermissionsCompat(
									new String[]{"android.permission.READ_EXTERNAL_STORAGE",
											"android.permission.WRITE_EXTERNAL_STORAGE"},
									11);
						}

						break;
					case 3:
						// copy to clipboard
						details.setSource("CLIPBOARD");
						String referOthersText = AppPreferences.getInstance(ShareWithActivity.this).getString(AppConfig.referOthersKey);
						AppUtils.dropFirstCategory(this);
						ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
						// Copies the model's share string directly, without the null fallback used
						// for shareString above.
						ClipData clipData = ClipData.newPlainText("Marketly", shareModel.getShareString());
						clipboardManager.setPrimaryClip(clipData);

						// The success message reuses the error-toast helper.
						showErrorToast("Copied to Clipboard");
						trackShare("CLIPBOARD");
						break;
					case 4:
						// share to WhatsApp Business
						details.setSource("WHATSAPP_BUSINESS");

						String referWhatsappBusiness = AppPreferences.getInstance(ShareWithActivity.this).preferences.getString("refer_whatsapp_business", "");
						AppUtils.dropFirstCategory(this);

						// Mirrors the WhatsApp case with method whatsappBusiness; a replay after
						// permission is tracked as WHATSAPP.
						if (AppUtils.hasPermission(this, 11)) {
							ShareHelper.shareToWhatsAppBusiness(
									this,
									shareString,
									selectedBitmap,
									shareMode,
									true,
									null
							);
							trackShare("WHATSAPP_BUSINESS");
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("share_method", "whatsappBusiness");
							bundle.putString("share_url", getShareUrl());
							bundle.putString("share_store_name", storeName);
							bundle.putString("share_mail", "");
							pendingShareBundle = bundle;
							requestPermissionsCompat(
									new String[]{"android.permission.READ_EXTERNAL_STORAGE",
											"android.permission.WRITE_EXTERNAL_STORAGE"},
									11);
						}
						break;
					default:

				}
				submitShareDetails(details);
			}

		}
	}

	/**
	 * Logs the USER_SHARE page view with the pending label, then clears the label so it is sent
	 * only once. Exceptions are reported, not thrown.
	 */
	@Override
	public void onReturnFromBackground() {
		try {
			pageName = "USER_SHARE";
			pendingParams = new HashMap<>();
			analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
			AnalyticsErrorReporter.currentPageName = pageName;
			AnalyticsErrorReporter.label = null;
		} catch (Exception e) {
			AnalyticsErrorReporter.reportException(e);
		}
	}
}
