package app.ui.listeners;

import com.o1.shop.ui.activity.ShareWithActivity;
import it.sephiroth.android.library.widget.AdapterView;

/**
 * Holds the share screen for the callback interface it implements.
 */
public class ShareWithListener implements AdapterView.OnItemClickListener {
    public final ShareWithActivity activity;

    public ShareWithListener(ShareWithActivity activity) {
        this.activity = activity;
    }
}
