/*
 * Shows an animated onboarding guide screen and moves on after a fixed delay. onCreate reads an
 * optional destination extra and adjusts the stored island-screen preferences. It then binds the
 * three images and texts, starts three animation runnables in turn, and schedules
 * AppGuideTimerTask for just under three seconds later. Page-view tracking runs in
 * onReturnFromBackground, which onCreate also calls directly.
 */
package com.o1.shop.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.factory.ShopUtilsKt;
import app.ui.listeners.AnimationStarter;
import app.ui.listeners.AppGuideGifStartRunnable;
import app.ui.listeners.AppGuideTimerTask;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.SplashAnimationRunnable;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;

import java.util.HashMap;
import java.util.Timer;

public class ABAppGuideGifActivity extends BaseActivity {

  public CustomTextView   descriptionText;
  public String           destinationActivity;
  public AppCompatImageView      image1View;
  public AppCompatImageView      image2View;
  public AppCompatImageView      image3View;
  public Handler          handler           = new Handler();
  public Runnable         image1Runner;
  public Runnable         image2Runner;
  public Runnable         image3Runner;

  @Override
  public void onSessionCleared() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_congratulations_gif);
        // When a destination is given, only DashBoardActivity clears the island-screen
        // preferences; any other name is stored with no other effect.
        if (getIntent().getStringExtra("EXTRA_DESTINATION_ACTIVITY")!=null) {
            destinationActivity = getIntent().getStringExtra("EXTRA_DESTINATION_ACTIVITY");
            if (destinationActivity.equals("DashBoardActivity")){
                ShopUtilsKt.clearIslandScreenPrefs(this);
            }
        } else {
            destinationActivity = null;
            // For a non-reseller, keep the previous island screen and mark the gallery as last shown
            if (!AppPreferences.getInstance(this).preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER",false)) {
                // This branch is also reached when the reseller flag was never stored, because it
                // defaults to false. The current last-shown value is read before it is overwritten
                // just below.
                String switchScreen = ShopUtilsKt.getLastShownIslandScreen(this);
                AppPreferences.getInstance(this).putString("AB_PREF_PREV_ISLAND_SCREEN", switchScreen);
                AppPreferences.getInstance(this).putString("AB_PREF_LAST_SHOWN_ISLAND_SCREEN",
                        "com.ABIslandScreenConfig.AB_OPEN_GALLERY");
            }
        }

        image1View = (AppCompatImageView) findViewById(R.id.congratulations_image_1);
    image2View = (AppCompatImageView) findViewById(R.id.congratulations_image_2);
    image3View = (AppCompatImageView) findViewById(R.id.congratulations_image_3);
    descriptionText = (CustomTextView) findViewById(R.id.text_congratulations_description);
    final CustomTextView titleTextView = (CustomTextView) findViewById(R.id.text_congratulations);
    titleTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    descriptionText.setText(getResources().getString(R.string.congratulations_desc_new));
    // Each Animation is loaded with the application context and handed to one of the runnables
    // built below.
    Animation image1Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.congratulations_image_3);
    Animation image2Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.congratulations_image_2);
    Animation splashAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.congratulations_image_1);
    System.currentTimeMillis();
    image1Runner = new SplashAnimationRunnable(this, image1Animation);
    image2Runner = new AnimationStarter(this, image2Animation);
    image3Runner = new AppGuideGifStartRunnable(this, splashAnimation);
    // The runnables are called directly on the main thread in this order rather than posted to the
    // handler, so all three start during onCreate.
    image1Runner.run();
    image2Runner.run();
    image3Runner.run();
    // java.util.Timer runs AppGuideTimerTask on its own background thread after 2998 ms, not on
    // the main thread.
    new Timer().schedule(new AppGuideTimerTask(this), 2998L);
      onReturnFromBackground();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onReturnFromBackground() {
    try {
      pageName = "ONBOARDING_APP_GUIDE";
      pendingParams = new HashMap<>();
      // The page view carries the label left by the previous screen. The label is then cleared so
      // it is attached only once, and action records this page.
      analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = null;
    } catch (Exception excp) {
      // A tracking failure is reported here instead of propagating out of onCreate.
      AnalyticsErrorReporter.reportException(excp);
    }
  }
}
