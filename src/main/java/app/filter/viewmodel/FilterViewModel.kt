package app.filter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.filters.adapter.FilterOption
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.ixreTra.Category
import com.ixneto.filters.ExpandableCategory
import com.ixneto.filters.Filter
import com.ixneto.filters.Price
import io.reactivex.disposables.CompositeDisposable

class FilterViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper, private val repository: CategoryRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val filtersLiveData = MutableLiveData<FilterOption?>()
    val resetStatus = MutableLiveData<Resource<Void>>()
    val categoriesStatus = MutableLiveData<Resource<List<Category>>>()
    val expandableCategoriesStatus = MutableLiveData<Resource<ArrayList<ExpandableCategory>>>()
    val priceRanges = arrayOf(Price(max = 400), Price(400, 600), Price(600, 800),
            Price(800, 1000), Price(1000, 2000), Price(2000, null))
    val filter = Filter()

    override fun initialize() {
    }

    /**
     * Clears the currently applied filters and resets the count of each filter option.
     */
    fun resetFilters() {
        filter.clearFilter()
        for (currentFilterOption in arrayOf(FilterOption.Category, FilterOption.Price, FilterOption.Sort)) {
            currentFilterOption.count = 0
        }
        filtersLiveData.postValue(null)
    }

    /**
     * Loads the category hierarchy, marking the category selected in the filter.
     */
    fun loadCategories(): LiveData<Resource<List<Category>>> {
        compositeDisposable.add(repository.networkService.doGetCategoryHierarchyCall(0, 0).cache()
                .map {
                    if (filter.category != null)
                        it.map { category ->
                            category.selected = filter.category!!["categoryId"] == category.id
                            category
                        }
                    else it
                }
                .doOnSubscribe { categoriesStatus.postValue(Resource.loading()) }
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe({
                    categoriesStatus.postValue(Resource(ResourceStatus.SUCCESS, it))
                }, {
                    categoriesStatus.postValue(Resource(ResourceStatus.ERROR, null))
                    handleError(it)
                }))
        return categoriesStatus
    }
}
