/*
 * Receives the store summary after StoreSummaryHandler has cached its values.
 */
package app.store;

import com.ixneto.store.StoreSummary;

public interface StoreSummaryListener {
    void onStoreSummaryLoaded(StoreSummary summary);
}
