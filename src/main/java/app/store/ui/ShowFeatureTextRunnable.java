/*
 * Alternates the feature illustration in the fragment reached through UiRefreshTask between pages
 * 0 and 1. It first sets the title tied to the page currently showing, then moves the pager to the
 * other page.
 */
package app.store.ui;

import com.o1.dash101.R;

public final class ShowFeatureTextRunnable implements Runnable {
    public final UiRefreshTask owner;

    @Override
    public final void run() {
        int currentPosition = owner.fragment.illustrationPager.getCurrentItem();
        if (currentPosition == 0) {
            owner.fragment.titleView.setText(owner.fragment.getResources().getString(R.string.dratavel_feature_explanation_title_1));
        } else {
            owner.fragment.titleView.setText(owner.fragment.getResources().getString(R.string.dratavel_feature_explanation_title_2));
        }
        // Any position other than 0 goes back to 0, so repeated runs swap between two pages. From
        // page 0, the title becomes title_1 and the pager moves to page 1.
        owner.fragment.illustrationPager.setCurrentItem(currentPosition == 0 ? 1 : 0);
    }

    public ShowFeatureTextRunnable(final UiRefreshTask uiRefreshTask) {
        this.owner = uiRefreshTask;
    }
}
