/*
 * Builds and moves a floating overlay icon whose on-screen place is held only in windowParams, a
 * top-start WindowManager.LayoutParams. The constructor inflates the layout, picks a start
 * position from a stored conversation-screen or home-screen position (saving a default when none
 * is stored), and posts a task that records the laid-out size. Each animation method runs a 200 ms
 * ValueAnimator that writes x and y into windowParams on every frame, hands them to
 * listener.onDrag, and reports listener.onAction with its own event code when it ends. savedX and
 * savedY hold the last resting position and are shared by all of these methods, and a listener
 * must be set before any animation starts.
 */
package app.chathead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.o1.dash101.R;
import com.o1.shop.services.chatheads.FloatingChatHeadShareService;
import com.ixneto.DrataVelPositionModel;

import app.util.AccessibilityUtils;
import app.util.AppUtils;

/**
 * View to show the app icon of our application - used as a floating share-head.
 */
public class AppIconView extends RelativeLayout {

    // static
    public static final int DEFAULT_VALUE = 0x0;

    // constructor dependencies
    public Context context;
    public LayoutInflater inflater;
    public DisplayMetrics metrics;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attached = false;

    // animation listener
    public AppIconAnimationListener listener;

    // layout parameters
    public WindowManager.LayoutParams windowParams;

    // nodes
    public RelativeLayout rootLayout;

    /**
     * animateToPosition hides this arrow, and no method in this class shows it again.
     */
    public ImageView arrow;

    //saved positions
    public int savedX = DEFAULT_VALUE;
    /**
     * savedX and savedY start at 0, which animateToPosition treats as "no target given", so
     * calling it with zeros before any animation has finished animates back to the top-left
     * corner.
     */
    public int savedY = DEFAULT_VALUE;

    // measuremnts after layout pass
    public int layout_height;
    /**
     * Both sizes stay 0 until the task posted in setupLayout runs after the first layout pass;
     * until then the midpoint threshold in snapToNearestEdge and getDrataVelSide is exactly half
     * the screen width.
     */
    public int layout_width;

    /**
     * isForConversationScreen only chooses which stored position (conversation or home) gives the
     * starting place.
     */
    public AppIconView(Context context, LayoutInflater inflater, DisplayMetrics metrics, boolean isForConversationScreen) {
        super(context);
        this.context = context;
        this.inflater = inflater;
        this.metrics = metrics;
        setupLayout(isForConversationScreen);
    }

