// Stand-in for Lyft's Scissors crop view (scissors not served): shows an image behind a centred square viewport,
// lets the user move it with a finger and zoom it with two, always keeping the viewport covered; crop() gives the
// part of the image inside the viewport.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The zoom cap is fixed at four times the fitting scale, and the viewport is always a square on
 * the shorter side. The attributes are passed only to ImageView and are never read. Scissors, by
 * contrast, takes its zoom limits, viewport ratio and overlay colour from its cropview attributes
 * and setters.
 */
public class CropView extends ImageView {
    private final Matrix transform = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float scale = 1f;
    private float minScale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(minScale, Math.min(minScale * 4, scale * detector.getScaleFactor()));
                clampOffsets();
                invalidate();
                return true;
            }
        });
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public int getViewportWidth() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
    }

    public int getViewportHeight() {
        return getViewportWidth();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetTransform();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        } else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap drawn = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawn);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            setImageBitmap(drawn);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetTransform();
    }

    /** Fits the image so that it just covers the viewport, centred. */
    private void resetTransform() {
        int viewport = getViewportWidth();
        if (bitmap != null && viewport > 0) {
            minScale = Math.max((float) viewport / bitmap.getWidth(), (float) viewport / bitmap.getHeight());
            scale = minScale;
            offsetX = 0;
            offsetY = 0;
        }
        invalidate();
    }

    /** Keeps the viewport inside the image: the image may move at most its overhang on each side. */
    private void clampOffsets() {
        float maxX = Math.max(0, (bitmap.getWidth() * scale - getViewportWidth()) / 2);
        float maxY = Math.max(0, (bitmap.getHeight() * scale - getViewportHeight()) / 2);
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            clampOffsets();
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Draws the image as it is shown: scaled and moved, centred on this view. */
    public void drawBitmap(Canvas canvas) {
        if (bitmap == null) return;
        transform.reset();
        transform.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        transform.postScale(scale, scale);
        transform.postTranslate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
        canvas.drawBitmap(bitmap, transform, bitmapPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBitmap(canvas);
        int viewport = getViewportWidth();
        float left = (getWidth() - viewport) / 2f, top = (getHeight() - viewport) / 2f;
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(left, top, left + viewport, top + viewport, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
    }

    /** The part of the image inside the viewport, viewport-sized; null without an image. */
    public Bitmap crop() {
        if (bitmap == null || getViewportWidth() <= 0) return null;
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        Bitmap result = Bitmap.createBitmap(getViewportWidth(), getViewportHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.translate(-(getWidth() - getViewportWidth()) / 2f, -(getHeight() - getViewportHeight()) / 2f);
        drawBitmap(canvas);
        return result;
    }
}
