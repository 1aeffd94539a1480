/*
 * Shows the cached product categories in a list and finishes with the one the user taps, or opens
 * CategoryUploadActivity under request code 198 to create a new one. injectComponent supplies the
 * view model and the LinearLayoutManager that initViews attaches, so it must run before initViews.
 * A newly created category comes back through onActivityResult, is inserted into the cached list
 * and saved, then leaves through the same finishWithCategory path as a tapped one, with a flag
 * telling the two cases apart.
 */
package com.o1.shop.ui.ixreRo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ixrero.DirectShipmentViewModel
import app.ixrero.FinishClickListener
import app.ixrero.ProductCategoryAdapter
import app.factory.ProviderFactories
import app.ui.base.BaseActivity
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.activity.CategoryUploadActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.store.ProductCategory
import org.parceler.Parcels

class ProductCategorySelectionActivity : BaseActivity<DirectShipmentViewModel>() {

    /**
     * Lateinit: reading it in initViews before injectComponent assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    private val categories = ArrayList<ProductCategory>()

    private var categoryAdapter: ProductCategoryAdapter? = null

    override fun initViews(savedInstanceState: Bundle?) {
        toolbar = findCachedView(R.id.new_toolbar)
        setupToolbar(toolbar!!, this, R.layout.layout_top_toolbar_white, 0)

        val backButton = findCachedView<ImageView>(R.id.backButton)
        backButton!!.setOnClickListener(FinishClickListener(this))

        val titleTextView = findCachedView<CustomTextView>(R.id.titleToolbar)
        titleTextView!!.text = titleTextView.resources.getString(R.string.select_product_category)
        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.grey_shade_4))

        // Filled once from the cache and never refreshed, since creating a category finishes this
        // screen instead of returning to the list.
        categories.addAll(AppUtils.getCachedCategories(this))

        val createNewCategoryTextView = findCachedView<CustomTextView>(R.id.text_view_create_new_category)
        createNewCategoryTextView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 198 is the request code for creating a new category
                startActivityForResult(CategoryUploadActivity.createIntent(this@ProductCategorySelectionActivity),
                        198)
            }
        })

        // The adapter starts empty and receives the cached list through addItems; a tap returns
        // that category with isNewCategory false.
        categoryAdapter = ProductCategoryAdapter(lifecycle, ArrayList())
        val recyclerView = findCachedView<RecyclerView>(R.id.recycler_view_categories)
        recyclerView!!.adapter = categoryAdapter
        recyclerView.layoutManager = linearLayoutManager
        categoryAdapter?.addItems(categories)
        categoryAdapter?.onCategoryClick = { finishWithCategory(it, false) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_product_category_selection
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent
        viewModel = component.provideProfileRepository()
        linearLayoutManager = ProviderFactories.createActivityLayoutManager(component.module)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 198) {
            // Cancelled results, results without extras, and results that arrive while the
            // activity is already finishing are dropped without touching the cache.
            if (isFinishing || resultCode != Activity.RESULT_OK || data?.extras == null) {
                return
            }

            val extras = data!!.extras
            val category = Parcels.unwrap<ProductCategory>(extras!!.getParcelable("category"))
            // getInt yields 0 when the key is missing, which puts the category at the front; a
            // position above the cached list size makes add throw IndexOutOfBoundsException.
            val position = extras.getInt("position")
            if (category.productCategoryStatus.equals("default", ignoreCase = true)) {
                AppUtils.setDefaultCategory(category.productCategoryName, this)
            }

            // Rereads the stored list rather than using the field, so what is saved matches
            // storage: a cache of 3 with position 1 becomes 4 entries with the new category
            // second.
            val categories = AppUtils.getCachedCategories(this)
            categories.add(position, category)
            AppUtils.saveCategories(this, categories)
            finishWithCategory(category, isNewCategory = true)
        }
    }

    override fun onReturnFromBackground() {
    }

    override fun onSessionCleared() {
    }

    fun finishWithCategory(category: ProductCategory, isNewCategory: Boolean) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_CATEGORY_KEY, Parcels.wrap(category))
        bundle.putBoolean(EXTRA_IS_NEW_CATEGORY, isNewCategory)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Memoizes findViewById per id in a lazily created map; a null result is stored but still
     * counts as a miss, so a missing view is searched for again on every call. The cast to T is
     * unchecked.
     */
    private fun <T : View> Activity.findCachedView(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<T>(id)
            viewCache!![id] = view
        }
        return view as T?
    }

    companion object {

        private val TAG = ProductCategorySelectionActivity::class.java.simpleName

        /**
         * Keys under which the caller reads the result Intent built in finishWithCategory.
         */
        var EXTRA_CATEGORY_KEY = "PRODUCT_CATEGORY_SELECTED"
        var EXTRA_IS_NEW_CATEGORY = "IS_NEW_CATEGORY"
    }
}
