/*
 * Click handler bound to one row of the return request screen. It opens the image upload sheet for
 * the row position captured when the listener was created, not the view's current position.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.OrderReturnRequestActivity;

public final class ReturnRequestClickListener implements View.OnClickListener {
    public final OrderReturnRequestActivity activity;
    public final int position;

    public ReturnRequestClickListener(OrderReturnRequestActivity orderReturnRequestActivity, int i) {
        this.activity = orderReturnRequestActivity;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showImageUploadSheet(this.position);
    }
}
