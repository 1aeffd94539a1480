// Stand-in for the image cropper library (android-image-cropper not served): draws the crop window over the shown
// image, dims what lies outside it, and lets the user drag the window within the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final RectF imageBounds = new RectF();
    final RectF window = new RectF();
    CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    boolean fixedAspectRatio;
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        dimPaint.setColor(0x99000000);
    }

    void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
        resetCropWindow();
    }

    /** The largest window (of the aspect ratio, if fixed) inside 90% of the image, centred. */
    void resetCropWindow() {
        float w = imageBounds.width() * 0.9f, h = imageBounds.height() * 0.9f;
        if (fixedAspectRatio && w * aspectRatioY > h * aspectRatioX) w = h * aspectRatioX / aspectRatioY;
        else if (fixedAspectRatio) h = w * aspectRatioY / aspectRatioX;
        window.set(imageBounds.centerX() - w / 2, imageBounds.centerY() - h / 2,
                imageBounds.centerX() + w / 2, imageBounds.centerY() + h / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (window.isEmpty()) return;
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageBounds, Path.Direction.CW);
        if (cropShape == CropImageView.CropShape.OVAL) outside.addOval(window, Path.Direction.CW);
        else outside.addRect(window, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        if (cropShape == CropImageView.CropShape.OVAL) canvas.drawOval(window, borderPaint);
        else canvas.drawRect(window, borderPaint);
    }

    /**
     * The whole window can only be moved here, kept inside the image. The cropper library's
     * overlay also resizes the window by its edges and corners, holding a fixed aspect ratio when
     * one is set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return window.contains(lastX, lastY);
            case MotionEvent.ACTION_MOVE:
                float dx = Math.max(imageBounds.left - window.left,
                        Math.min(imageBounds.right - window.right, event.getX() - lastX));
                float dy = Math.max(imageBounds.top - window.top,
                        Math.min(imageBounds.bottom - window.bottom, event.getY() - lastY));
                window.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
