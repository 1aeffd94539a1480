/*
 * Finishes an edge snap: when the animator ends, it stores the icon window's final x and y as the
 * saved position and reports action 102 to the icon's listener.
 */
package app.chathead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.o1.shop.services.chatheads.FloatingChatHeadShareService;

public class AppIconAnimationEndListener extends AnimatorListenerAdapter {

    public final AppIconView owner;

    public AppIconAnimationEndListener(AppIconView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.savedX = owner.windowParams.x;
        this.owner.savedY = owner.windowParams.y;
        owner.listener.onAction(102);
    }
}
