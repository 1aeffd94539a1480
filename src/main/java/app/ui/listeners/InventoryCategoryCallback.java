/*
 * Stores the category list fetched for the inventory screen by passing its elements to
 * AppUtils.saveCategories; a null result is skipped.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.ListCategoryElements;

import app.api.callbacks.ApiError;
import app.util.AppUtils;

public class InventoryCategoryCallback implements AppClient.ApiCallback
{
    public final StoreInventoryManagementActivity activity;

    public InventoryCategoryCallback( StoreInventoryManagementActivity context )
    {
        activity = context;
    }

    @Override
    public void onSuccess( Object result )
    {
        ListCategoryElements listCategoryElements = ( ListCategoryElements ) result;
        if ( listCategoryElements != null )
        {
            AppUtils.saveCategories( activity, listCategoryElements.getElements() );
        }
    }

    /**
     * Errors take no action: nothing is saved and no message is shown, so categories saved earlier
     * are not touched here.
     */
    @Override
    public void onError( ApiError error )
    {

    }
}
