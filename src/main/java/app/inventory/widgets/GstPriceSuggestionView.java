/*
 * A horizontal strip of tappable price labels. addPriceViews creates the labels, and callers fill
 * the parallel prices list. Tapping a label rewrites every label as a bullet-or-blank first line
 * over its price, bolds the tapped one and passes its price to the listener. priceViews and prices
 * are matched by index, so prices needs at least as many entries as there are labels before any
 * tap.
 */
package app.inventory.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GstPriceSuggestionView extends LinearLayout {

   public Context context;
   public List<CustomTextView> priceViews = new ArrayList<>();
   public List<BigDecimal> prices = new ArrayList<>();
   public OnPriceSuggestedListener listener;

   /**
    * Shared by every label that addPriceViews creates. prices.get(i) is read for each label, so a
    * shorter prices list throws IndexOutOfBoundsException here.
    */
   public View.OnClickListener priceClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         CustomTextView selectedTextView = (CustomTextView)view;
         if (priceViews != null && priceViews.size() > 0) {
            int i = 0;
            for (CustomTextView priceView : priceViews) {
               // The selected price is marked with a bullet and shown in bold
               String bullet = "";
               if (priceView == selectedTextView) {
                  bullet = UiUtils.newBuilderFromString(bullet).append(AppUtils.codePointToString(9642)).toString();
                  priceView.setTypeface(null, Typeface.BOLD);
               } else {
                  priceView.setTypeface(null, Typeface.NORMAL);
               }
               // Unselected labels keep an empty first line before the newline, so every price
               // sits on the second line and the labels stay aligned whichever one carries the
               // bullet.
               priceView.setText(UiUtils.concatTwoStringsBuilder(bullet, "\n").append(prices.get(i).toString()).toString());
               i++;
            }
         }

         if (listener != null) {
            // The tapped view's index in priceViews picks its price. For example, tapping the
            // third label reports prices.get(2).
            listener.onPriceSuggested( prices.get(priceViews.indexOf(selectedTextView)));
         }
      }
   };

   public GstPriceSuggestionView(Context applicationContext) {
      super(applicationContext);
      this.context = applicationContext;

      // A zero width with a weight lets the parent LinearLayout share out space by weight. Next to
      // a sibling of weight 37.5, this strip gets 62.5 of 100 parts.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(this.context, 0), ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.weight = 62.5f;

      this.setLayoutParams(layoutParams);
      this.setOrientation(HORIZONTAL);
   }

   /**
    * Appends count new labels without clearing old ones, so calling it twice leaves 2 × count
    * labels in priceViews.
    */
   public void addPriceViews(int count) {
      for (int i = 0; i < count; i++) {
         final CustomTextView priceTextView = new CustomTextView(context);
         priceTextView.setGravity(Gravity.CENTER);
         priceTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.status_color_4));

         final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         // setMargins takes pixels, so the 30 px right gap between labels does not scale with
         // screen density.
         params.setMargins(0, 4, 30, 4);
         params.gravity = Gravity.CENTER;
         priceTextView.setLayoutParams(params);

         priceTextView.setOnClickListener(priceClickListener);
         priceViews.add(priceTextView);
         this.addView(priceTextView);
      }
   }

   public void setGstPriceSuggestionViewListener(OnPriceSuggestedListener listener) {
      this.listener = listener;
   }

   public interface OnPriceSuggestedListener {
      public void onPriceSuggested(BigDecimal priceSuggested);
   }
}
