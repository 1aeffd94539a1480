/*
 * Item-click listener for the library's AdapterView that forwards each click, with its view,
 * position and id unchanged, to ShareWithActivity.onItemClick.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ShareWithActivity;
import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

public class ShareWithListener implements AdapterView.OnItemClickListener {
    public final ShareWithActivity activity;

    public ShareWithListener(ShareWithActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The horizontal list's clicks go to the screen's own item-click handling.
        activity.onItemClick(adapterView, view, position, id);
    }
}
