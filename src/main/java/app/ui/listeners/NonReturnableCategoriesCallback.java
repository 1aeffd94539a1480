/*
 * Fills the itemsListText view of NonReturnableInfoActivity with the non-returnable categories
 * from a server reply, one numbered line per category.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.NonReturnableInfoActivity;
import com.melvevia.client.AppClient;
import com.ixneto.NonReturnableCategories;

import app.api.callbacks.ApiError;

import java.util.List;

public class NonReturnableCategoriesCallback implements AppClient.ApiCallback {

    public final NonReturnableInfoActivity activity;

    public NonReturnableCategoriesCallback(NonReturnableInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object model) {
        final NonReturnableCategories nonReturnableCategories = (NonReturnableCategories) model;
        final List<String> categoryList = nonReturnableCategories.getNonReturnableCategories();

        StringBuilder itemList = new StringBuilder();
        // Numbering starts at 1 and each line ends with a newline, so ["Food", "Toys"] becomes "1.
        // Food\n2.      Toys\n".
        int position = 1;
        for (String item : categoryList) {
            itemList.append(String.format("%d.      %s\n", position, item));
            position++;
        }

        activity.itemsListText.setText(itemList.toString());
    }

    @Override
    public void onError(ApiError error) {

    }
}
