/*
 * Builds the floating cross icon shown as an overlay window, placing it according to the side the
 * app icon was on. The constructor inflates the layout, posts a size-reading task, and creates
 * top-level, non-focusable window params: bottom-centre for side 200, top-start at the left edge
 * for side 201, and bottom-centre with an error log for any other value. The attached flag follows
 * window attach and detach, and callers can also set it directly.
 */
package app.chathead;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.o1.dash101.R;

import app.util.AccessibilityUtils;

public class CrossIconView extends RelativeLayout {

    //node
    public LayoutInflater inflater;
    public RelativeLayout rootLayout;
    public ImageView crossIcon;

    //dependencies
    public DisplayMetrics metrics;
    /**
     * Expected to be 200 or 201, the values getDrataVelSide returns; anything else falls back to
     * bottom-centre.
     */
    public int spawnSide;

    // window parameter
    public WindowManager.LayoutParams windowParams;


    // attach status
    public boolean attached = false;

    public CrossIconView(Context context, LayoutInflater inflater, DisplayMetrics metrics, int spawnSide) {
        super(context);
        this.inflater = inflater;
        this.metrics = metrics;
        this.spawnSide = spawnSide;
        setupLayout();
    }

    private void setupLayout() {
        // Inflating with this view as root attaches the layout and returns the root, so rootLayout
        // is this CrossIconView.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.layout_floating_cross_icon, this);
        crossIcon = (ImageView) rootLayout.findViewById(R.id.chathead_crossicon_imageview);
        // Posted so the size is read after layout, when getHeight and getWidth are no longer 0.
        rootLayout.post(new CrossIconMeasureTask(this));
        int alertWindowType = AccessibilityUtils.getOverlayWindowType();
        // 200 and 201 are the right and left values returned by AppIconView.getDrataVelSide.
        if (spawnSide == 200) {
            // set the layout for bottom cross icon
            windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    alertWindowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // BOTTOM | CENTER_HORIZONTAL centres the cross along the bottom edge with x and y left
            // at 0.
            windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (spawnSide == 201) {
            windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    alertWindowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            windowParams.gravity = Gravity.TOP | Gravity.START;
            windowParams.x = 0;
            // Uses the same y formula as the app icon's default place; getHeight is normally still
            // 0 here, so on a 1920-pixel-tall screen y = 480.
            windowParams.y = metrics.heightPixels / 4 - rootLayout.getHeight();
        } else {
            // undefined behaviour
            Log.e("FloatingCrossIcon", "Illegal spawn position. Loading default");
            windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    alertWindowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Same placement as side 200, so a bad side value still yields a usable bottom-centre
            // window.
            windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * Get's a handle of the cross icon.
     */
    public ImageView getCrossIcon() {
        return crossIcon;
    }

    /**
     * Gets the root layout of this view.
     */
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Get the window layout params for this floating view
     */
    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowParams;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Set whether the node is attached or not.
     */
    public void setAttached(boolean attached) {
        // Lets a caller set the flag without a real attach or detach, for example after adding or
        // removing the window itself.
        this.attached = attached;
    }

    /**
     * Set the window layout params for this floating view
     */
    public void setWindowLayoutParams(WindowManager.LayoutParams windowParams) {
        this.windowParams = windowParams;
    }
}
