// Stand-in for the image cropper library (android-image-cropper not served): shows an image loaded from a Uri, fitted
// to the view, with a movable crop window over it (CropOverlayView); getCroppedImageAsync cuts the window's part
// out of the image bitmap off the main thread and hands it to the OnCropImageCompleteListener.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;

public class CropImageView extends FrameLayout {
    private static final int MAX_SIDE = 2048;
    private final ImageView imageView;
    private final CropOverlayView overlay;
    private final ProgressBar progressBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private boolean showProgressBar = true;
    private boolean autoZoomEnabled = true;
    private Bitmap bitmap;

    public enum CropShape {RECTANGLE, OVAL}

    public enum ScaleType {FIT_CENTER}

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new CropOverlayView(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The value is only stored, and the image is never zoomed here. The cropper library zooms the
     * image to follow the crop window when this is on.
     */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setCropShape(CropShape cropShape) {
        overlay.cropShape = cropShape;
        overlay.invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        overlay.fixedAspectRatio = fixedAspectRatio;
        overlay.resetCropWindow();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        overlay.aspectRatioX = aspectRatioX;
        overlay.aspectRatioY = aspectRatioY;
        overlay.fixedAspectRatio = true;
        overlay.resetCropWindow();
    }

    public void setScaleType(ScaleType scaleType) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** Puts the crop window back where a new image starts it. */
    public void resetCropRect() {
        overlay.resetCropWindow();
    }

    public void setImageUriAsync(final Uri uri) {
        if (showProgressBar) progressBar.setVisibility(VISIBLE);
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = decode(context, uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(GONE);
                        setBitmap(decoded);
                    }
                });
            }
        }).start();
    }

    /**
     * The image is only downsampled, to at most 2048 pixels per side. It is not turned by its EXIF
     * orientation, and a failed load shows no image and reports nothing. The cropper library
     * rotates by EXIF when loading from a Uri and reports the outcome to its set-image listener.
     */
    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize = Math.max(2, options.inSampleSize * 2);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        overlay.setImageBounds(displayedBounds());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        overlay.setImageBounds(displayedBounds());
    }

    /** Where the fitted, centred bitmap lies in this view. */
    private RectF displayedBounds() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return new RectF();
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final RectF shown = displayedBounds();
        final RectF window = new RectF(overlay.window);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                try {
                    if (source == null || shown.isEmpty()) throw new IllegalStateException("No image to crop");
                    float scale = source.getWidth() / shown.width();
                    int x = Math.max(0, Math.round((window.left - shown.left) * scale));
                    int y = Math.max(0, Math.round((window.top - shown.top) * scale));
                    int w = Math.min(source.getWidth() - x, Math.round(window.width() * scale));
                    int h = Math.min(source.getHeight() - y, Math.round(window.height() * scale));
                    cropped = Bitmap.createBitmap(source, x, y, w, h);
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(cropped, error);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }).start();
    }
}
