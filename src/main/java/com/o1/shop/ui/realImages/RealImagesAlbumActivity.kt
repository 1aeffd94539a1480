/*
 * Shows a catalog's real images in a three-column grid, loading them page by page through the view
 * model and opening a single-image viewer when one is tapped. initViews takes the catalog id,
 * name, product and image count from saved state or the launching intent, logs a navigation event,
 * requests the first page and wires up the adapter and scroll listener. observeViewModel toggles
 * the progress bar and pushes successful album results into the adapter. The nested scroll
 * listener asks for more pages near the end of the list, and onActivityResult applies the images
 * and position returned by the viewer.
 */
package com.o1.shop.ui.realImages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseActivity
import app.ui.realimages.RealImagesAlbumViewModel
import app.gallery.images.AlbumsAdapter
import app.gallery.images.OnItemClickListener
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.ui.decor.DpGridSpacingItemDecoration as GridSpacingItemDecoration
import com.o1.dash101.R
import com.ixneto.catalogProducts.CatalogProduct
import com.ixneto.catalogProducts.RealImage
import com.google.gson.Gson
import javax.inject.Inject
import org.parceler.Parcels
import kotlinx.android.synthetic.main.activity_real_images_album.*

class RealImagesAlbumActivity : BaseActivity<RealImagesAlbumViewModel>() {

    // Shared by initViews, observeViewModel and onActivityResult, so all album updates go through
    // this one adapter.
    @Inject
    lateinit  var realImageAdapter : AlbumsAdapter
    var catalogProduct: CatalogProduct? = null
    var realImageCount : Long =0L
    var catalogId: String = ""
    var catalogName: String  = ""

    override fun getLayoutRes(): Int = R.layout.activity_real_images_album

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun onSessionCleared() {

    }

    override fun onReturnFromBackground() {

    }

