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
import io.reactivex.Completable
import io.reactivex.Single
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
        for (currentFilterOption in arrayOf(FilterOption.CategoryFilter, FilterOption.RatingFilter, FilterOption.PriceRangeFilter)) {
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
                            category.isSelected = filter.category!!["categoryId"] == category.id
                            category
                        }
                    else it
                }
                .doOnSubscribe { categoriesStatus.postValue(Resource.loading()) }
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe({
                    categoriesStatus.postValue(Resource(ResourceStatus.SUCCESS, it))
                }, {
                    categoriesStatus.postValue(Resource(ResourceStatus.ERROR, null))
                    handleError(it)
                }))
        return categoriesStatus
    }

    /**
     * Takes over the filter the feed had applied, so the screen opens with its choices ticked.
     */
    fun setAppliedFilter(applied: Filter?) {
        filter.clearFilter()
        applied?.let {
            filter.prices = it.prices?.let { prices -> HashSet(prices) } ?: hashSetOf()
            filter.rating = it.rating
            filter.category = it.category?.let { category -> HashMap(category) }
            filter.categoryNames = it.categoryNames?.let { names -> HashMap(names) }
        }
    }

    /**
     * Clears every filter and reloads the categories, posting the progress on resetStatus.
     */
    fun clearFilters() {
        compositeDisposable.add(Completable.create(ResetFiltersCompletable(this))
                .doOnSubscribe(ResetLoadingConsumer(this))
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(ResetSuccessAction(this), ResetErrorConsumer(this)))
    }

    /**
     * Groups the sub-categories of the tapped category with their leaf-categories.
     */
    fun fetchSubCategories(category: Category) {
        compositeDisposable.add(Single.create(CategoryExpandObservable<ArrayList<ExpandableCategory>>(this, category))
                .doOnSubscribe(ShowLoadingConsumer(this))
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(CategoriesSuccessConsumer(this), CategoriesErrorConsumer(this)))
    }

    /**
     * Stores the chosen row of the category: its "Show all" rows stand for the whole category or
     * sub-category, any other row for a leaf-category of the sub-category it sits under.
     */
    fun setCategoryFilter(category: Category, item: ExpandableCategory) {
        val isWholeCategory = item.parent == null || item.parent == category.id
        val subCategoryId = if (isWholeCategory) (if (item.id == category.id) "" else item.id) else item.parent!!
        val leafCategoryId = if (!isWholeCategory && item.parent != item.id) item.id else ""
        if (item.isSelected) {
            filter.category = hashMapOf(Filter.CATEGORY_PARENT to category.id, Filter.CATEGORY_SUB to subCategoryId,
                    Filter.CATEGORY_LEAF to leafCategoryId)
            filter.categoryNames = hashMapOf("CATEGORY_NAME" to category.name,
                    "SUB_CATEGORY_NAME" to (item.parentName ?: ""),
                    "LEAF_CATEGORY_NAME" to if (leafCategoryId.isEmpty()) "" else item.name)
        } else {
            // Tapping the selected row again clears the category filter.
            filter.category = null
            filter.categoryNames = null
        }
        filtersLiveData.value = FilterOption.PriceRangeFilter.apply {
            count = if (filter.category.isNullOrEmpty()) 0 else 1
        }
    }

    /**
     * A null rating clears the rating filter.
     */
    fun setRating(rating: Int?) {
        filter.rating = rating
        filtersLiveData.value = FilterOption.RatingFilter.apply { count = if (rating == null) 0 else 1 }
    }
}
