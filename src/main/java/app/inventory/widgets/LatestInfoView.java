/*
 * Builds a floating card, sized for a system overlay window, that shows a caller's latest order.
 * The constructor inflates the layout into this view, looks up its text and image views, and
 * prepares the window parameters exposed through getWindowLayoutParams. It then fills the views
 * from the response. A real order gets name, amount, date, address, payment mode, status badge and
 * product image, while an order id of 0 gets only the name and a no-recent-orders line. The close
 * button stops the call service through its own listener, and the rest of the card hands its
 * touches to the action listener set later.
 */
package app.inventory.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.core.bundle.UiUtils;
import app.services.callbacks.IncomingCallTouchListener;
import app.util.AccessibilityUtils;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.IncomingPhoneCallNumberInfoResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * A {@link CardView} that displays the latest order details of a caller.
 */
@SuppressLint("ViewConstructor")
public class LatestInfoView extends CardView {

  /**
   * Listener for the actions of a {@link LatestInfoView}.
   */
  public interface CardActionListener {
  }

  /**
   * Tracks whether the view is currently in a window; set and cleared by the attach and detach
   * callbacks.
   */
  public boolean attached = false;

  /**
   * Used for string resources, drawables and the Glide request.
   */
  public Context context;
  public LayoutInflater inflater;
  public DisplayMetrics displayMetrics;
  /**
   * This card itself, since inflating into this view returns the root it was attached to.
   */
  public CardView rootView;
  /**
   * Built in the constructor and replaceable through setWindowLayoutParams.
   */
  public WindowManager.LayoutParams windowParams;
  public CustomTextView customerNameText;
  public CustomTextView orderAmountText;
  public CustomTextView orderDateText;
  public CustomTextView latestStatusText;
  public CustomTextView statusText;
  public CustomTextView paymentOptionText;
  public CustomTextView shippingAddressText;
  public CustomTextView itemCountText;
  /**
   * Close icon. Its own listener stops the call service on touch down, and touches the card
   * listener sees for this id are redirected to it.
   */
  public ImageView closeButton;
  public ImageView productImage;
  /**
   * Hidden when the response has no order.
   */
  public RelativeLayout detailsLayout;
  /**
   * May be null, in which case every view keeps its inflated defaults.
   */
  public IncomingPhoneCallNumberInfoResponse orderInfo;

