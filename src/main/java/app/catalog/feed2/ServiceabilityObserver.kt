/*
 * Observes a serviceability resource for the pin code check. It drives the check button's loading
 * state, schedules a delivery estimate update 500 ms after a result that has data, and logs an
 * analytics event. Each event carries the pin code currently entered and the catalog id.
 */
package app.catalog.feed2

import android.os.Handler
import androidx.lifecycle.Observer
import app.core.bundle.UiUtils
import app.util.EventTracker
import app.ui.decor.Resource
import com.o1.dash101.R
import com.o1.shop.ui.product.ProductListActivity
import com.o1.shop.ui.view.CustomFontEditText
import com.ixneto.catalogProducts.CatalogProduct
import unnamed.DeliveryEstimateUpdater

/**
 * The observer passes itself, with the resource, to `DeliveryEstimateUpdater`.
 */
class ServiceabilityObserver<T>(@JvmField val activity: ProductListActivity, private val product: CatalogProduct) : Observer<T> {

    override fun onChanged(t: T) {
        // The cast throws if the value is not a `Resource`. After it, `t` is smart-cast for the
        // checks below.
        t as Resource<*>

        // Only the first matching state runs, in order: loading, success, error.
        when {
            t.isLoading -> activity.setCheckButtonLoading(true)

            t.isSuccess -> {
                activity.setCheckButtonLoading(false)

                // A success without data stops the loading state but schedules no update and logs
                // no event.
                if (t.hasData) {
                    // the first argument selects which update the runnable performs
                    Handler().postDelayed(DeliveryEstimateUpdater(0, this, t), 500)

                    EventTracker(activity).trackEddChecked("CATALOG_DETAILS", "SERVICEABLE",
                            UiUtils.getEditTextValue(activity.findViewById<CustomFontEditText>(R.id.pinCode), "pinCode"),
                            product.catalogueId.toString(), null)
                }
            }

            // An error with data is logged as NOT_SERVICEABLE and still schedules an update; an
            // error without data is only logged as FAILED.
            t.isError -> {
                activity.setCheckButtonLoading(false)

                if (t.hasData) {
                    Handler().postDelayed(DeliveryEstimateUpdater(1, this, t), 500)

                    EventTracker(activity).trackEddChecked("CATALOG_DETAILS", "NOT_SERVICEABLE",
                            UiUtils.getEditTextValue(activity.findViewById<CustomFontEditText>(R.id.pinCode), "pinCode"),
                            product.catalogueId.toString(), null)
                } else
                    EventTracker(activity).trackEddChecked("CATALOG_DETAILS", "FAILED",
                            UiUtils.getEditTextValue(activity.findViewById<CustomFontEditText>(R.id.pinCode), "pinCode"),
                            product.catalogueId.toString(), null)
            }
        }
    }

}
