package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.melvevia.client.AppClient;

/**
 * Drives page-by-page loading for the product grid. On each scroll it checks whether the loaded
 * items have been scrolled to their end and, if so, requests the next page through
 * searchStoreForProducts. It uses the search paging fields while the search box holds text, and
 * the plain listing fields otherwise. A busy flag is set before each request so that later scroll
 * events do not send duplicates while that flag stays set.
 */
public class DrataVelScrollListener extends RecyclerView.OnScrollListener
{
    public final DrataVelContentActivity activity;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = activity.gridLayoutManager.getChildCount();
        int totalItemCount = activity.gridLayoutManager.getItemCount();
        int pastVisiblesItems = activity.gridLayoutManager.findFirstCompletelyVisibleItemPosition();

        int firstVisibleItemOffset = pastVisiblesItems;

        if (activity.searchEditText.getText().toString().length() > 0)
        {
            if (!activity.isFetchingMore && !activity.isRequestPending)
            {
                // This fires when the visible count plus the first fully visible position reaches
                // the total. For example, 10 visible, first position 40 and total 50 gives 50 >=
                // 50.
                if ((visibleItemCount + firstVisibleItemOffset) >= totalItemCount)
                {
                    // The offset advances before the request. For example, offset 0 with limit 20
                    // asks for items starting at 20.
                    activity.searchOffset = activity.searchOffset + activity.searchLimit;
                    activity.isFetchingMore = true;

                    AppClient.searchStoreForProducts(
                            activity.storeId, activity.searchQuery, activity.searchLimit, activity.searchOffset,
                            new DrataVelSearchResultsCallback(activity, activity.searchLimit));
                }
            }
        }
        else
        {
            if (!activity.isReceivingProducts && !activity.isLastPage)
            {
                if ((visibleItemCount + firstVisibleItemOffset) >= totalItemCount)
                {
                    activity.offset = activity.offset + activity.limit;
                    activity.isReceivingProducts = true;
                    // An empty query string asks for the unfiltered product listing.
                    AppClient.searchStoreForProducts(
                            activity.storeId, "", activity.limit, activity.offset,
                            new DrataVelProductsCallback(activity, activity.limit));
                }
            }
        }
    }

    public DrataVelScrollListener(DrataVelContentActivity activity)
    {
        super();
        this.activity = activity;
    }
}
