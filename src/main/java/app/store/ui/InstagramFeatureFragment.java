/*
 * Shows a pager of illustrations, taken from a string array resource, and a button that starts
 * InstagramBioUpdateActivity. A Handler calls slide every three seconds: each call runs
 * CarouselAutoSlideTask once and posts itself again. onDestroyView ends the loop by removing all
 * pending posts and setting the pager to null.
 */
package app.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.InstagramBioUpdateActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.adapter.ResourceIdPagerAdapter;

/**
 * The "Instagram website update" feature (FeaturePreferenceActivity, feature 80): two illustrations
 * that swap every few seconds (CarouselAutoSlideTask) and a button that opens the screen for
 * putting the store's link in the Instagram bio.
 */
public class InstagramFeatureFragment extends BaseListFragment {

    public static final long SLIDE_INTERVAL_MILLIS = 3000L;

    public ViewPager2 illustrationPager;
    /**
     * Bound to the looper of the thread that constructs the fragment; it holds the pending slide
     * posts.
     */
    public final Handler handler = new Handler();
    /**
     * A new task is made on each onCreateView.
     */
    public CarouselAutoSlideTask slideTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instagram_feature, container, false);
        illustrationPager = view.findViewById(R.id.instagram_feature_illustration_pager);
        illustrationPager.setAdapter(new ResourceIdPagerAdapter(requireActivity(),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.instagram_feature_illustration_images)))));
        view.findViewById(R.id.instagram_feature_button).setOnClickListener(
                button -> startActivity(new Intent(requireContext(), InstagramBioUpdateActivity.class)));
        slideTask = new CarouselAutoSlideTask(this);
        // The first slide comes one interval after the view is made, not at once.
        handler.postDelayed(this::slide, SLIDE_INTERVAL_MILLIS);
        return view;
    }

    /** Swaps the page on the main thread, then again after the interval, while the view stands. */
    public void slide() {
        // A post that still runs after the view is destroyed stops here and makes no new post,
        // which ends the loop.
        if (illustrationPager == null) return;
        slideTask.run();
        handler.postDelayed(this::slide, SLIDE_INTERVAL_MILLIS);
    }

    @Override
    public void trackScreen() {
        pageName = "INSTAGRAM_WEBSITE_UPDATE";
        // The page view is tracked with an empty parameter map and an empty label.
        storePrefs.trackPageView(pageName, new java.util.HashMap<String, Object>(), "");
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler. This happens
        // before the pager is cleared.
        handler.removeCallbacksAndMessages(null);
        illustrationPager = null;
        super.onDestroyView();
    }
}
