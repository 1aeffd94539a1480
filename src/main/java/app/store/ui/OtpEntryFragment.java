/*
 * Collects a four-digit OTP: an EditText holds the typed code, and afterTextChanged copies each
 * character into one of four digit boxes, moves the highlighted background to the next empty box
 * and passes the code to the listener. A 30-second resend countdown starts in onViewCreated, is
 * restarted from the beginning in onStart while resend is unavailable, and is cancelled in onStop.
 * showError reacts to messages containing "ECODE" and enables the continue button only for a
 * complete code with no such marker. onViewCreated casts the host to ABEnterOTPActivity, so only
 * that activity can host this fragment.
 */
package app.store.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterOTPActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;

import app.analytics.UxCamTracker;
import app.callbacks.SellerMarker;
import app.util.AppUtils;

public class OtpEntryFragment extends Fragment implements TextWatcher, View.OnKeyListener, View.OnClickListener, SellerMarker {
  public CustomTextView digit1View;
  public CustomTextView digit2View;
  public CustomTextView digit3View;
  public CustomTextView digit4View;
  public CustomTextView errorView;
  public EditText otpInput;
  /**
   * Set to false by startResendTimer; onStart restarts the countdown only while it is false.
   */
  public boolean resendAvailable;
  public String otp;
  /**
   * Index 0–3 of the box that currently has the focused background, so updateDigits knows which
   * box to reset on the next change.
   */
  public int focusIndex = 0;
  public CountDownTimer resendTimer;
  public CustomTextView continueButton;
  public CustomTextView resendView;
  public ConstraintLayout otpLayout;
  public Drawable focusedBackground;
  public Drawable defaultBackground;
  public Drawable errorBackground;
  public OtpChangeListener listener;
  public Context context;

  public interface OtpChangeListener {
    void onOtpChanged(String otp);
  }

  public OtpEntryFragment() {
  }

  /**
   * Only a false argument has an effect: it requests focus after one second and adds a
   * SixDigitWatcher. True does nothing, and each false call adds another watcher.
   */
  public void setInputEnabled(Boolean enabled) {
    if (!enabled) {
      otpInput.postDelayed(new RequestFocusRunnable(this), 1000);
      otpInput.addTextChangedListener(new SixDigitWatcher(this));
    }

  }

  public void startResendTimer() {
    resendView.setAllCaps(false);
    resendView.setTypeface(Typeface.DEFAULT);
    resendView.setText(String.format(getResources().getString(R.string.abResendOTP), getString(R.string.tag_30)));
    resendView.setTextColor(getResources().getColor(R.color.text_dark_grey));
    resendAvailable = false;
    // The countdown runs 30000 ms in total, with ticks every 1000 ms.
    resendTimer = new ResendCountDownTimer(this, 30000, 1000);
    resendTimer.start();
  }

  /**
   * Redraws the boxes from text. For "12", box 1 shows "1" and box 2 shows "2", the old highlight
   * is cleared, and box 3 gets the highlight with focusIndex 2. At length 4 no box is highlighted
   * and focusIndex stays 3. Characters past the fourth are not shown but are kept in otp and
   * passed to the listener.
   */
  public final void updateDigits(String text) {
    // The keyboard is hidden only at exactly four characters.
    if (text.length() == 4) {
      AppUtils.hideKeyboardFromActivity(getActivity());
    }
    otp = text;
    errorView.setText("");
    String digitString = otp;
    digit1View.setText("");
    digit2View.setText("");
    digit3View.setText("");
    digit4View.setText("");
    int length = digitString.length();
    for (int i = 0; i < length; i++) {
      if (i == 0) {
        digit1View.setText(digitString.substring(0, 1));
      } else if (i == 1) {
        digit2View.setText(digitString.substring(1, 2));
      } else if (i == 2) {
        digit3View.setText(digitString.substring(2, 3));
      } else if (i == 3) {
        digit4View.setText(digitString.substring(3, 4));
      }
    }
    if (focusIndex == 0) {
      digit1View.setBackground(defaultBackground);
    } else if (focusIndex == 1) {
      digit2View.setBackground(defaultBackground);
    } else if (focusIndex == 2) {
      digit3View.setBackground(defaultBackground);
    } else if (focusIndex == 3) {
      digit4View.setBackground(defaultBackground);
    }
    if (length == 0) {
      digit1View.setBackground(focusedBackground);
      focusIndex = 0;
    } else if (length == 1) {
      digit2View.setBackground(focusedBackground);
      focusIndex = 1;
    } else if (length == 2) {
      digit3View.setBackground(focusedBackground);
      focusIndex = 2;
    } else if (length == 3) {
      digit4View.setBackground(focusedBackground);
      focusIndex = 3;
    }
    if (listener != null) {
      listener.onOtpChanged(otp);
    }
  }

