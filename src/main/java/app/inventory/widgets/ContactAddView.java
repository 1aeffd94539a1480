package app.inventory.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.util.AccessibilityUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;

/**
 * A {@link CardView} that displays a form to save the incoming caller as a store contact.
 */
@SuppressLint("ViewConstructor")
public class ContactAddView extends CardView {

  /**
   * Marker type only; the touch listeners cast it to IncomingCallDragListener to reach the
   * service.
   */
  public interface CardActionListener {

  }

  /**
   * Receives drags of the card; PhoneCallCardTouchListener casts it to IncomingCallDragListener to
   * move the card's window.
   */
  public interface DragListener {
  }

  public DragListener dragListener;

  /**
   * Tracks whether the view is in a window, so callers can avoid removing a detached view.
   */
  public boolean attached = false;

  public LayoutInflater inflater;
  public DisplayMetrics displayMetrics;

  public WindowManager.LayoutParams windowParams;
  public CardView rootView;
  public RelativeLayout cancelButton;
  public RelativeLayout saveButton;
  public CustomTextView numberText;
  public String phoneNumber;
  public CustomFontEditText emailInput;
  public ImageView closeButton;
  public CustomFontEditText nameInput;
  public CardActionListener cardActionListener;

  /**
   * Instantiates a new Contact add view.
   *
   * @param context the context
   * @param inflater the inflater
   * @param displayMetrics the display metrics
   * @param phoneNumber the phone number
   */
  @SuppressLint("ClickableViewAccessibility")
  public ContactAddView(@NonNull Context context, @NonNull LayoutInflater inflater, @NonNull DisplayMetrics displayMetrics, @NonNull String phoneNumber) {
    super(context);

    this.inflater = inflater;
    this.displayMetrics = displayMetrics;
    this.phoneNumber = phoneNumber;

    // Inflating with this as the root attaches the layout to this card, and the returned root is
    // this card itself.
    rootView = (CardView) inflater.inflate(R.layout.layout_create_store_contact_floating_view, this);

    RelativeLayout headerLayout = rootView.findViewById(R.id.phone_call_view_header_layout);
    CustomTextView nameErrorView = rootView.findViewById(R.id.phone_call_store_contact_name_error_textview);
    CustomTextView emailErrorView = rootView.findViewById(R.id.phone_call_store_contact_email_id_error_textview);
    cancelButton = rootView.findViewById(R.id.phone_call_cancel_store_contact_creation);

    // Touch listeners are wired before the window params are built, so every control is live once
    // the card is shown.
    rootView.setOnTouchListener(new PhoneCallCardTouchListener(this));
    cancelButton.setOnTouchListener(new ContactViewTouchListener(this));

    saveButton = rootView.findViewById(R.id.phone_call_save_store_contact_creation);
    saveButton.setOnTouchListener(new SaveContactTouchListener(this));

    numberText = rootView.findViewById(R.id.phone_call_contact_number);

    closeButton = rootView.findViewById(R.id.phone_call_close_card);
    closeButton.setOnTouchListener(new CloseCardTouchListener(this));

    nameInput = rootView.findViewById(R.id.phone_call_store_contact_name);
    emailInput = rootView.findViewById(R.id.phone_call_store_contact_email_id);

    // The card takes 90% of the screen width. FLAG_NOT_TOUCH_MODAL passes touches outside the card
    // to the windows behind it.
    windowParams = new WindowManager.LayoutParams(
        getCardWidth(),
        WindowManager.LayoutParams.WRAP_CONTENT,
        AccessibilityUtils.getOverlayWindowType(),
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_BLUR_BEHIND | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
        PixelFormat.TRANSLUCENT);

    // Resizing for the soft keyboard keeps the name and email inputs visible while typing.
    windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    windowParams.x = 0;
    // With TOP gravity, a y equal to the screen height starts the card at the bottom edge of the
    // screen.
    windowParams.y = this.displayMetrics.heightPixels;
    windowParams.dimAmount = 0.3f;
    windowParams.windowAnimations = android.R.style.Animation_Dialog;

    numberText.setText(this.phoneNumber);
  }

  private int getCardWidth() {
    // Example: a 1080 px wide screen gives 972 px.
    return (int)((double)displayMetrics.widthPixels * .90);
  }

  /**
   * Whether the pointer moved at most 5 px on each axis between down and up.
   */
  public static boolean isTapWithinSlop(ContactAddView contactCard, float downX, float downY, float upX, float upY) {
    // The limit is in raw pixels, not dp, so it covers less physical distance on denser screens.
    float slop = 5;
    // A difference of exactly 5 px still counts as a tap; only more than 5 px on either axis
    // counts as a drag.
    return !(Math.abs(downX - upX) > slop || Math.abs(downY - upY) > slop);

  }

  public static String contactNameOf(ContactAddView contactCard) {
    return contactCard.getContactName();
  }

  public static String contactNumberOf(ContactAddView contactCard) {
    return contactCard.getContactNumber();
  }

  public static String contactEmailOf(ContactAddView contactCard) {
    return contactCard.getContactEmailId();
  }

  /**
   * Gets contact email id.
   *
   * @return the contact email id
   */
  @Nullable private String getContactEmailId() {
    // Returns null for empty text, so callers need only a null check.
    return emailInput != null ? emailInput.getText().toString().isEmpty() ? null : emailInput.getText().toString() : null;
  }

  /**
   * Gets contact name.
   *
   * @return the contact name
   */
  @Nullable private String getContactName() {
    // Unlike the email, an empty name is returned as an empty string, not null.
    return nameInput != null ? nameInput.getText().toString() : null;
  }

  /**
   * Gets contact number.
   *
   * @return the contact number
   */
  @Nullable private String getContactNumber() {
    return numberText != null ? numberText.getText().toString() : null;
  }

  /**
   * Gets window layout params.
   *
   * @return the window layout params
   */
  public WindowManager.LayoutParams getWindowLayoutParams() {
    return windowParams;
  }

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
}
