/*
 * Copies the share text to the clipboard under the label "StoreApp" and moves the Facebook
 * promotion flow from the copy step to the paste step. Nothing happens unless the copy fragment
 * has a listener, and that listener is cast to StoreFacebookPromotionActivity and used as the
 * context, the clipboard source, the fragment manager and the new fragment's listener.
 */
package app.store.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreFacebookPromotionActivity;

/**
 * On click, copies shareText to the clipboard and swaps PasteFacebookTextFragment into the host's
 * fragmentContainer. The page and album names are carried over as arguments.
 */
public final class ClipboardLinkClickListener implements View.OnClickListener {
    /**
     * The copy fragment whose listener and arguments are read on each click.
     */
    public final CopyFacebookTextFragment fragment;
    public final String shareText;

    @Override
    public final void onClick(View v) {
        CopyFacebookTextFragment fragment = this.fragment;
        CopyFacebookTextFragment.CopyFragmentListener hostListener = fragment.listener;
        if (hostListener != null) {
            String albumName = fragment.getArguments().getString("ALBUM_NAME");
            // Throws ClassCastException if the listener is any other kind of host.
            StoreFacebookPromotionActivity activity = (StoreFacebookPromotionActivity) hostListener;
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("StoreApp", this.shareText));
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            new PasteFacebookTextFragment();
            String pageName = activity.pageName;
            PasteFacebookTextFragment albumShareFragment = new PasteFacebookTextFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PAGE_NAME", pageName);
            bundle.putString("ALBUM_NAME", albumName);
            albumShareFragment.setArguments(bundle);
            // The paste fragment reports to the same activity as the copy fragment did.
            albumShareFragment.listener = activity;
            // replace removes whatever is in fragmentContainer, and no back stack entry is added,
            // so Back does not return to the copy step.
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, albumShareFragment).commit();
        }
    }
    public ClipboardLinkClickListener(CopyFacebookTextFragment fragment, String shareText) {
        this.fragment = fragment;
        this.shareText = shareText;
    }
}