  /**
   * otp is set only by updateDigits, so it is null until the first text change or continue click.
   */
  public void showError(String errorMessage) {
    if (errorMessage.contains("ECODE")) {
      // Keeps the text before the first "(", so "Wrong code (ECODE 1)" shows as "Wrong code ".
      String[] error = errorMessage.split("\\(");
      errorView.setText(error[0]);
      digit1View.setBackground(errorBackground);
      digit2View.setBackground(errorBackground);
      digit3View.setBackground(errorBackground);
      digit4View.setBackground(errorBackground);
      Animation shakeError = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_it);
      otpLayout.clearAnimation();
      otpLayout.startAnimation(shakeError);
    }
    // An empty code clears the message, even one just set from an ECODE error.
    if (otp.length() == 0) {
      errorView.setText("");
    }
    if (otp.length() == 4 && !errorMessage.contains("ECODE")) {
      continueButton.setEnabled(true);
      continueButton.setBackgroundResource(R.drawable.button_blue_background);
    } else {
      continueButton.setEnabled(false);
      continueButton.setBackgroundResource(R.drawable.round_corner_disable);
    }
  }

  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  public void afterTextChanged(Editable editable) {
    updateDigits(editable.toString());
  }

  /**
   * Returning false leaves every key event unconsumed.
   */
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * The continue button rebuilds the code from the four boxes and writes it back to the input.
   * That triggers afterTextChanged, and updateDigits is then called again directly, so the
   * listener is notified twice. A tap on any other registered view focuses the input and shows the
   * keyboard.
   */
  public void onClick(View view) {
    if (view.getId() == R.id.btnContinueOtp) {
      StringBuilder builder = new StringBuilder();
      builder.append(digit1View.getText().toString());
      builder.append(digit2View.getText().toString());
      builder.append(digit3View.getText().toString());
      builder.append(digit4View.getText().toString());
      String otpString = builder.toString();
      otpInput.setText(otpString);
      updateDigits(otpString);
    } else {
      otpInput.requestFocus();
      AppUtils.showKeyboard(getActivity(), otpInput);
    }
  }

  /**
   * The three box backgrounds are loaded once here, before any view exists, and are reused by
   * updateDigits and showError.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    focusedBackground = getActivity().getResources().getDrawable(R.drawable.ab_rectangle_bg_blue_border);
    defaultBackground = getActivity().getResources().getDrawable(R.drawable.rectangle_bg_grey_border);
    errorBackground = getActivity().getResources().getDrawable(R.drawable.rectangle_bg_red_border);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.ab_fragment_edit_otp_text, container, false);
    UxCamTracker.occludeSensitiveViews(digit1View, digit2View, digit3View, digit4View);
    this.digit1View = (CustomTextView) v.findViewById(R.id.otpField1);
    digit2View = (CustomTextView) v.findViewById(R.id.otpField2);
    digit3View = (CustomTextView) v.findViewById(R.id.otpField3);
    digit4View = (CustomTextView) v.findViewById(R.id.otpField4);
    UxCamTracker.occludeSensitiveViews(digit1View, digit2View, digit3View, digit4View);
    otpLayout = (ConstraintLayout) v.findViewById(R.id.textViewLayout);
    errorView = (CustomTextView) v.findViewById(R.id.errorMessageView);
    otpInput = (CustomFontEditText) v.findViewById(R.id.requiredEditText);
    continueButton = (CustomTextView) v.findViewById(R.id.btnContinueOtp);
    resendView = (CustomTextView) v.findViewById(R.id.resend_otp_text);
    continueButton.setOnClickListener(this);
    resendView.setOnClickListener(new ResendOtpClickListener(this));
    otpInput.addTextChangedListener(this);
    digit1View.setOnClickListener(this);
    digit2View.setOnClickListener(this);
    digit3View.setOnClickListener(this);
    digit4View.setOnClickListener(this);
    return v;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onStart() {
    super.onStart();
    // cancel followed by start restarts the full 30 seconds rather than resuming the remaining
    // time.
    if (resendTimer != null && !resendAvailable) {
      resendTimer.cancel();
      resendTimer.start();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
    // resendTimer is created in onViewCreated, which runs before the first onStop.
    resendTimer.cancel();

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The timer starts as soon as the view exists, so the resend option is disabled for the first
    // 30 seconds.
    startResendTimer();
    ((ABEnterOTPActivity) getActivity()).progressDialogHelper = this;
  }
}
