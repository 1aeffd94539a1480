/*
 * Starts the rating flow for a supply suborder from one of six taps, chosen by an index fixed at
 * construction. Indices 0 to 4 pass a fixed rating of index plus one, while index 5 passes the
 * rating the suborder already holds. All three objects are cast on each click, so they must be a
 * SuborderViewHolder, a View and a SupplySuborder.
 */
package unnamed;

import android.view.View;

import app.supply.suborder.list.SuborderViewHolder;

import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

public final class SuborderRatingClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object handler;
    public final Object ratingView;
    public final Object suborder;

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                // For example, caseIndex 0 passes 1L and caseIndex 4 passes 5L.
                SuborderViewHolder.launchRatingActivity((SuborderViewHolder) handler, (View) ratingView, 1L, ((SupplySuborder) suborder));
                return;
            case 1:
                SuborderViewHolder.launchRatingActivity((SuborderViewHolder) handler, (View) ratingView, 2L, ((SupplySuborder) suborder));
                return;
            case 2:
                SuborderViewHolder.launchRatingActivity((SuborderViewHolder) handler, (View) ratingView, 3L, ((SupplySuborder) suborder));
                return;
            case 3:
                SuborderViewHolder.launchRatingActivity((SuborderViewHolder) handler, (View) ratingView, 4L, ((SupplySuborder) suborder));
                return;
            case 4:
                SuborderViewHolder.launchRatingActivity((SuborderViewHolder) handler, (View) ratingView, 5L, ((SupplySuborder) suborder));
                return;
            case 5:
                // Reuses the stored rating; a suborder rated 3 opens with 3.
                SuborderViewHolder.launchRatingActivity((SuborderViewHolder) handler, (View) ratingView, ((SupplySuborder) suborder).getRating(), ((SupplySuborder) suborder));
                return;
            default:
                // Indices above 5 fail on click, not at construction.
                throw new NullPointerException();
        }
    }

    public SuborderRatingClickListener(int caseIndex, Object handler, Object ratingView, Object suborder) {
        this.caseIndex = caseIndex;
        this.handler = handler;
        this.ratingView = ratingView;
        this.suborder = suborder;
    }
}
