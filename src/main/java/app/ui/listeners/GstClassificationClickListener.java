package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.ixneto.GSTSubCategoryModel;

import app.factory.ShopUtilsKt;

import java.util.ArrayList;

/**
 * Handles the action on the GST classification screen. What it does depends on which flow opened
 * the screen.
 */
public final class GstClassificationClickListener implements View.OnClickListener{
    /**
     * Instance variable for to get the current activity.
     */
    public final ProductGSTClassificationActivity activity;

    /**
     * Constructor of the GstClassificationClickListener class
     *
     * @param activity - Instance of the ProductGSTClassificationActivity class
     */
    public GstClassificationClickListener(final ProductGSTClassificationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        if(!activity.callerState.equalsIgnoreCase("isFromForceProductGSTCreation") && !activity.callerState.equalsIgnoreCase("isFromOrderApprovalProductCreation")) {
            // In normal product creation the screen just closes. Any other caller state that is
            // not listed does nothing.
            if(activity.callerState.equalsIgnoreCase("isFromNormalProductCreation"))
                activity.finish();
        } else {
            // Classify the product with the first sub category
            final ArrayList subCategoryList = (ArrayList) ShopUtilsKt.toGstSubCategoryList(BaseClassificationActivity.gstSubCategorySet);
            activity.classifyProduct((GSTSubCategoryModel) subCategoryList.iterator().next());
        }
    }
}
