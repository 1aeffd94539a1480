/*
 * Scroll listener for the contacts import list that collapses an unused search bar. On any scroll
 * state change, if the search text is empty and the bar is visible, it hides the bar with an
 * animation, fades the header back in and closes the keyboard.
 */
package app.ui.listeners;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;

import app.util.AppUtils;

public class ImportContactsScrollListener extends RecyclerView.OnScrollListener {

    public final ImportStoreContactsActivity activity;

    public ImportContactsScrollListener(ImportStoreContactsActivity importStoreContactsActivity) {
        this.activity = importStoreContactsActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // A value of 0 is View.VISIBLE. The new scroll state is not checked, so both the start and
        // the end of a scroll trigger the collapse.
        if (this.activity.searchEditText.getText().length() == 0 && this.activity.searchBarLayout.getVisibility() == 0) {
            this.activity.searchBarLayout.setVisibility(View.GONE);
            ImportStoreContactsActivity importStoreContactsActivity = this.activity;
            importStoreContactsActivity.searchBarLayout.startAnimation(importStoreContactsActivity.hideAnimation);
            this.activity.headerLayout.animate().alpha(1.0f).setDuration(200);
            this.activity.headerLayout.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboardFromActivity(this.activity);
        }
    }
}
