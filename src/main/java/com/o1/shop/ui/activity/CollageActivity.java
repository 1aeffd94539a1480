/*
 * Builds a collage from the picked image URIs in a background CollageBitmapTask and lets the user
 * share it to a single target app. onCreate unwraps the "selected_images" list from the intent and
 * starts the task only when that list is non-empty; onClick later reads collageBitmap. Sharing
 * saves the bitmap as an image, starts a send intent limited to one package with request code 200,
 * and posts share details to the server. When that request returns, onActivityResult asks the API
 * for the wallet rewards popup, using the stored store id and the expiring-credits last-seen time.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.ShareMadeDetails;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.CollageRewardsCallback;
import app.callbacks.StoreMarker;
import app.image.task.CollageBitmapTask;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.api.callbacks.WalletRewardsPopupCallback;

import org.parceler.Parcels;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class CollageActivity extends BaseActivity implements StoreMarker, View.OnClickListener{

    /**
     * Used as the toolbar flag, the default for share_type and the first argument to
     * CollageBitmapTask.
     */
    public static final int DEFAULT_FLAG = 0;
    public ImageView imageView;
    public ViewGroup shareButton;
    public List<Uri> selectedImages;
    public int collageWidth = 350;
    public Bitmap collageBitmap;
    public int collagePadding = 40;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        setupAppToolbar(DEFAULT_FLAG, getString(R.string.new_post), R.layout.layout_top_bar_newpost);
        imageView = findViewById(R.id.ivImage);
        shareButton = (ViewGroup) findViewById(R.id.llShare);
        shareButton.setOnClickListener(this);
        // Expects the intent to carry extras, with a Parcels wrapper under selected_images that
        // holds a List of Uri.
        selectedImages = (List<Uri>) Parcels.unwrap(getIntent().getExtras().getParcelable("selected_images"));
        getIntent().getIntExtra("share_type", DEFAULT_FLAG);
        // A null or empty list skips the task, leaving collageBitmap unset so sharing stays inert.
        if (selectedImages != null && selectedImages.size() != 0)
            new CollageBitmapTask(DEFAULT_FLAG, this, this).execute(selectedImages);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Bitmap createGradientBitmap(int width, int height, int startColor, int endColor) {
        Shader textShader = new LinearGradient(0, 0, 0, height,
                ContextCompat.getColor(this, startColor), ContextCompat.getColor(this, endColor), Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(textShader);
        Bitmap gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gradientBitmap);
        canvas.drawRect(new RectF(0, 0, width, height), paint);
        return gradientBitmap;
    }

    @Override
    public void onSessionCleared() {

    }

    /**
     * Maps the source bounds into targetWidth by targetHeight with ScaleToFit.START, keeping the
     * aspect ratio and aligning to the top-left; a 200x100 bitmap into 350x350 scales by min(1.75,
     * 3.5) = 1.75 to 350x175. Height comes before width in the parameters.
     */
    public final Bitmap scaleBitmap(Bitmap bm, int targetHeight, int targetWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, targetWidth, targetHeight), Matrix.ScaleToFit.START);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    @Override
    public void onReturnFromBackground() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code onClick starts the share with; resultCode and data are not
        // checked, so the rewards lookup follows any return from that share, and missing
        // preferences default to 0.
        if (requestCode == 200) {
            long storeId = AppPreferences.getInstance(this).preferences.getLong("storeId", 0L);
            long lastSeenTime =  AppPreferences.getInstance(this).preferences.getLong("EXPIRING_CREDITS_LAST_SEEN", 0L);
            CollageRewardsCallback callback = new CollageRewardsCallback(this);
            AppClient.getApiClient().getWalletRewardsPopupDetails(storeId, lastSeenTime)
                    .enqueue(new WalletRewardsPopupCallback(callback));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llShare:
                // Until the background task sets collageBitmap, a tap here does nothing.
                Bitmap bmp = collageBitmap;
                if (bmp == null) {
                    break;
                }
                Uri imagePath = null;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                try {
                    String internalImagePath;
                    // From API 23 the image goes through MediaStore; on older versions the JPEG
                    // bytes compressed above are written to a file in the app's folder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The title embeds the current time so repeated saves get distinct titles;
                        // insertImage returns the saved image's URI as a string.
                        internalImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title" + Calendar.getInstance().getTime(), null);
                    } else {
                        // A random UUID file name keeps earlier saves from being overwritten; the
                        // directory path is joined directly to that name.
                        File imageFile = new File(AppUtils.getExternalFilesDirPath(AppConfig.appName, this) + UUID.randomUUID().toString() + ".jpeg");
                        FileOutputStream imageStream = new FileOutputStream(imageFile);
                        imageStream.write(bytes.toByteArray());
                        imageStream.close();
                        internalImagePath = Uri.fromFile(imageFile).toString();
                    }
                    imagePath = Uri.parse(internalImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imagePath != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, imagePath);
                    // Limiting the intent to one package makes resolveActivity return null when
                    // that app is not installed, which leads to the toast.
                    share.setPackage("com.instagram.android");
                    if (share.resolveActivity(getPackageManager()) != null) {
                        // Request code 200 routes the return to the rewards lookup in
                        // onActivityResult. Share details are posted right after the activity
                        // starts, not when it returns, with grantCreditsOnShare set and no
                        // callback.
                        startActivityForResult(share, 200);
                        ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
                        shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(this));
                        shareMadeDetails.setSource("INSTAGRAM");
                        shareMadeDetails.setStoreId(AppUtils.getStoreId(this));
                        shareMadeDetails.setCampaign("COLLAGE_SCREEN");
                        shareMadeDetails.setGrantCreditsOnShare(true);
                        AppClient.postShareMadeDetails(shareMadeDetails, null);
                    } else {
                        Toast.makeText(getApplicationContext(),"Instagram App Not Found", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
