package app.ui.adapter;

import android.view.View;

import com.o1.shop.ui.view.CustomFontCheckBox;
import com.ixneto.StorePromotionItemModel;

/**
 * Click handler that sets a promotion row's check box to the opposite of the promotion model's
 * isSelected flag. The adapter passed to the constructor is not kept.
 */
public class PromotionCheckBoxClickListener implements View.OnClickListener
{
    public final CustomFontCheckBox checkBox;
    public final StorePromotionItemModel promotion;

    public PromotionCheckBoxClickListener(PromotionStoreAdapter storePromotionAdapter, CustomFontCheckBox checkBox, StorePromotionItemModel promotion)
    {
        this.checkBox = checkBox;
        this.promotion = promotion;
    }

    public void onClick(View view)
    {
        // Reads the model rather than the check box. For example, a promotion marked selected gets
        // its box unchecked.
        this.checkBox.setChecked(!this.promotion.isSelected());
    }
}
