/*
 * Opens the rating screen for a supply suborder when a rating control is tapped. It passes the
 * view holder, a stored view, a rating and the suborder to the companion's openRatingScreen. Modes
 * 0 to 4 stand for fixed ratings of mode + 1, while mode 5 reuses the rating already on the
 * suborder.
 */
package unnamed;

import android.view.View;

import app.supply.orders.suborder.SupplySuborderViewHolder;

import com.melvevia.client.remote.response.garlaVo.SupplySuborder;

public final class RatingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object presenter;
    public final Object suborder;
    public final Object view;

    /**
     * The view stored here, not the clicked view given to onClick, is what openRatingScreen
     * receives.
     */
    public RatingClickListener(int mode, Object presenter, Object view, Object suborder) {
        this.mode = mode;
        this.presenter = presenter;
        this.view = view;
        this.suborder = suborder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Each fixed-rating case passes mode + 1: for example, mode 0 sends 1L and mode 4
                // sends 5L.
                SupplySuborderViewHolder.Companion.openRatingScreen((SupplySuborderViewHolder) this.presenter, (View) this.view, 1L, (SupplySuborder) this.suborder);
                return;
            case 1:
                SupplySuborderViewHolder.Companion.openRatingScreen((SupplySuborderViewHolder) this.presenter, (View) this.view, 2L, (SupplySuborder) this.suborder);
                return;
            case 2:
                SupplySuborderViewHolder.Companion.openRatingScreen((SupplySuborderViewHolder) this.presenter, (View) this.view, 3L, (SupplySuborder) this.suborder);
                return;
            case 3:
                SupplySuborderViewHolder.Companion.openRatingScreen((SupplySuborderViewHolder) this.presenter, (View) this.view, 4L, (SupplySuborder) this.suborder);
                return;
            case 4:
                SupplySuborderViewHolder.Companion.openRatingScreen((SupplySuborderViewHolder) this.presenter, (View) this.view, 5L, (SupplySuborder) this.suborder);
                return;
            case 5:
                // Mode 5 forwards the suborder's current rating from getRating instead of a fixed
                // value.
                SupplySuborderViewHolder.Companion.openRatingScreen((SupplySuborderViewHolder) this.presenter, (View) this.view, ((SupplySuborder) this.suborder).getRating(), (SupplySuborder) this.suborder);
                return;
            default:
                // A negative mode or one above 5 throws a NullPointerException.
                throw null;
        }
    }
}
