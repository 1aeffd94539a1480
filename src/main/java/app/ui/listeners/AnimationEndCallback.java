/*
 * Once an animation on the website loader screen finishes, moves the user on to the next
 * onboarding screen, but only when the loader already holds a non-empty store link. Reseller
 * accounts, read from a stored boolean preference, go to the business-name screen. All others go
 * to the free-website-ready screen with the store link. Either branch clears the loader's task
 * stack with finishAffinity after the launch.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.o1.shop.ui.activity.ABEnterBusinessNameActivity;
import com.o1.shop.ui.activity.ABFreeWebsiteReadyActivity;
import com.o1.shop.ui.activity.ABWebsiteLoaderActivity;

import app.factory.ShopUtilsKt;
import app.util.AppPreferences;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AnimationEndCallback extends Animatable2Compat.AnimationCallback {

    public final WebsiteLoaderGlideListener holder;

    public AnimationEndCallback(WebsiteLoaderGlideListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // An empty link makes the animation end do nothing, so the user stays on the loader;
        // storeLink must not be null here or length() throws.
        if (holder.activity.storeLink.length() > 0) {
            ABWebsiteLoaderActivity abWebsiteLoaderActivity = holder.activity;
            // A missing preference reads as false, so sellers with no stored flag take the
            // website-ready path.
            final boolean isUserReseller = AppPreferences.getInstance(abWebsiteLoaderActivity)
                    .preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false);
            if (isUserReseller) {
                try {
                    ShopUtilsKt.setPreviousIslandScreen(abWebsiteLoaderActivity);
                    Intent intent = ABEnterBusinessNameActivity.createIntent(abWebsiteLoaderActivity);
                    abWebsiteLoaderActivity.startActivity(intent);
                    abWebsiteLoaderActivity.finishAffinity();
                } catch (Exception e) {
                    // Any failure while navigating is sent to Crashlytics and swallowed rather
                    // than crashing the loader screen.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                try {
                    Intent intent = ABFreeWebsiteReadyActivity.newIntent(abWebsiteLoaderActivity, abWebsiteLoaderActivity.storeLink);
                    abWebsiteLoaderActivity.startActivity(intent);
                    abWebsiteLoaderActivity.finishAffinity();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }
}
