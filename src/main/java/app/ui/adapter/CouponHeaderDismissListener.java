/*
 * The holder exposes its adapter, so the click removes the header straight from the adapter's
 * coupons list at the holder's current position.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPreferences;

/**
 * The OK button of the coupon explanation header: remembers that the header was dismissed (the
 * list reads COUPON_HEADER_INFO_DISMISSED before adding it) and takes the header row out.
 */
public class CouponHeaderDismissListener implements View.OnClickListener {

    public final CouponCodeListAdapter.ExplanationViewHolder holder;

    public CouponHeaderDismissListener(CouponCodeListAdapter.ExplanationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // apply updates the in-memory value at once and writes to disk in the background.
        AppPreferences.getInstance(v.getContext()).preferences.edit().putBoolean("COUPON_HEADER_INFO_DISMISSED", true).apply();
        CouponCodeListAdapter adapter = holder.adapter;
        int position = holder.getAdapterPosition();
        // A holder that is no longer bound gives NO_POSITION and is skipped, so a second tap on a
        // removed header removes nothing else.
        if (position != RecyclerView.NO_POSITION && position < adapter.coupons.size()) {
            adapter.coupons.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
