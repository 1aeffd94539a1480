/*
 * Staggers a fade-in of the three step texts of PaymentOptionExplanationDialog when it is shown.
 * Each view gets its own end listener, which clears itself from the view's animator once the fade
 * completes.
 */
package app.order.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;

import com.o1.shop.ui.view.CustomTextView;

public class PaymentOptionShowListener implements DialogInterface.OnShowListener {

    private final CustomTextView firstView;
    private final CustomTextView secondView;
    private final CustomTextView thirdView;

    public PaymentOptionShowListener(PaymentOptionExplanationDialog dialog, CustomTextView firstView, CustomTextView secondView, CustomTextView thirdView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        firstView.setAlpha(0f);
        // Each view is set to alpha 0 before alphaBy(1.0f), so every fade runs 0 to 1 over 400ms.
        // Timeline: first 0 to 400ms, second 800 to 1200ms, third 1200 to 1600ms, so the third
        // begins exactly as the second ends.
        firstView.animate().alphaBy(1.0f).setDuration(400).setListener(new FirstViewFadeEndListener(this));
        secondView.setAlpha(0f);
        secondView.animate().alphaBy(1.0f).setStartDelay(800).setDuration(400).setListener(new SecondViewFadeEndListener(this));
        thirdView.setAlpha(0f);
        thirdView.animate().alphaBy(1.0f).setStartDelay(1200).setDuration(400).setListener(new ThirdViewFadeEndListener(this));
    }

    private static class FirstViewFadeEndListener extends AnimatorListenerAdapter {
        private final PaymentOptionShowListener owner;

        FirstViewFadeEndListener(PaymentOptionShowListener owner) {
            this.owner = owner;
        }

        /**
         * ViewPropertyAnimator keeps a listener across animate() calls on the same view, so it is
         * cleared here to stop it reacting to later animations.
         */
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.firstView.animate().setListener(null);
        }
    }

    private static class SecondViewFadeEndListener extends AnimatorListenerAdapter {
        private final PaymentOptionShowListener owner;

        SecondViewFadeEndListener(PaymentOptionShowListener owner) {
            this.owner = owner;
        }

        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.secondView.animate().setListener(null);
        }
    }

    private static class ThirdViewFadeEndListener extends AnimatorListenerAdapter {
        private final PaymentOptionShowListener owner;

        ThirdViewFadeEndListener(PaymentOptionShowListener owner) {
            this.owner = owner;
        }

        /**
         * Same self-removal for the third view, whose fade ends last, about 1600ms after show.
         */
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.thirdView.animate().setListener(null);
        }
    }

}
