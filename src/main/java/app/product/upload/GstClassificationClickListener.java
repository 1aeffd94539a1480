/*
 * Opens the GST classification screen from the product details screen and waits for its result.
 */
package app.product.upload;

import android.view.View;

import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;
import com.o1.shop.ui.activity.ProductGSTClassificationActivity;

public class GstClassificationClickListener implements View.OnClickListener
  {
    public final AbProductDetailsActivity activity;

    public GstClassificationClickListener(AbProductDetailsActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      // Request code 888 is the value the activity's result handling must match to receive this
      // screen's result.
      activity.startActivityForResult(ProductGSTClassificationActivity.createIntent(activity, "isFromNormalProductCreation", null, 0l, 0l, activity), 888);
    }
  }
