/*
 * Seeds the empty price field with the rupee symbol when it gains focus, so typed digits follow
 * the symbol; losing focus changes nothing.
 */
package app.product.upload;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;

import app.core.bundle.UiUtils;

public class RupeePrefixFocusListener implements View.OnFocusChangeListener
  {
    public final AbProductDetailsActivity activity;

    public RupeePrefixFocusListener(AbProductDetailsActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean selected)
    {
      // A field that already holds text is left as it is.
      if (selected && UiUtils.equalsIgnoreCaseFieldText(activity.priceField, ""))
      {
        activity.priceField.setText(activity.getString(R.string.rupee_symbol));
      }
    }
  }
