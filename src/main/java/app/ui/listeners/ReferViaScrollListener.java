/*
 * Loads the next page of referrals once the user scrolls a NestedScrollView down to its bottom.
 */
package app.ui.listeners;

import androidx.core.widget.NestedScrollView;

import com.o1.shop.ui.activity.ReferViaActivity;

public class ReferViaScrollListener implements NestedScrollView.OnScrollChangeListener {

    private final ReferViaActivity activity;

    public ReferViaScrollListener(ReferViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v.getChildAt(v.getChildCount() - 1) != null) {
            // The bottom is reached when scrollY is at least the last child's height minus the
            // view's height, e.g. 1500 − 600 = 900. scrollY > oldScrollY limits this to downward
            // scrolls.
            if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                    scrollY > oldScrollY) {
                // isLoading and isLastPage stop duplicate requests and requests past the final
                // page.
                if (!activity.isLoading && !activity.isLastPage) {
                    activity.pageOffset += 20;
                    activity.isLoadingMore = true;
                    activity.fetchReferralList(activity.pageSize, activity.pageOffset);
                }
            }
        }
    }
}
