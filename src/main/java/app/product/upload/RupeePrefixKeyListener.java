/*
 * Key handler for the price field that stops its rupee prefix from being deleted.
 */
package app.product.upload;

import android.view.KeyEvent;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;

public class RupeePrefixKeyListener implements View.OnKeyListener
  {
    public final AbProductDetailsActivity activity;

    public RupeePrefixKeyListener(AbProductDetailsActivity activity)
    {
      this.activity = activity;
    }

    /**
     * Returning true consumes the key so the field does not act on it. Every other key, and delete
     * on longer text, returns false and is handled normally. The key action is not checked, so
     * down and up events are treated alike.
     */
    @Override
    public boolean onKey(View view, int code, KeyEvent event)
    {
      // Swallow delete when only the rupee symbol is left
      return code == KeyEvent.KEYCODE_DEL && activity.priceField.getText().toString().startsWith(activity.getResources().getString(R.string.rupee_symbol))
          && activity.priceField.getText().toString().length() == 1;
    }
  }
