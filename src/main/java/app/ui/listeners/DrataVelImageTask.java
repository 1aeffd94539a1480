/*
 * Takes the image list produced by the ImageDownloaderTask superclass for the selected DrataVel
 * items, saves each image as a JPEG in the app folder on external storage, and sends them all to
 * WhatsApp in one multi-image intent. onPostExecute does all the work in order: it logs a
 * SHARE_MADE analytics event, writes the files and collects their URIs, builds the caption and a
 * ShareMadeDetails record, submits the record through the activity, and starts the intent. The
 * caption depends on how many items are selected, whether the single item is a collage, whether
 * shareUrlModel is present and whether shareWebsite is set.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.ixneto.ShareMadeDetails;
import com.ixneto.ShareUrlModel;
import com.ixneto.store.DrataVelSelectionDataModel;

import app.core.bundle.UiUtils;
import app.util.AccessibilityUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppUtils;
import app.image.task.ImageDownloaderTask;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DrataVelImageTask extends ImageDownloaderTask {
    public final DrataVelContentActivity activity;
    /**
     * Elements are cast to DrataVelSelectionDataModel; the size sets the analytics image count and
     * chooses the caption branch.
     */
    public final List selectedItems;
    /**
     * May be null; when present, its share URL can become the caption and, for several items,
     * supplies the conglomerate id.
     */
    public final ShareUrlModel shareUrlModel;
    /**
     * Only matters together with shareUrlModel or the single-product branch; when false, the
     * single-item branch keeps the default caption.
     */
    public final boolean shareWebsite;

    public DrataVelImageTask(DrataVelContentActivity activity, Context context, List data, List selectedItems, ShareUrlModel shareUrlModel, boolean shareWebsite) {
        super(context, data);
        this.activity = activity;
        this.selectedItems = selectedItems;
        this.shareUrlModel = shareUrlModel;
        this.shareWebsite = shareWebsite;

    }

    @Override
    public void onProgressUpdate(Void... values) {

    }

    @Override
    public void onPostExecute(List imageList) {
        // Once the activity is finishing nothing is written, tracked or shared, and no views are
        // touched.
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        final String package_wp = "com.whatsapp";

        // The analytics count is the number of selected items, not the number of bitmaps saved
        // below.
        int imageCount = selectedItems.size();
        // An analytics failure is reported and then ignored, so the share still goes ahead.
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "DRATAVEL");
            eventProperties.put("SHARE_SOURCE", "DRATAVEL");
            eventProperties.put("SHARE_DESTINATION", "WHATSAPP");
            eventProperties.put("SHARED_IMAGES_COUNT", imageCount);
            AnalyticsTracker analyticsTracker = activity.analytics;
            analyticsTracker.sendEvent("SHARE_MADE", analyticsTracker.convertProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        ArrayList<Uri> imageUris = new ArrayList<>();
        List<Bitmap> bitmaps = AppUtils.extractBitmaps(imageList);


        StringBuilder broadcastPath = new StringBuilder();
        UiUtils.appendExternalStoragePath(broadcastPath);
        // The WhatsApp-broadcast folder inside the app folder is deleted before any new files are
        // written.
        final File partentDir = new File(UiUtils.appendThreeStrings(broadcastPath.append(File.separator), AppConfig.appName, File.separator, "WhatsApp-broadcast"));
        AppUtils.deleteRecursively(partentDir);

		StringBuilder filePath;
		for (Bitmap bitmap : bitmaps) {
			// Each file name is the current time in milliseconds plus .jpeg; for example, a clock
			// value of 1234567 gives 1234567.jpeg.
			String fileName = String.valueOf(System.currentTimeMillis());
			Context context = activity.getApplicationContext();

			filePath = new StringBuilder();
			UiUtils.appendExternalStoragePath(filePath);
			filePath.append(File.separator).append(AppConfig.appName);
			final File dir = new File(filePath.toString());

			// The app folder is created on first use so the stream below can open a file inside
			// it.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			fileName = UiUtils.concatTwoStringsPlain(fileName, ".jpeg");
			final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.appName;
			final FileOutputStream outputStream;

			final File storeContactParentDirectory = new File(path);
			final File file = new File(storeContactParentDirectory, fileName);
			// An existing file with the same name is deleted before the new one is written.
			if (file.exists()) {
				file.delete();
			}
			// Writes at JPEG quality 100. A write error goes to Crashlytics, and the loop still
			// asks for a URI for that file.
			try {
				outputStream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}

			Uri imageUri = AppUtils.getFileUri(file, context);
			// Only non-null URIs are kept, so imageUris can end up shorter than bitmaps.
			if (imageUri != null) {
				imageUris.add(imageUri);
			}
		}
        Intent intent = new Intent();
        // The default caption is the store share text. When shareUrlModel is present and
        // shareWebsite is set, the website share text replaces it.
        String shareText = AppUtils.buildStoreShareText(activity);
        if (shareUrlModel != null && shareWebsite) {
            shareText = AppUtils.getShareText(activity);
        }
        final ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
        shareMadeDetails.setStoreId(AppUtils.getStoreId(activity));
        // With one item that is not a collage: if shareWebsite and shareUrlModel are both set, the
        // caption is the website line; if shareWebsite is set but the model is null, a product
        // line is built; if shareWebsite is false, the earlier caption stays.
        if (selectedItems.size() == 1) {
            if (!((DrataVelSelectionDataModel) selectedItems.get(0)).isCollage()) {
                final String slugName = (AppUtils.toSlug(((DrataVelSelectionDataModel) selectedItems.get(0)).getDratavelAdapterDataModel().getProductName()));
                final long productId = ((DrataVelSelectionDataModel) selectedItems.get(0)).getDratavelAdapterDataModel().getProductId();
                BigDecimal price = ((DrataVelSelectionDataModel) selectedItems.get(0)).getDratavelAdapterDataModel().getProductPrice();
                final String storeUrl = AppUtils.getStoreUrl(activity);
                // Example: storeUrl S, product id 42 and price 299 give a product line of "<name>
                // at 299. Add your delivery address to place the order here - S/<slug>/42"
                // followed by the query suffix.
                final String finalStoreUrlProduct = storeUrl + "/" + slugName + "/" + productId + AppUtils.buildQuerySuffix(activity);
                shareText = shareWebsite ? shareUrlModel != null ? "Buy directly from my website - " + shareUrlModel.getShareURL() + AppUtils.buildQuerySuffix(activity) : ((DrataVelSelectionDataModel) selectedItems.get(0)).getDratavelAdapterDataModel().getProductName() + " at " + price + ". " + "Add your delivery address to place the order here" + " - " + finalStoreUrlProduct : shareText;

                shareMadeDetails.setProductId(productId);
            }
        } else if (shareUrlModel != null) {
            final long conglomerateID = ((DrataVelSelectionDataModel) selectedItems.get(0)).getDratavelAdapterDataModel().getProductId();
            shareText = shareWebsite ? "Buy directly from my website - " + shareUrlModel.getShareURL() + AppUtils.buildQuerySuffix(activity) : shareText;

            shareMadeDetails.setProductConglomerateId(Long.parseLong(shareUrlModel.getShareURL().substring(shareUrlModel.getShareURL().lastIndexOf("/") + 1)));
        }

        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(activity.getApplicationContext()));
        shareMadeDetails.setSource("WHATSAPP");
        shareMadeDetails.setCampaign("DRATAVEL");
        activity.submitShareDetails(shareMadeDetails);

        // All URIs go in one ACTION_SEND_MULTIPLE intent of type image/jpeg, with the caption as
        // EXTRA_TEXT.
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("image/jpeg");

        Log.e("DrataVelContent", "onPostExecute: ACCESSIBILIT PACKAGE " + AccessibilityUtils.foregroundPackage);
        // The target is the business or the standard WhatsApp package, chosen by a
        // case-insensitive match on AccessibilityUtils.foregroundPackage. For any other value no
        // package is set, so the system chooses which app receives the intent.
        if (AccessibilityUtils.foregroundPackage.equalsIgnoreCase("com.whatsapp.w4b")) {
            shareMadeDetails.setSource("WHATSAPP_BUSINESS");
            intent.setPackage("com.whatsapp.w4b");
        } else if (AccessibilityUtils.foregroundPackage.equalsIgnoreCase("com.whatsapp")) {
            shareMadeDetails.setSource("WHATSAPP");
            intent.setPackage(package_wp);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.dropFirstCategory(activity.getApplicationContext());
        // If no app can handle the intent, ActivityNotFoundException is caught and nothing more
        // happens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }

    }
}
