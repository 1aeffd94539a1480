package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.o1.shop.ui.activity.StoreInventorySearchActivity;

/**
 * Shows the clear-search button only while the search field holds text, checking on every text
 * change. For example, deleting the last character hides the button and typing one shows it again.
 * The before and after callbacks do nothing.
 */
public class InventorySearchTextWatcher implements TextWatcher
{
    public final StoreInventorySearchActivity activity;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        String searchString = charSequence.toString();
        if (searchString.isEmpty())
        {
            activity.clearSearchButton.setVisibility(View.GONE);
        }
        else
        {
            activity.clearSearchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    public InventorySearchTextWatcher(StoreInventorySearchActivity activity)
    {
        this.activity = activity;
    }
}
