/*
 * Drives each frame of an edge snap: it copies the animator's current "x" value into the icon's
 * window params, leaves y as it is, and passes the params to the listener's onDrag with event 102.
 */
package app.chathead;

import android.animation.ValueAnimator;

import com.o1.shop.services.chatheads.FloatingChatHeadShareService;

public class AppIconPositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppIconView owner;

    public AppIconPositionUpdateListener(AppIconView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.windowParams.x = (int) animation.getAnimatedValue("x");
        owner.listener.onDrag(owner.windowParams, 102);
    }
}
