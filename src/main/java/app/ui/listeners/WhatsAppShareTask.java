/*
 * After the images are downloaded, saves each bitmap as a JPEG in the app's folder on external
 * storage and sends their content URIs in one SEND_MULTIPLE intent. The activity's shareType
 * decides which package the intent is pinned to and which share event is logged. Before the intent
 * starts, each promotion item is added to the recent shares with a content type mapped from its
 * item type, and shareSent is set. Nothing happens if the activity is finishing.
 */
package app.ui.listeners;

import com.ixneto.ImageDownloaderResponseModel;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.core.bundle.UiUtils;
import app.image.task.ImageDownloaderTask;
import app.util.AppConfig;
import app.util.AppUtils;
import com.o1.shop.ui.activity.StoreWhatsAppPromotionActivity;
import com.ixneto.StorePromotionItemModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class WhatsAppShareTask extends ImageDownloaderTask {

    public final StoreWhatsAppPromotionActivity activity;

    public WhatsAppShareTask(StoreWhatsAppPromotionActivity activity, Context context, List imageList) {
        super(context, imageList);
        this.activity = activity;
    }

    /**
     * Empty on purpose; the progress dialog is dismissed only once all downloads are done.
     */
    @Override
    public void onProgressUpdate(Void... progress) {
    }

    @Override
    public void onPostExecute(List<ImageDownloaderResponseModel> obj) {

        List<Uri> files1;
        String filePath;
        List list = (List) obj;
        // A finishing activity gets no files, intent or events.
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            // Bitmaps are pulled out of the download results, and the loop below writes one file
            // for each.
            List<Bitmap> imageList = AppUtils.extractBitmaps(list);
            StoreWhatsAppPromotionActivity activity = this.activity;
            activity.getClass();
            files1 = new ArrayList<>();

            StringBuilder sb = new StringBuilder();
            UiUtils.appendExternalStoragePath(sb);
            // This path is a subfolder inside the appName folder on external storage.
            filePath = UiUtils.appendThreeStrings(sb.append(File.separator), AppConfig.appName, File.separator, "WhatsApp-broadcast");
            File dir = new File(filePath);
            // That subfolder is deleted on each run. The new images are written to its parent, the
            // appName folder.
            AppUtils.deleteRecursively(dir);

            for (Bitmap bitmap : imageList) {

                // The file name is the clock value in milliseconds plus ".jpeg"; for example, 1234
                // gives 1234.jpeg.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                StringBuilder sb1 = new StringBuilder();
                UiUtils.appendExternalStoragePath(sb1);
                String dirPath = sb1.append(File.separator).append(AppConfig.appName).toString();
                File direct = new File(dirPath);
                // mkdirs also creates any missing parent folders.
                if (!direct.exists()) {
                    direct.mkdirs();
                }
                String path = UiUtils.concatTwoStringsPlain(timeStamp, ".jpeg");
                File file = new File(direct, path);
                if (file.exists()) {
                    file.delete();
                }
                // Quality 100 is the maximum for JPEG. A write failure is recorded in Crashlytics
                // and the loop moves on to the next bitmap.
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // A null URI leaves that file out, so the list can hold fewer entries than there
                // are bitmaps.
                Uri uri = AppUtils.getFileUri(file, this.activity);
                if (uri != null) {
                    files1.add(uri);
                }
            }

            Intent intent1 = new Intent();
            intent1.setAction("android.intent.action.SEND_MULTIPLE");
            intent1.setType("image/jpg");
            int i = this.activity.shareType;
            // Share types 361 and 365 each pin a different package. Any other value leaves the
            // intent unpinned, so any app that handles it can be picked.
            if (i == 361) {
                intent1.setPackage("com.whatsapp");
            } else if (i == 365) {
                intent1.setPackage("com.whatsapp.w4b");
            }
            intent1.putParcelableArrayListExtra("android.intent.extra.STREAM", (ArrayList) files1);
            intent1.addFlags(1);

            try {
                StoreWhatsAppPromotionActivity activity2 = this.activity;
                List<StorePromotionItemModel> promotionItems = activity2.promotionItems;
                // Recent shares are recorded before the activity starts, so they are kept even if
                // the start then throws.
                if (promotionItems != null && promotionItems.size() > 0) {
                    for (StorePromotionItemModel spi : this.activity.promotionItems) {
                        long promotionItemId = spi.getPromotionItemId();
                        String promotionItemShareString = spi.getPromotionItemShareString();
                        String promotionItemTitle = spi.getPromotionItemTitle();
                        String promotionItemShareUrl = spi.getPromotionItemShareUrl();
                        int promotionItemType = spi.getPromotionItemType();
                        String promotionItemImagePath = spi.getPromotionItemImagePath();
                        int sourceContentType = 0;
                        // Item type 44 maps to source content type 2, 55 maps to 1, and any other
                        // type maps to 0.
                        if (promotionItemType == 44) {

                            sourceContentType = 2;
                        } else {

                            if (promotionItemType == 55) {
                                sourceContentType = 1;
                            }
                        }
                        // Every item is recorded with the fixed value 363.
                        AppUtils.addRecentShare(promotionItemId, promotionItemShareString, promotionItemTitle, promotionItemShareUrl, 363, promotionItemImagePath, sourceContentType);
                    }
                }

                // The event name follows the same 361/365 split as the package; other share types
                // log no event.
                int i2 = this.activity.shareType;
                if (i2 == 361) {
                    this.activity.sendShareMadeEvent("WHATSAPP");
                } else if (i2 == 365) {
                    this.activity.sendShareMadeEvent("WHATSAPP_BUSINESS");
                }

                // Set before startActivity, so it is already true if the start fails.
                this.activity.shareSent = true;

                this.activity.startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                // No installed app matches the pinned package. The toast names the missing app for
                // 361 and 365, and other share types show nothing.
                int i3 = this.activity.shareType;
                if (i3 == 361) {
                    this.activity.showErrorToast("WhatsApp not installed");
                } else if (i3 == 365) {
                    this.activity.showErrorToast("WhatsApp Business not installed");
                }
            }
        }
    }
}
