/*
 * Collects each view it receives into the adapter's visibleViews for later hiding.
 */
package app.catalog.feed

import android.view.View

internal class TooltipViewCollector(
    private val adapter: CatalogMapAdapter
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        adapter.visibleViews.add(view)
    }
}
