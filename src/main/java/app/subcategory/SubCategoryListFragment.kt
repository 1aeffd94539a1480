/*
 * Shows one category's subcategories as a vertical list with an optional banner carousel above it.
 * injectDependencies must run first, since it builds the view model through a factory and creates
 * the layout manager and main adapter used later. initViews attaches the adapter, shows
 * categoryName and posts any preset subCategoryList and bannerList into the view model. The
 * observers then fill the adapter and either set up the carousel or hide its card. The public
 * fields must be set before initViews for them to take effect.
 */
package app.subcategory

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.carouselViewLib.CarouselView
import com.ixneto.catalogs.CategoryBannerItem
import com.ixneto.catalogs.IxbeTixSubCategory

class SubCategoryListFragment : BaseViewModelFragment<SubCategoryViewModel>() {


    lateinit var linearLayoutManager : LinearLayoutManager
    @JvmField
    var subCategoryList: MutableList<IxbeTixSubCategory>? = null
    var bannerList: MutableList<CategoryBannerItem>? =null
    var categoryId:Long =0
    var showBanners:Boolean = false
    var categoryName:String = ""

    lateinit var subCategoryMainAdapter :SubCategoryMainAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_category
    }


    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        fragmentComponent as ViewModelFactoryComponent
        val schedulerProvider = fragmentComponent.appComponent.schedulerProvider()
        val compositeDisposable = fragmentComponent.appComponent.compositeDisposable()
        val networkHelper = fragmentComponent.appComponent.networkErrorMapper()
        // The provider returns the existing SubCategoryViewModel for this owner if there is one,
        // and calls the lambda only to construct a new one.
        viewModel = ViewModelProvider(fragmentComponent.fragmentModule.fragment, ViewModelFactory(
                SubCategoryViewModel::class) {
                SubCategoryViewModel(schedulerProvider, compositeDisposable, networkHelper)
            })
                .get(SubCategoryViewModel::class.java)

        linearLayoutManager = fragmentComponent.fragmentModule.createFragmentLayoutManager()

        val lifecycle: Lifecycle = fragmentComponent.fragmentModule.fragment.lifecycle
        subCategoryMainAdapter= SubCategoryMainAdapter(lifecycle,ArrayList())
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The id and name are copied into the adapter before updateItems because the adapter hands
        // them to each view holder it creates.
        viewModel.subCategoryListLiveData.observe(this, Observer { appDataList ->
            subCategoryMainAdapter.categoryId = categoryId
            subCategoryMainAdapter.categoryName = categoryName
            subCategoryMainAdapter.updateItems(appDataList)
        })

        // The carousel is configured only when showBanners is true and the posted list is
        // non-empty; in every other case its card is hidden. This runs only if initViews posted a
        // non-null bannerList.
        viewModel.bannerListLiveData.observe(this, Observer { bannerList ->
            if (showBanners && bannerList.isNotEmpty()) {
                val carousel: CarouselView = requireView().findViewById(R.id.subCategoryCarouselView)
                carousel.slideInterval = 4000
                carousel.setViewListener(CarouselBannerViewFactory(this, bannerList))
                carousel.setCustomOffscreenPageLimit(2)
                carousel.setPageCount(bannerList.size)
                carousel.setImageClickListener(CarouselBannerClickListener(carousel, this,
                    bannerList))
            }
            else{
                val cardviewLayout : CardView = requireView().findViewById(R.id.cvCarouselView)
                cardviewLayout.visibility=  View.GONE
            }
        })
    }

    override fun initViews(view: View) {
        val rvSubCategoryName:RecyclerView = requireView().findViewById(R.id.rvSubCategoryName)
        rvSubCategoryName.layoutManager=linearLayoutManager
        rvSubCategoryName.adapter = subCategoryMainAdapter

        val tvCategoryName:AppCompatTextView = requireView().findViewById(R.id.tvCategoryName)
        tvCategoryName.text=categoryName

        if(subCategoryList!=null){
            // postValue delivers asynchronously to the observers registered in observeViewModel; a
            // null field leaves the LiveData unset, so the list stays empty.
            viewModel.subCategoryListLiveData.postValue(subCategoryList)
        }

        if(bannerList!=null){
            viewModel.bannerListLiveData.postValue(bannerList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun trackScreen() {
    }

    companion object {
        private val TAG:String= SubCategoryListFragment::class.java.simpleName
    }
}
