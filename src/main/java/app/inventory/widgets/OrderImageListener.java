/*
 * Reacts to the outcome of the product image load started by OrderInfoCardView, on both failure
 * and success, by asking the owning card's service to show the card unless a drag is in progress.
 * The owner's actionListener is read at callback time, not construction time, so a listener set
 * after the load started is still honoured; with no listener both callbacks do nothing.
 */
package app.inventory.widgets;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.services.chatheads.FloatingChatHeadShareService;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class OrderImageListener implements RequestListener {

    public final OrderInfoCardView owner;

    public OrderImageListener(OrderInfoCardView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        OrderInfoCardView.CardActionListener actionListener = owner.actionListener;
        if (actionListener != null) {
            // The cast assumes the listener is the service's ChatHeadActionListener, as the setter
            // on the card also requires.
            FloatingChatHeadShareService service = ((FloatingChatHeadShareService.ChatHeadActionListener) actionListener).service;
            if (!service.dragging) {
                service.showWhatsAppCard();
            }
        }
        // Returning false lets Glide carry on with its default handling, such as showing the error
        // or placeholder drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        OrderInfoCardView.CardActionListener actionListener = owner.actionListener;
        if (actionListener != null) {
            FloatingChatHeadShareService service = ((FloatingChatHeadShareService.ChatHeadActionListener) actionListener).service;
            if (!service.dragging) {
                service.showWhatsAppCard();
            }
        }
        return false;
    }
}
