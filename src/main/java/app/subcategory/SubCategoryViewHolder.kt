/*
 * Renders one subcategory row with its name, a three-column grid of leaf categories and a View All
 * link. injectComponent must run before bindView, because it creates the row's view model,
 * lifecycle registry and child adapter. bindView observes the row's dataLiveData, and each
 * emission records the subcategory id and name and reloads the grid. The View All click reads
 * those recorded fields, logs a click event and opens LeafFeedActivity for the whole subcategory.
 */
package app.subcategory

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.factory.logAnalyticsEvent
import app.ixbetix.leaf.LeafCategoryAdapter
import app.ui.base.BaseViewHolder
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.catalogs.IxbeTixLeafCategory
import com.ixneto.catalogs.IxbeTixSubCategory
import com.google.gson.Gson
class SubCategoryViewHolder(parent: ViewGroup, var parentCategoryId: Long,
                            var categoryName:String) :
        BaseViewHolder<IxbeTixSubCategory, SubCategoryItemViewModel>(R.layout.layout_sub_category_list_items, parent) {



    var subCategoryId:Long=0
    private lateinit var childAdapter: LeafCategoryAdapter
    var subCategoryName=""

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).let {


            viewModel = SubCategoryItemViewModel(schedulerProvider = it.parentComponent
                    .schedulerProvider()
                    , compositeDisposable = it.parentComponent.compositeDisposable(),
                    networkHelper = it.parentComponent.networkErrorMapper())

            lifecycleRegistry = it.lifecycleRegistryProvider.get()
            // Built with the lifecycle registry of the module's view holder and an empty list;
            // bindView fills it from each emitted subcategory.
            childAdapter = LeafCategoryAdapter(it.module.viewHolder.lifecycleRegistry,ArrayList<IxbeTixLeafCategory>())
        }
    }

    fun getChildAdapter(): LeafCategoryAdapter {
        return childAdapter
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer { subCategoryItem ->
            subCategoryItem.let { subCategory->
                subCategoryId = subCategory.ixbeTixSubCategoryId
                subCategoryName = subCategory.ixbeTixSubCategoryName
                val ctv_sub_category_name:CustomTextView = itemView.findViewById(R.id.ctv_sub_category_name)
                ctv_sub_category_name.text = subCategory.ixbeTixSubCategoryName
                val rvChildSubCategory:RecyclerView = view.findViewById(R.id.rv_child_subcategory)

                // The layout manager and adapter are reassigned on every emission. With three
                // columns, seven leaf categories take three rows.
                rvChildSubCategory.layoutManager = GridLayoutManager(view.context, 3)
                rvChildSubCategory.adapter = getChildAdapter()

                getChildAdapter().refresh()
                getChildAdapter().setChildCategoryInfo(parentCategoryId, subCategory.ixbeTixSubCategoryId,
                        categoryName, subCategory.ixbeTixSubCategoryName)
                getChildAdapter().updateItems(subCategory.ixbeTixMasterProductCategoryList)
            }
        })
        // The listener is set once per bindView and reads subCategoryId and subCategoryName at
        // click time, so it uses the latest emission's values; before any emission these are 0 and
        // empty.
        itemView.findViewById<TextView>(R.id.ctv_view_all).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        val context: Context = itemView.context
                        val scVName : String = subCategoryName

                        val eventProperties = hashMapOf<String, Any>("VIEW_NAME" to "VIEW_ALL",
                            "VIEW_TYPE" to "TEXT_VIEW")
                        eventProperties["SUBCATEGORY_NAME"] = scVName

                        try {
                            val analyticsTracker = AnalyticsTracker.getInstance(context)
                            analyticsTracker.sendEvent("USER_CLICKED_VIEW",
                                    analyticsTracker.buildEventProperties(eventProperties), true)
                            val firebaseMap = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                            logAnalyticsEvent(context, Gson().toJson(firebaseMap),Gson().toJson(eventProperties))
                        } catch (e: Exception) {
                            // An analytics failure is only reported, and the activity below is
                            // started regardless.
                            AnalyticsErrorReporter.reportException(e)
                        }
                        // leafCategoryId is passed as 0 on this path.
                        val subCategoryOrderIntent : Intent = LeafFeedActivity.newIntent(context = view.context!!,
                                categoryId = parentCategoryId,
                                subCategoryId=subCategoryId,
                                categoryName=categoryName, subCategoryName=subCategoryName,
                                leafCategoryId = 0)
                        view.context.startActivity(subCategoryOrderIntent)

                    }
                })
    }
}
