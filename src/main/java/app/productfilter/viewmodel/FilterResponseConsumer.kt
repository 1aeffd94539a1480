/*
 * Handles a successful filter fetch. When an earlier filter is given, it marks each returned
 * category, quantity and price option that matches one already chosen, then stores a copy of that
 * filter as the applied filter. The response is published in both cases.
 */
package app.productfilter.viewmodel

import com.google.gson.Gson
import com.ixneto.productFilters.ProductFilter
import com.ixneto.productFilters.ProductFilterResponse
import io.reactivex.functions.Consumer

class FilterResponseConsumer<T>(
  private val viewModel: ProductFilterViewModel,
  private val filter: ProductFilter?
) : Consumer<T> {
  override fun accept(t: T) {
    val response = t as ProductFilterResponse
    val model = viewModel
    val currentFilter = filter
    if (currentFilter != null) {
      if (currentFilter.categories?.isNotEmpty() == true) {
        if (response.categories != null && response.categories!!.isNotEmpty()) {
          for (x in response.categories!!) {
            for (y in currentFilter.categories!!) {
              // Category ids are compared as strings; a null response id gives a null string,
              // which matches none.
              if (x.productCategoryId?.toString().equals(y.value.productCategoryId.toString())) {
                x.isSelected = true
              }
            }
          }
        }
      }

      if (currentFilter.quantityFilters?.isNotEmpty() == true) {
        if (response.quantityFilters != null && response.quantityFilters!!.isNotEmpty()) {
          for (x in response.quantityFilters!!) {
            for (y in currentFilter.quantityFilters!!) {
              // Quantity and price options match on their upper bound alone, e.g. an option with
              // maxQuantity 50 is marked if any chosen one also has 50.
              if (x.maxQuantity == y.value.maxQuantity) {
                x.isSelected = true
              }
            }
          }
        }
      }

      if (currentFilter.priceFilters?.isNotEmpty() == true) {
        if (response.priceFilters != null && response.priceFilters!!.isNotEmpty()) {
          for (x in response.priceFilters!!) {
            for (y in currentFilter.priceFilters!!) {
              if (x.maxPrice == y.value.maxPrice) {
                x.isSelected = true
              }
            }
          }
        }
      }

      // Keep a deep copy of the filter that was applied
      model.appliedFilter = Gson().fromJson(Gson().toJson(currentFilter), ProductFilter::class.java)
    }

    // Without an earlier filter, the options are posted with no marks added.
    viewModel.responseLiveData.postValue(response)
  }
}
