/*
 * Fades the two step texts of FirstTimeDtsExplanationDialog in when that dialog is shown, the
 * second starting after the first has finished. Each fade gets a listener that detaches itself
 * from the view's animator once the fade ends.
 */
package app.order.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;

import com.o1.shop.ui.view.CustomTextView;

public class FirstTimeDtsShowListener implements DialogInterface.OnShowListener {

    private final CustomTextView firstView;
    private final CustomTextView secondView;

    public FirstTimeDtsShowListener(FirstTimeDtsExplanationDialog dialog, CustomTextView firstView, CustomTextView secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        firstView.setAlpha(0f);
        // Alpha is forced to 0 first so alphaBy(1.0f) runs 0 to 1. The first fade takes 0 to
        // 400ms; the second starts at 800ms and ends at 1200ms, leaving a 400ms pause.
        firstView.animate().alphaBy(1.0f).setDuration(400).setListener(new FirstTimeDtsShowListener.FirstViewFadeEndListener(this));
        secondView.setAlpha(0f);
        secondView.animate().alphaBy(1.0f).setStartDelay(800).setDuration(400).setListener(new FirstTimeDtsShowListener.SecondViewFadeEndListener(this));
    }

    private static class FirstViewFadeEndListener extends AnimatorListenerAdapter {
        private final FirstTimeDtsShowListener owner;

        FirstViewFadeEndListener(FirstTimeDtsShowListener owner) {
            this.owner = owner;
        }

        /**
         * A view's ViewPropertyAnimator keeps its listener for later animate() calls, so clearing
         * it here stops this listener firing for unrelated animations on the same view.
         */
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.firstView.animate().setListener(null);
        }
    }

    private static class SecondViewFadeEndListener extends AnimatorListenerAdapter {
        private final FirstTimeDtsShowListener owner;

        SecondViewFadeEndListener(FirstTimeDtsShowListener owner) {
            this.owner = owner;
        }

        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.secondView.animate().setListener(null);
        }
    }

}