  /**
   * Instantiates a new Latest info view.
   *
   * @param context the context
   * @param inflater the inflater
   * @param displayMetrics the display metrics
   * @param orderInfo the orderInfo
   */
  @SuppressLint("ClickableViewAccessibility")
  public LatestInfoView(@NonNull Context context, @NonNull LayoutInflater inflater, @NonNull DisplayMetrics displayMetrics, @Nullable IncomingPhoneCallNumberInfoResponse orderInfo) {
    super(context);

    this.context = context;
    this.inflater = inflater;
    this.displayMetrics = displayMetrics;
    this.orderInfo = orderInfo;

    // Inflating with this as root attaches the layout to this card and returns this card, so the
    // cast holds.
    rootView = (CardView)this.inflater.inflate(R.layout.layout_phone_call_contact_latest_info_card, this);
    // InfoCardTouchListener needs cardActionListener to be an IncomingCallTouchListener by the
    // time a touch arrives.
    rootView.setOnTouchListener(new InfoCardTouchListener(this));

    customerNameText = rootView.findViewById(R.id.phone_call_customer_name);
    orderAmountText = rootView.findViewById(R.id.phone_call_customer_order_amount);
    orderDateText = rootView.findViewById(R.id.phone_call_customer_latest_order_date);
    latestStatusText = rootView.findViewById(R.id.phone_call_customer_latest_order_status);
    statusText = rootView.findViewById(R.id.order_status_textview);
    paymentOptionText = rootView.findViewById(R.id.phone_call_customer_order_payment_option);
    shippingAddressText = rootView.findViewById(R.id.phone_call_customer_order_shipping_address);
    itemCountText = rootView.findViewById(R.id.phone_call_customer_number_of_items);

    closeButton = rootView.findViewById(R.id.phone_call_close_card);
    closeButton.setOnTouchListener(new OrderInfoDismissListener(this));

    productImage = rootView.findViewById(R.id.phone_call_customer_order_image);
    detailsLayout = rootView.findViewById(R.id.phone_call_customer_order_details_info_layout);

    // Width is 90 percent of the screen and height follows the content. The flags let the card
    // turn the screen on and show over the lock screen without taking input focus.
    windowParams = new WindowManager.LayoutParams(
        getCardWidth(),
        WindowManager.LayoutParams.WRAP_CONTENT,
        AccessibilityUtils.getOverlayWindowType(),
        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT);

    windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    windowParams.x = 0;
    // Placed a third of the way down. On a 2400 px tall screen, y is 800, measured from the top
    // because of the TOP gravity.
    windowParams.y = this.displayMetrics.heightPixels / 3;
    windowParams.windowAnimations = android.R.style.Animation_Dialog;

    // Any exception while filling the views, such as one from a null payment mode or amount, is
    // recorded and leaves the remaining views as inflated.
    try {
      if (this.orderInfo != null) {
        // An order id of 0 means no order: the details are hidden, and only the name and a
        // no-recent-orders line are shown.
        if (this.orderInfo.getOrderId() != 0) {

          customerNameText.setText(this.orderInfo.getCustomerName());
          // Shown as the rupee symbol resource, a space, then the amount's string form.
          orderAmountText.setText(context.getResources().getString(R.string.rupee_symbol) + " " + this.orderInfo.getOrderAmount().toString());
          orderDateText.setText(this.orderInfo.getOrderDate());
          shippingAddressText.setText(this.orderInfo.getShippingAddress());
          // The item count is never shown for a real order.
          itemCountText.setVisibility(GONE);

          // paymentModeLabel runs twice here; an unknown mode yields null and the literal text
          // Unavailable.
          if (paymentModeLabel(this.orderInfo.getOrderPaymentMode()) != null) {
            paymentOptionText.setText(paymentModeLabel(this.orderInfo.getOrderPaymentMode()));
          } else {
            paymentOptionText.setText("Unavailable");
          }

          // A null or empty status leaves both status views untouched.
          if (this.orderInfo.getOrderStatus() != null && !this.orderInfo.getOrderStatus().equalsIgnoreCase("")) {
            applyStatusStyle(statusText, this.orderInfo.getOrderStatus());
            // The three pending statuses read Ongoing order, and any other non-empty status reads
            // Recent order. For example, Delivered gives Recent order.
            latestStatusText.setText(this.orderInfo.getOrderStatus().equalsIgnoreCase("pendingapproval") ||
                this.orderInfo.getOrderStatus().equalsIgnoreCase("pendingdelivery") ||
                this.orderInfo.getOrderStatus().equalsIgnoreCase("pendingshipment") ? "Ongoing order" : "Recent order");
          }

          ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(this.orderInfo.getImageUrl()).override(300, 300)).diskCacheStrategy(DiskCacheStrategy.DATA)).listener(new ImageLoadListener(this)).into(productImage);

          // The image request above loads at 300 by 300 px and caches the source data on disk.
          // Returning here skips the name line below, since the name is already set.
          return;
        } else {
          detailsLayout.setVisibility(GONE);
          latestStatusText.setText(context.getResources().getString(R.string.no_recent_orders_text));
        }

        // Reached only for an order id of 0, after the no-orders text has been set.
        customerNameText.setText(this.orderInfo.getCustomerName());
        return;
      } else if (cardActionListener != null){
        ((IncomingCallTouchListener)cardActionListener).service.isFirstStart = false;
      }
    } catch (Exception e) {
      // The exception is recorded to Crashlytics and not rethrown, so construction finishes and
      // the card can still be shown with partial content.
      FirebaseCrashlytics.getInstance().recordException(e);
      return;
    }
  }

  /**
   * 90 percent of the screen width, truncated to an int: 1080 px gives 972.
   */
  private int getCardWidth() {
    return (int)((double)displayMetrics.widthPixels * .90);
  }

  /**
   * Maps a payment mode to its display string, ignoring case, so COD and cod both give the cod
   * resource. Other modes give null, and a null mode throws.
   */
  public final String paymentModeLabel(String paymentMode) {
    return paymentMode.equalsIgnoreCase("cod") ? context.getResources().getString(R.string.cod)
        : paymentMode.equalsIgnoreCase("selfcollection") ? context.getResources().getString(R.string.selfcollection)
            : paymentMode.equalsIgnoreCase("onlinepayment") ? context.getResources().getString(R.string.online_payment)
                : null;
  }

  /**
   * Styles the status badge. Each known status tints the badge background with its own color and
   * sets a label, and an unknown status leaves the view unchanged.
   */
  public final void applyStatusStyle(TextView textView, String orderStatus) {
    if (orderStatus.equalsIgnoreCase("pendingapproval")) {

      // SRC_IN keeps the drawable's shape from its alpha and fills it with the status color.
      Drawable statusWrapperDrawable = ContextCompat.getDrawable(context, R.drawable.order_status_background);
      statusWrapperDrawable.setColorFilter(ContextCompat.getColor(context, R.color.status_color_3), PorterDuff.Mode.SRC_IN);
      textView.setBackground(statusWrapperDrawable);

      UiUtils.setTextFromResource(context, R.string.approval_pending, textView);

    } else if (orderStatus.equalsIgnoreCase("pendingshipment")) {

      Drawable statusWrapperDrawable = ContextCompat.getDrawable(context, R.drawable.order_status_background);
      statusWrapperDrawable.setColorFilter(ContextCompat.getColor(context, R.color.status_color_2), PorterDuff.Mode.SRC_IN);
      textView.setBackground(statusWrapperDrawable);

      UiUtils.setTextFromResource(context, R.string.shipment_pending, textView);

    } else if (orderStatus.equalsIgnoreCase("delivered")) {

      Drawable statusWrapperDrawable = ContextCompat.getDrawable(context, R.drawable.order_status_background);
      statusWrapperDrawable.setColorFilter(ContextCompat.getColor(context, R.color.status_color_1), PorterDuff.Mode.SRC_IN);
      textView.setBackground(statusWrapperDrawable);

      UiUtils.setTextFromResource(context, R.string.delivered, textView);

    } else if (orderStatus.equalsIgnoreCase("pendingdelivery")) {

      Drawable statusWrapperDrawable = ContextCompat.getDrawable(context, R.drawable.order_status_background);
      statusWrapperDrawable.setColorFilter(ContextCompat.getColor(context, R.color.status_color_4), PorterDuff.Mode.SRC_IN);
      textView.setBackground(statusWrapperDrawable);

      UiUtils.setTextFromResource(context, R.string.delivery_pending, textView);

    } else if (orderStatus.equalsIgnoreCase("canceled")) {

      Drawable statusWrapperDrawable = ContextCompat.getDrawable(context, R.drawable.order_status_background);
      statusWrapperDrawable.setColorFilter(ContextCompat.getColor(context, R.color.status_color_5), PorterDuff.Mode.SRC_IN);
      textView.setBackground(statusWrapperDrawable);

      UiUtils.setTextFromResource(context, R.string.canceled, textView);

    } else if (orderStatus.equalsIgnoreCase("canceledbybuyer")) {

      Drawable statusWrapperDrawable = ContextCompat.getDrawable(context, R.drawable.order_status_background);
      statusWrapperDrawable.setColorFilter(ContextCompat.getColor(context, R.color.status_color_5), PorterDuff.Mode.SRC_IN);
      textView.setBackground(statusWrapperDrawable);

      UiUtils.setTextFromResource(context, R.string.canceled_by_buyer, textView);

    } else if (orderStatus.equalsIgnoreCase("canceledbywholesaler")) {

      // All cancel and return statuses share status_color_5. A wholesaler cancel reuses the plain
      // canceled label.
      Drawable statusWrapperDrawable = ContextCompat.getDrawable(context, R.drawable.order_status_background);
      statusWrapperDrawable.setColorFilter(ContextCompat.getColor(context, R.color.status_color_5), PorterDuff.Mode.SRC_IN);
      textView.setBackground(statusWrapperDrawable);

      UiUtils.setTextFromResource(context, R.string.canceled, textView);

    } else if (orderStatus.equalsIgnoreCase("returntoseller")) {

      Drawable statusWrapperDrawable = ContextCompat.getDrawable(context, R.drawable.order_status_background);
      statusWrapperDrawable.setColorFilter(ContextCompat.getColor(context, R.color.status_color_5), PorterDuff.Mode.SRC_IN);
      textView.setBackground(statusWrapperDrawable);

      UiUtils.setTextFromResource(context, R.string.returned_to_seller, textView);

    }
  }

  /**
   * Gets window layout params.
   *
   * @return the window layout params
   */
  public WindowManager.LayoutParams getWindowLayoutParams() {
    return windowParams;
  }

  /**
   * Keeps attached in step with the window, as does the detach callback below.
   */
  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
  }

  /**
   * Sets card action listener.
   *
   * @param cardActionListener the card action listener
   */
  public void setCardActionListener(CardActionListener cardActionListener) {
    // Must be an IncomingCallTouchListener, since both touch listeners cast it to that type.
    this.cardActionListener = cardActionListener;
  }

  /**
   * Sets window layout params.
   *
   * @param windowParams the window params
   */
  public void setWindowLayoutParams(WindowManager.LayoutParams windowParams) {
    this.windowParams = windowParams;
  }

  /**
   * Null until setCardActionListener is called.
   */
  public CardActionListener cardActionListener;
}