    override fun observeViewModel(){
        super.observeViewModel()
        // The intent's id is the default; initViews replaces it with a saved id when one exists.
        catalogId = intent.getStringExtra(CATALOG_ID)
        viewModel.isLoading.observe(this, androidx.lifecycle.Observer {
            if (it != null)
                // A null loading value leaves the progress bar as it is.
                progress_bar.visibility = if (it) VISIBLE else GONE
        })
        // With a blank id no albums are observed and the progress bar is hidden.
        if (!catalogId.isBlank()) {
            viewModel.albumsLiveData.observe(this, androidx.lifecycle.Observer {
                // Null or unsuccessful results are dropped, so the adapter keeps the items it
                // already shows.
                if (it != null && it.isSuccess) {
                    realImageAdapter.updateItems(it.data!!.toMutableList())
                }
            })
        }else  progress_bar.visibility = GONE
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The same context map feeds both analytics calls below.
        val zContextMap: HashMap<String, Any?> = HashMap()
        zContextMap["PAGE_NAME"] = REAL_IMAGE_PAGE
        // Any analytics failure is only reported, so screen setup still runs.
        try {

            val zAnalyticsTracker = AnalyticsTracker.getInstance(this)
            zAnalyticsTracker.sendEvent("NAVIGATE_TO_REAL_IMAGE_GALLERY", zAnalyticsTracker.buildEventProperties(zContextMap), true)

            val zHashMap = hashMapOf("eventName" to "NAVIGATE_TO_REAL_IMAGE_GALLERY")

            logAnalyticsEvent(
                    this,
                    Gson().toJson(zHashMap),
                    Gson().toJson(zContextMap)
            )

        } catch (oException: Exception) {
            AnalyticsErrorReporter.reportException(oException)
        }
        setSupportActionBar(app_toolbar)
        // Saved state takes priority; for the name the intent comes next, then the current value.
        catalogId = savedInstanceState?.getString(CATALOG_ID) ?: catalogId
        catalogName = savedInstanceState?.getString(CATALOG_NAME) ?: intent?.getStringExtra(CATALOG_NAME) ?: catalogName
        val item :Parcelable? = intent?.extras?.getParcelable("CATALOG_PRODUCT_OBJECT")
        // If no product was passed this stays null and taps on images do nothing.
        catalogProduct = Parcels.unwrap(item )
        realImageCount = intent.getLongExtra("REAL_IMAGE_COUNT",0L)
        // For example, a count of 12 gives the resource string followed by " (12)".
        app_toolbar.title = resources.getString(R.string.CATALOGFEED_realImagesFromResellers) + " (" + realImageCount + ")"


        // Only the first page is requested here; later pages come from RealImagesScrollListener.
        viewModel.fetchPage(catalogId)

        realImageAdapter.listener = object : OnItemClickListener<RealImage> {
            override fun onItemClick(items: List<RealImage>, position: Int) {
                if(catalogProduct!=null) {
                    startActivityForResult(
                            RealImageActivity.createIntent(
                                    applicationContext,
                                    catalogProduct,
                                    catalogName,
                                    catalogId,
                                    ArrayList<RealImage>(items),
                                    position,
                                    realImageCount
                            ), REQUEST_CODE_REAL_IMAGES
                    )
                }
            }
        }

        real_images.layoutManager = GridLayoutManager(real_images.context, 3)
        real_images.adapter = realImageAdapter

        // The 3 matches the grid's span count set above.
        real_images.addItemDecoration(GridSpacingItemDecoration(real_images.context!!,  1, 3))

        real_images.addOnScrollListener(RealImagesScrollListener(real_images, this))

        real_images.setHasFixedSize(true)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the viewer's own request with an OK result is handled; everything else goes to the
        // superclass.
        if (requestCode == REQUEST_CODE_REAL_IMAGES && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val resultImages = data.getSerializableExtra("real_images_preview") as ArrayList<RealImage>?
                if (resultImages != null && resultImages.size > 0) {
                    realImageAdapter.updateItems(resultImages)
                }
                // Without a selection extra the default of 0 scrolls back to the first image.
                val selectedImagePosition: Int = data.getIntExtra("real_images_selection", 0)
                real_images.scrollToPosition(selectedImagePosition)

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (android.R.id.home == item.itemId) {
                onBackPressed()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // Only the id is restored here; the name is read back in initViews.
        catalogId = savedInstanceState?.getString(CATALOG_ID) ?: catalogId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These two values are what initViews and onRestoreInstanceState read back after
        // recreation.
        outState.putString(CATALOG_ID, catalogId)
        outState.putString(CATALOG_NAME, catalogName)
    }

    // Asks the view model for the next page once the last item becomes visible.
    internal class RealImagesScrollListener constructor(
            private val recyclerView: RecyclerView,
            private val activity: RealImagesAlbumActivity
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = this.recyclerView.layoutManager

            // GridLayoutManager is a subclass of LinearLayoutManager, so the grid set in initViews
            // passes this check.
            if (layoutManager is LinearLayoutManager) {

                // With 30 items, the last visible position must be 29 before more are loaded; 29 +
                // 1 == 30.
                if (layoutManager.itemCount > 0 && layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1) {
                        // Fetching only when loading is known to be false and more pages remain
                        // stops repeated scroll events from starting duplicate requests.
                        if (activity.viewModel.isLoading.value != null && activity.viewModel.isLoading.value == false && activity.viewModel.hasMore) {
                            activity.viewModel.fetchPage(activity.catalogId)
                        }
                }
            }
        }
    }


    companion object {


        const val CATALOG_ID = "CATALOG_ID"
        const val CATALOG_NAME = "CATALOG_NAME"
        const val REAL_IMAGE_PAGE = "REAL_IMAGE_PAGE"
        /**
         * Matched in onActivityResult to recognise the viewer's reply.
         */
        private const val REQUEST_CODE_REAL_IMAGES = 16

    }

}
