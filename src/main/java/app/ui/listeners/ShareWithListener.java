package app.ui.listeners;

import com.o1.shop.ui.activity.ShareWithActivity;

/**
 * Holds the share screen for the callback interface it implements.
 */
public class ShareWithListener implements f4.a.a.a.d.c.d {
    public final ShareWithActivity activity;

    public ShareWithListener(ShareWithActivity activity) {
        this.activity = activity;
    }
}
