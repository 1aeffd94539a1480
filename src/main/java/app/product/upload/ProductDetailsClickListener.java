/*
 * Click handler that switches the product details screen to its loading view, whichever view was
 * clicked.
 */
package app.product.upload;

import android.view.View;

import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;

public class ProductDetailsClickListener implements View.OnClickListener
  {
    public final AbProductDetailsActivity activity;

    public ProductDetailsClickListener(AbProductDetailsActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      activity.showLoadingView();
    }
  }