    private void setupLayout(boolean isForConversationScreen) {
        // Inflating with this view as root attaches the layout and returns the root, so rootLayout
        // is this AppIconView itself.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.layout_floating_app_icon, this);
        ImageView appIcon = (ImageView) rootLayout.findViewById(R.id.chathead_image_imageview);
        arrow = (ImageView) rootLayout.findViewById(R.id.arrow);
        // Posting defers the size read until after layout; reading getHeight and getWidth now
        // would give 0.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                layout_height = rootLayout.getHeight();
                layout_width = rootLayout.getWidth();
            }
        });
        int alertWindowType = AccessibilityUtils.getOverlayWindowType();
        // FLAG_NOT_FOCUSABLE keeps the overlay from taking key input focus away from the window
        // underneath.
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                alertWindowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP | START gravity, x and y are offsets from the top-start corner, which is what
        // every animation below writes.
        windowParams.gravity = Gravity.TOP | Gravity.START;
        if (this.context != null) {
            if (isForConversationScreen) {
                // A stored position wins; otherwise a default is computed and persisted so later
                // restore calls find one.
                DrataVelPositionModel position = AppUtils.getWhatsAppConversationSharePosition(this.context);
                if (position != null) {
                    windowParams.x = position.getDratavelXPosition();
                    windowParams.y = position.getDratavelYPosition();
                } else {
                    windowParams.x = metrics.widthPixels;
                    // No layout pass has run yet, so getHeight is normally 0 here; on a
                    // 1920-pixel-tall screen this gives y = 1920 / 4 - 0 = 480, with x at the full
                    // screen width.
                    windowParams.y = metrics.heightPixels / 4 - rootLayout.getHeight();
                    // Persists a default position from rootLayout so the next lookup for this
                    // screen does not return null.
                    AppUtils.saveDrataVelPosition(this.context, rootLayout);
                }
            } else {
                DrataVelPositionModel position = AppUtils.getWhatsAppHomeSharePosition(this.context);
                if (position != null) {
                    windowParams.x = position.getDratavelXPosition();
                    windowParams.y = position.getDratavelYPosition();
                } else {
                    windowParams.x = metrics.widthPixels;
                    windowParams.y = metrics.heightPixels / 4 - rootLayout.getHeight();
                    AppUtils.saveDrataVelPosition(this.context, rootLayout);
                }
            }
        } else {
            // Without a context the default position is used and nothing is read or saved.
            windowParams.x = metrics.widthPixels;
            windowParams.y = metrics.heightPixels / 4 - rootLayout.getHeight();
        }
    }

    /**
     * Public facing method to allow snapping on the nearest edge.
     */
    public void snapToNearestEdge(DisplayMetrics displayMetrics) {
        int screenWidth = displayMetrics.widthPixels;
        int screenWidthHalf = screenWidth / 2;
        int side;
        // The threshold is the screen middle minus half the icon width: with a 1080-pixel screen
        // and a 100-pixel icon it is 540 - 50 = 490, so x = 400 snaps left to 0 and x = 600 snaps
        // right.
        if (windowParams.x < screenWidthHalf - layout_width / 2) {
            side = 0;
        } else {
            side = displayMetrics.widthPixels;
        }
        // save the position we are animating from
        this.savedX = windowParams.x;
        this.savedY = windowParams.y;

        // do the snap.
        ValueAnimator valueAnimator = new ValueAnimator();
        if (side == 0) {
            valueAnimator.setValues(PropertyValuesHolder.ofInt("x", windowParams.x, 0));
        } else {
            // The right target is screen width minus the icon's width, so the icon's right edge
            // meets the screen edge (1080 - 100 = 980 in the example above).
            valueAnimator.setValues(PropertyValuesHolder.ofInt("x", windowParams.x, displayMetrics.widthPixels - rootLayout.getWidth()));
        }
        // Only x is animated, so the icon keeps its height; the end listener then replaces the
        // start position stored above with the final one.
        valueAnimator.addUpdateListener(new AppIconPositionUpdateListener(this));
        valueAnimator.addListener(new AppIconAnimationEndListener(this));
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    /**
     * Can be used to do a simple top level translate on the animation. Performs an animation from current location to the (savedX,savedY).
     */
    public void animateToPosition(int savedX, int savedY) {
        // Arguments are adopted only when both are non-zero; (0, 300) or (250, 0) falls back to
        // the stored savedX and savedY for both coordinates.
        if (savedX != 0 && savedY != 0) {
            this.savedX = savedX;
            this.savedY = savedY;
        } else {
            savedX = this.savedX;
            savedY = this.savedY;
        }
        // do the snap.
        ValueAnimator valueAnimator = new ValueAnimator();
        // Both coordinates animate from the window's current place, so the icon moves in a
        // straight line to the target.
        valueAnimator.setValues(PropertyValuesHolder.ofInt("x", windowParams.x, savedX), PropertyValuesHolder.ofInt("y", windowParams.y, savedY));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                windowParams.x = (int) animation.getAnimatedValue("x");
                windowParams.y = (int) animation.getAnimatedValue("y");
                // Event 101 marks frames of this move, letting the listener tell it apart from the
                // other animations.
                listener.onDrag(windowParams, 101);
            }
        });
        arrow.setVisibility(INVISIBLE);
        valueAnimator.setDuration(200);
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The resting place after the move becomes the new saved position, so a later
                // zero-argument call returns here.
                AppIconView.this.savedX = windowParams.x;
                AppIconView.this.savedY = windowParams.y;
                listener.onAction(101);
            }
        });
    }

    /**
     * Can be used to do the icon snap to the top of the right edge.
     */
    public void animateToRightEdge(DisplayMetrics displayMetrics) {
        // The pre-animation position is saved and, unlike the other animations, not overwritten on
        // end, so animateToPosition(0, 0) can later bring the icon back from the corner.
        this.savedX = windowParams.x;
        this.savedY = windowParams.y;
        ValueAnimator valueAnimator = new ValueAnimator();
        // Target is the top-right corner: x = screen width minus icon width, y = 0.
        valueAnimator.setValues(PropertyValuesHolder.ofInt("x", windowParams.x, displayMetrics.widthPixels - rootLayout.getWidth()), PropertyValuesHolder.ofInt("y", windowParams.y, 0));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                windowParams.x = (int) animation.getAnimatedValue("x");
                windowParams.y = (int) animation.getAnimatedValue("y");
                listener.onDrag(windowParams, 100);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Event 100 is reported once the icon reaches the corner.
                listener.onAction(100);
            }
        });
    }

    /**
     * Restores the icon to the previous saved position.
     */
    public void restoreSavedPosition(Context context) {
        // This always reads the conversation-screen position, whichever screen the icon was built
        // for.
        DrataVelPositionModel position = AppUtils.getWhatsAppConversationSharePosition(context);
        if (position != null) {
            int x = windowParams.x;
            int y = windowParams.y;
            int targetX = position.getDratavelXPosition();
            int targetY = position.getDratavelYPosition();
            ValueAnimator valueAnimator = new ValueAnimator();
            // The animation runs from the window's current x and y to the stored target.
            valueAnimator.setValues(PropertyValuesHolder.ofInt("x", x, targetX), PropertyValuesHolder.ofInt("y", y, targetY));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    windowParams.x = (int) valueAnimator.getAnimatedValue("x");
                    windowParams.y = (int) valueAnimator.getAnimatedValue("y");
                    // Frames of this restore carry event 104.
                    listener.onDrag(windowParams, 104);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The restored place becomes the saved position for later zero-argument
                    // animateToPosition calls.
                    savedX = windowParams.x;
                    savedY = windowParams.y;
                    listener.onAction(104);
                }
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
        } else {
            // set the default position first, then do a recursive call back to the same method
            AppUtils.saveDrataVelPosition(context, rootLayout);
            // Recursion ends only once saveDrataVelPosition makes the conversation position
            // readable.
            restoreSavedPosition(context);
        }
    }


    /**
     * Restores the icon to the previous saved position.
     */
    public void restoreLegacyPosition(Context context) {
        // With a null context nothing is read, saved or animated.
        if (context != null) {
            // Reads the home-screen position, in contrast to restoreSavedPosition which reads the
            // conversation-screen one.
            DrataVelPositionModel position = AppUtils.getWhatsAppHomeSharePosition(context);
            if (position != null) {
                int x = windowParams.x;
                int y = windowParams.y;
                int targetX = position.getDratavelXPosition();
                int targetY = position.getDratavelYPosition();
                ValueAnimator valueAnimator = new ValueAnimator();
                valueAnimator.setValues(PropertyValuesHolder.ofInt("x", x, targetX), PropertyValuesHolder.ofInt("y", y, targetY));
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        windowParams.x = (int) valueAnimator.getAnimatedValue("x");
                        windowParams.y = (int) valueAnimator.getAnimatedValue("y");
                        // Frames of this restore carry event 103.
                        listener.onDrag(windowParams, 103);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The restored place becomes the saved position.
                        savedX = windowParams.x;
                        savedY = windowParams.y;
                        listener.onAction(103);
                    }
                });
                valueAnimator.setDuration(200);
                valueAnimator.start();
            } else {
                // set the default position first, then do a recursive call back to the same method
                AppUtils.saveDrataVelPosition(context, rootLayout);
                // Recursion ends only once saveDrataVelPosition makes the home position readable.
                restoreLegacyPosition(context);
            }
        }
    }

    public ImageView getArrow() {
        return arrow;
    }

    /**
     * Get the layout height for this floating view
     */
    public int getLayout_height() {
        return layout_height;
    }

    /**
     * Get the layout_width for this floating view
     */
    public int getLayout_width() {
        return layout_width;
    }

    /**
     * Get the current side whether this icon lies on left (201) or right (200) of the screen.
     */
    public int getDrataVelSide() {
        int width = metrics.widthPixels / 2;
        // Uses the same threshold as snapToNearestEdge, with the midpoint counted as right: with
        // 1080 pixels and a 100-pixel icon, x = 490 gives 200 and x = 489 gives 201.
        if (windowParams.x >= width - layout_width / 2) {
            return 200;
        } else {
            return 201;
        }
    }

    /**
     * Get the window layout params for this floating view
     */
    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowParams;
    }

    /**
     * Set the animation listener for this floating view
     */
    public void setAppIconAnimationListener(AppIconAnimationListener listener) {
        // Every animation callback calls this listener without a null check, so it must be set
        // before any animation starts.
        this.listener = listener;
    }

    /**
     * Set the window layout params for this floating view
     */
    public void setWindowLayoutParams(WindowManager.LayoutParams windowParams) {
        // Animations read the windowParams field on each frame, so replacing it mid-animation
        // redirects later frames to the new object.
        this.windowParams = windowParams;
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
     * Event codes by source: 100 animateToRightEdge, 101 animateToPosition, 102 snapToNearestEdge,
     * 103 restoreLegacyPosition, 104 restoreSavedPosition.
     */
    public interface AppIconAnimationListener {
        /** A frame of a drag or of a settle animation moved the icon's window (event: which one). */
        void onDrag(WindowManager.LayoutParams updatedLayout, int event);

        /** The animation event finished (100 opens the share content, 101/102 show the WhatsApp card). */
        void onAction(int event);
    }
}
