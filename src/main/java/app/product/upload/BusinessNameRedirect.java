/*
 * Animation callback that runs once the GIF started by GlideRequestListener ends. It records the
 * current screen through ShopUtilsKt.setPreviousIslandScreen, opens ABEnterBusinessNameActivity
 * and finishes the current activity and those below it with the same affinity.
 */
package app.product.upload;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.o1.shop.ui.activity.ABEnterBusinessNameActivity;

import app.factory.ShopUtilsKt;

public class BusinessNameRedirect extends Animatable2Compat.AnimationCallback {

    public final GlideRequestListener owner;

    public BusinessNameRedirect(GlideRequestListener glideRequestListener) {
        owner = glideRequestListener;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        Activity activity = owner.activity;
        ShopUtilsKt.setPreviousIslandScreen(activity);
        activity.startActivity(ABEnterBusinessNameActivity.createIntent(activity));
        // Because the stack is closed, going back from the business name screen does not return
        // here.
        activity.finishAffinity();
    }
}
