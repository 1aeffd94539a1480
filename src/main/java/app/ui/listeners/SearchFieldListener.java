/*
 * Declares SellerOrderSearchActivity as the receiver of text-length changes from a
 * CustomHintedEditText, and holds only a reference to that activity.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderSearchActivity;
import com.o1.shop.ui.view.CustomHintedEditText;

public class SearchFieldListener implements CustomHintedEditText.TextLengthChangeListener {

    public final SellerOrderSearchActivity activity;

    public SearchFieldListener(SellerOrderSearchActivity sellerOrderSearchActivity) {
        this.activity = sellerOrderSearchActivity;
    }
}
