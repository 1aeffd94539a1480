/*
 * Builds an order summary card meant to float in an overlay window, together with the window
 * layout parameters that place it. The constructor inflates the layout into this view, wires touch
 * listeners on the card and its two dismiss buttons, and either fills in price, name, status and
 * image from the order or, when the order is null, shows a loading spinner. The image is loaded
 * through Glide with an OrderImageListener, which, like setWhatsAppCardActionListener, calls back
 * into the listener's service to show the card. The layout params are exposed through a getter and
 * setter, and attached mirrors the window attach state.
 */
package app.inventory.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.services.chatheads.FloatingChatHeadShareService;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.IncomingPhoneCallNumberInfoResponse;

import app.core.bundle.UiUtils;
import app.util.AccessibilityUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class OrderInfoCardView extends CardView {
    public IncomingPhoneCallNumberInfoResponse order;
    public LayoutInflater inflater;
    public Context context;
    public DisplayMetrics metrics;
    public CardView rootCard;
    public WindowManager.LayoutParams windowLayoutParams;
    /**
     * Set by onAttachedToWindow and cleared by onDetachedFromWindow.
     */
    public boolean attached = false;
    public LinearLayout loadingLayout;
    public ProgressBar loadingProgress;
    public RelativeLayout contentLayout;
    public RelativeLayout imageLayout;
    public LinearLayout quantityLayout;
    public CustomTextView productName;
    public CustomTextView priceText;
    public CustomTextView statusText;
    public ImageView productImage;
    public ImageView dismissButton;
    public ImageView floatingDismissButton;
    /**
     * Only recorded by setLoadingViewActive; this class never reads it to change the views.
     */
    public boolean loadingActive = false;
    /**
     * Read by OrderImageListener when the image load ends, so it may be set before or after
     * construction.
     */
    public CardActionListener actionListener;

    public OrderInfoCardView(Context context, LayoutInflater inflater, DisplayMetrics metrics, IncomingPhoneCallNumberInfoResponse orderInfoResponse) {
        super(context);
        this.context = context;
        this.inflater = inflater;
        this.metrics = metrics;
        this.order = orderInfoResponse;

        // With a null inflater nothing is inflated, so every view field and windowLayoutParams
        // stay null.
        if (inflater != null) {
            rootCard = (CardView) this.inflater.inflate(R.layout.layout_whatsapp_contact_order_info, this);
            quantityLayout = rootCard.findViewById(R.id.whatsapp_contact_order_info_quantity_layout);
            imageLayout = rootCard.findViewById(R.id.whatsapp_contact_order_info_image_layout);
            contentLayout = rootCard.findViewById(R.id.whatsapp_contact_order_info_content_layout);
            loadingLayout = rootCard.findViewById(R.id.whatsapp_contact_order_info_loading_layout);
            loadingProgress = rootCard.findViewById(R.id.whatsapp_contact_order_info_loading_progressbar);
            // SRC_IN tints the spinner's indeterminate drawable with the theme colour while
            // keeping its shape.
            loadingProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this.context, R.color.theme_secondary), PorterDuff.Mode.SRC_IN);
            CustomTextView loadingText = rootCard.findViewById(R.id.whatsapp_contact_order_info_loading_text);
            rootCard.setOnTouchListener(new ChatHeadNavigateListener(this));
            productName = rootCard.findViewById(R.id.whatsapp_contact_order_info_product_name);
            priceText = rootCard.findViewById(R.id.whatsapp_contact_order_info_price);
            CustomTextView quantityText = rootCard.findViewById(R.id.whatsapp_contact_order_info_quantity);
            statusText = rootCard.findViewById(R.id.order_status_textview);
            productImage = rootCard.findViewById(R.id.whatsapp_contact_order_info_image);
            dismissButton = rootCard.findViewById(R.id.whatsapp_contact_order_info_dismiss);
            floatingDismissButton = rootCard.findViewById(R.id.whatsapp_contact_order_info_floating_dismiss);
            dismissButton.setOnTouchListener(new ChatHeadDismissListener(this));
            floatingDismissButton.setOnTouchListener(new ChatHeadHideListener(this));

            // Width is 70% of the screen and height wraps the content; FLAG_NOT_FOCUSABLE keeps
            // the overlay from taking key focus from the window underneath.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    getCardWidth(),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    AccessibilityUtils.getOverlayWindowType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // With TOP and START gravity, x and y are offsets from the top-left corner of the
            // screen.
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.windowAnimations = android.R.style.Animation_Dialog;
            // An x equal to the full screen width starts the card at the right edge.
            layoutParams.x = this.metrics.widthPixels;
            // For a screen 2000 px high this gives 500 minus the card's current height.
            layoutParams.y = this.metrics.heightPixels / 4 - rootCard.getHeight();
            windowLayoutParams = layoutParams;

            // Any exception here is recorded to Crashlytics, and the views stay as they were at
            // the throw point.
            try {
                if (order != null) {
                    // An order id of 0 skips filling in the card, so the views keep their inflated
                    // visibility.
                    if (order.getOrderId() != 0L) {
                        String price = this.context.getResources().getString(R.string.rupee_symbol)
                                + " "
                                + order.getOrderAmount();
                        priceText.setText(price);
                        quantityLayout.setVisibility(GONE);
                        productName.setText(order.getProductName());
                        // Status is applied only when non-null and non-empty, which also meets
                        // applyOrderStatus's need for a non-null string.
                        if (order.getOrderStatus() != null && !order.getOrderStatus().equalsIgnoreCase("")) {
                            applyOrderStatus(statusText, order.getOrderStatus());
                        }
                        String imageUrl = order.getImageUrl();

                        // Glide scales the image to 300 by 300 and caches only the original data
                        // on disk; the listener fires on failure and on success.
                        Glide.with(this.context)
                                .load(imageUrl)
                                .placeholder(R.drawable.image_placeholder)
                                .override(300, 300)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .listener(new OrderImageListener(this))
                                .into(productImage);
                        // Content is shown right away, without waiting for the image; the
                        // placeholder fills the image view until the load finishes.
                        setLoadingViewActive(false);
                        loadingLayout.setVisibility(GONE);
                        contentLayout.setVisibility(VISIBLE);
                        imageLayout.setVisibility(VISIBLE);

                    }
                } else {
                    // INVISIBLE rather than GONE keeps the content's space in the layout while the
                    // spinner shows.
                    imageLayout.setVisibility(INVISIBLE);
                    contentLayout.setVisibility(INVISIBLE);
                    loadingLayout.setVisibility(VISIBLE);
                    setLoadingViewActive(true);
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    /**
     * Matches the status case-insensitively against eight known values, giving the label a tinted
     * background and a localised string; any other value leaves the text view untouched. The
     * status must be non-null, since equalsIgnoreCase is called on it. For example, "Delivered"
     * matches the delivered branch and gets status_color_1.
     */
    public final void applyOrderStatus(TextView statusText, String status) {
        if (status.equalsIgnoreCase("pendingapproval")) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
            background.setColorFilter(ContextCompat.getColor(context, R.color.status_color_3), PorterDuff.Mode.SRC_IN);
            statusText.setBackground(background);
            UiUtils.setTextFromResource(context, R.string.approval_pending, statusText);
        }
        else if (status.equalsIgnoreCase("pendingshipment")) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
            background.setColorFilter(ContextCompat.getColor(context, R.color.status_color_2), PorterDuff.Mode.SRC_IN);
            statusText.setBackground(background);
            UiUtils.setTextFromResource(context, R.string.shipment_pending, statusText);
        }
        else if (status.equalsIgnoreCase("delivered")) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
            background.setColorFilter(ContextCompat.getColor(context, R.color.status_color_1), PorterDuff.Mode.SRC_IN);
            statusText.setBackground(background);
            UiUtils.setTextFromResource(context, R.string.delivered, statusText);
        }
        else if (status.equalsIgnoreCase("pendingdelivery")) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
            background.setColorFilter(ContextCompat.getColor(context, R.color.status_color_4), PorterDuff.Mode.SRC_IN);
            statusText.setBackground(background);
            UiUtils.setTextFromResource(context, R.string.delivery_pending, statusText);
        }
        else if (status.equalsIgnoreCase("canceled")) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
            background.setColorFilter(ContextCompat.getColor(context, R.color.status_color_5), PorterDuff.Mode.SRC_IN);
            statusText.setBackground(background);
            UiUtils.setTextFromResource(context, R.string.canceled, statusText);
        }
        else if (status.equalsIgnoreCase("canceledbybuyer")) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
            background.setColorFilter(ContextCompat.getColor(context, R.color.status_color_5), PorterDuff.Mode.SRC_IN);
            statusText.setBackground(background);
            UiUtils.setTextFromResource(context, R.string.canceled_by_buyer, statusText);
        }
        else if (status.equalsIgnoreCase("canceledbywholesaler")) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
            background.setColorFilter(ContextCompat.getColor(context, R.color.status_color_5), PorterDuff.Mode.SRC_IN);
            statusText.setBackground(background);
            UiUtils.setTextFromResource(context, R.string.canceled_by_wholesaler, statusText);
        }
        else if (status.equalsIgnoreCase("returntoseller")) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
            background.setColorFilter(ContextCompat.getColor(context, R.color.status_color_5), PorterDuff.Mode.SRC_IN);
            statusText.setBackground(background);
            UiUtils.setTextFromResource(context, R.string.returned_to_seller, statusText);
        }
    }

    /**
     * Treats a touch as a click when it moved at most 5 px on each axis; a move from (100,100) to
     * (104,103) gives differences 4 and 3 and counts, while (106,100) gives 6 and does not. A
     * difference of exactly 5 still counts as a click.
     */
    public static boolean isClick(OrderInfoCardView chatHeadView, float startX, float startY, float endX, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        if (differenceX > 5.0f || differenceY > 5.0f) {
            return false;
        }
        return true;
    }

    /**
     * The cast truncates: 1080 px gives 756, and 1081 px gives 756.7, which becomes 756.
     */
    public int getCardWidth() {
        return (int) ((double) metrics.widthPixels * 0.7d);
    }

    public CardView getParentLayout() {
        return rootCard;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowLayoutParams;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public void setLoadingViewActive(boolean active) {
        this.loadingActive = active;
    }

    /**
     * Setting a listener shows the card at once unless a drag is in progress. The listener must be
     * a FloatingChatHeadShareService.ChatHeadActionListener, or the cast throws.
     */
    public void setWhatsAppCardActionListener(CardActionListener listener) {
        // The field is stored before showing, so later image callbacks see the same listener.
        actionListener = listener;
        if (listener != null) {
            // The card is shown only while the service is not dragging; a null listener just
            // clears the field.
            FloatingChatHeadShareService service = ((FloatingChatHeadShareService.ChatHeadActionListener) listener).service;
            if (!service.dragging) {
                service.showWhatsAppCard();
            }
        }
    }

    public void setWindowLayoutParams(WindowManager.LayoutParams params) {
        windowLayoutParams = params;
    }

    public interface CardActionListener {
    }
}
