/*
 * Runnable that reveals one of three GST input sections with a slide-in animation, chosen by
 * comparing the target view's id with each layout's id. The first and second sections enter from
 * the right and the third from the left. Only the first also restores the button to full opacity
 * once its animation ends. The view is made visible before its animation starts.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;
import com.o1.shop.ui.view.CustomFontButton;

public class GstSectionAnimator implements Runnable {
    public final InputGSTDetailsActivity activity;
    public final View view;
    public final LinearLayout firstLayout;
    public final CustomFontButton button;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    public GstSectionAnimator(InputGSTDetailsActivity activity, View view, LinearLayout firstLayout, CustomFontButton button, LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.activity = activity;
        this.view = view;
        this.firstLayout = firstLayout;
        this.button = button;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }


    @Override
    public void run() {
        // Stays null if the view's id matches none of the three layouts.
        Animation animation = null;
        if (view.getId() == firstLayout.getId()) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // Alpha 1 is fully opaque, so the button only becomes fully visible after the
                    // first section has finished sliding in.
                    button.setAlpha(1);
                }
            });
        } else if (view.getId() == secondLayout.getId()) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_right);
        } else if (view.getId() == thirdLayout.getId()) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_left);
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
