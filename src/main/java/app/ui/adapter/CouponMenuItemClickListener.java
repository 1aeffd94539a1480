/*
 * Handles a choice in a coupon row's popup menu by passing it to the CouponCodeListFragment that
 * the row's adapter holds as its listener. Deactivate and reactivate call onCouponToggled with the
 * row's data, its position and false or true. Delete asks the fragment to show a confirmation
 * dialog, but only for a coupon with a non-zero id. The method returns false on every path.
 */
package app.ui.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.o1.dash101.R;
import com.ixneto.coupons.CouponCodeListAdapterData;
import com.ixneto.coupons.CouponDataModel;
import com.ixneto.coupons.CouponUpdateRequestModel;

import app.store.ui.CouponCodeListFragment;

public final class CouponMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final CouponCodeListAdapter.CouponViewHolder owner;
    public final CouponCodeListAdapterData couponData;
    public final int position;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The listener is read from the holder's adapter at click time, and without one the menu
        // choice is ignored.
        CouponCodeListAdapter.CouponCodeActionListener listener = owner.getAdapter().listener;
        if (listener == null) {
            return false;
        }
        CouponCodeListFragment fragment = (CouponCodeListFragment) listener;
        switch (menuItem.getItemId()) {
            case R.id.deactivate: {
                fragment.onCouponToggled(this.couponData, this.position, false);
                break;
            }
            case R.id.reactivate: {
                fragment.onCouponToggled(this.couponData, this.position, true);
                break;
            }
            case R.id.delete: {
                if (this.couponData != null
                        && this.couponData.getCouponDataModel() != null) {
                    CouponDataModel coupon = this.couponData.getCouponDataModel();
                    // A coupon id of 0 counts as no coupon, so no dialog is shown.
                    if (coupon == null || coupon.getCouponId() == 0) {
                        break;
                    }
                    CouponUpdateRequestModel couponUpdateRequestModel =
                            new CouponUpdateRequestModel();
                    couponUpdateRequestModel.setCouponId(coupon.getCouponId());
                    couponUpdateRequestModel.setUpdatedCouponStatus("deleted");
                    // The last argument, 101, is passed unchanged to showDeleteConfirmDialog.
                    fragment.showDeleteConfirmDialog(
                            coupon.getCouponId(),
                            coupon.getShowOnWebstore(),
                            position,
                            101);
                }
                break;
            }
        }
        return false;
    }

    public CouponMenuItemClickListener(CouponCodeListAdapter.CouponViewHolder couponViewHolder, CouponCodeListAdapterData couponData, int position) {
        this.owner = couponViewHolder;
        this.couponData = couponData;
        this.position = position;
    }
}
