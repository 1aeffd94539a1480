/*
 * Click handler that closes the activity hosting an ImageSlideFragment; it does nothing when the
 * fragment has no host or the activity is already finishing, so repeated taps are harmless.
 */
package app.store.ui;

import android.view.View;

public final class CloseActivityClickListener implements View.OnClickListener {

    public final ImageSlideFragment fragment;

    public CloseActivityClickListener(final ImageSlideFragment baseListFragment) {
        this.fragment = baseListFragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing()) {
            fragment.getHostActivity().finish();
        }
    }
}
