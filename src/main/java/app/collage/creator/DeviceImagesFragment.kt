/*
 * Shows the images of one device album in a grid, lets the user select some, and opens the collage
 * screen with them. The album comes from the fragment arguments. The first load goes to
 * `viewModel.loadImages` with null, and scrolling to the end asks for more, passing the current
 * item count. Both results arrive through `ImagesChangedObserver`, which drops ids already in
 * `addedImageIds` before appending to the adapter. Adapter selection changes switch the continue
 * button on or off, and the button gathers the selected positions into the intent.
 */
package app.collage.creator

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.image.DeviceAlbum
import app.device.image.DeviceImage
import app.telrotia.viewmodel.TelroTiaViewModel
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.ui.decor.DpGridSpacingItemDecoration
import app.ui.decor.Resource
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.collageCreator.CollageCreatorActivity
import com.o1.shop.ui.view.CustomFontButton

class DeviceImagesFragment : BaseViewModelFragment<TelroTiaViewModel>() {

    private lateinit var imageAdapter: CollageImageAdapter
    private lateinit var album : DeviceAlbum
    /**
     * Ids of every image already appended to the adapter, shared by both observers; `HashSet.add`
     * returns false for a repeat id, so an image delivered twice, by either load, is shown once.
     */
    val addedImageIds = HashSet<Long>()

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).run {
            viewModel = provideTelroTiaViewModel()
            // The adapter starts empty and only grows through `addItems`; `initViews` reads
            // `imageAdapter`, so this has to run before it.
            imageAdapter =  CollageImageAdapter(fragmentModule.fragment.lifecycle, ArrayList())
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.apply {
            // The first argument picks the branch in `ImagesChangedObserver`: 0 handles the first
            // load, where an empty result shows a dialog.
            albumImages.observe(this@DeviceImagesFragment, ImagesChangedObserver(0, this@DeviceImagesFragment))
            // Branch 1 handles the later pages, where an empty result is ignored.
            moreAlbumImages.observe(this@DeviceImagesFragment, ImagesChangedObserver(1, this@DeviceImagesFragment))
        }
    }

    override fun initViews(view: View) {

        trackScreen()
        view.findViewById<RecyclerView>(R.id.image_list).run {
            adapter = imageAdapter
            addItemDecoration(DpGridSpacingItemDecoration(context, 1, 3))
            addOnScrollListener(ImageScrollListener(this, this@DeviceImagesFragment))
        }

        view.findViewById<RecyclerView>(R.id.image_list).updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = AppUtils.dpToPx(view.context, 8f).toInt()
        }

        // True means at least one image is selected: the button is enabled at full opacity; false
        // disables it at 0.3 opacity and shows the prompt to select an image.
        imageAdapter.selectionListener = object : CollageImageAdapter.SelectionListener{
            override fun onSelectionChanged(selected: Boolean) {

                if(selected){
                    requireView().findViewById<CustomFontButton>(R.id.continue_button).let {
                        it.isEnabled = true
                        it.alpha = 1f
                        it.text = getString(R.string.continue_button)
                    }
                }else{
                    requireView().findViewById<CustomFontButton>(R.id.continue_button).let {
                        it.isEnabled = false
                        it.alpha = 0.3f
                        it.text = getString(R.string.COLLAGECREATOR_select_at_least_one_image)
                    }
                }

            }
        }

        requireView().findViewById<CustomFontButton>(R.id.continue_button).setOnClickListener {
            context?.let {
                // Collect the images at the selected adapter positions
                val selectedImages = ArrayList<DeviceImage>()
                // Positions index into the adapter's `images`, so the intent lists the images in
                // the order of `selectedPositions`.
                for (position in getImageAdapter().selectedPositions) {
                    selectedImages.add(getImageAdapter().images[position])
                }

                val intent = Intent(it, CollageCreatorActivity::class.java)
                // The reading screen must use this same extra key.
                intent.putParcelableArrayListExtra("constituentImages", selectedImages)
                startActivity(intent)

            }
        }

        requireView().findViewById<CustomFontButton>(R.id.continue_button).visibility = View.VISIBLE

        arguments?.run {
            val extraAlbum = getParcelable<DeviceAlbum>("DEVICE_ALBUM")
            // Without a `DEVICE_ALBUM` argument nothing is loaded; the list then has no items, so
            // the scroll listener never reads the unset album.
            if(extraAlbum != null) {
                album = extraAlbum
                viewModel.loadImages(album, null)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_images
    }

    private class ImagesChangedObserver(val amountError : Int, val fragment : DeviceImagesFragment) : Observer<Any>{
        override fun onChanged(imagesResource : Any?) {
            when(amountError){
                0 -> {
                    val images = imagesResource as Resource<MutableList<DeviceImage>>?
                    if (images != null) {
                        // Only a success with a non-empty list is appended, after the duplicate
                        // filter.
                        if (images.isSuccess && !images.data.isNullOrEmpty()) {
                            val filteredList = mutableListOf<DeviceImage>()
                            if (images.data != null) {
                                for (image in images.data!!) {
                                    if (fragment.addedImageIds.add(image.id)) {
                                        filteredList.add(image)
                                    }
                                }
                            }
                            fragment.getImageAdapter().addItems(filteredList)
                        }else if (images.data != null && images.data!!.isEmpty() == true) {
                            AlertDialog.Builder(fragment.activity!!, R.style.AppTheme_AlertDialog)
                                .setTitle(fragment.activity!!.getString(R.string.error))
                                .setPositiveButton(fragment.activity!!.getString(R.string.ok)
                                    , DiscardDialogClickListener(fragment))
                                .setCancelable(false)
                                .setMessage("Please download Acme product images")
                                .create().show()
                        } else if (images.isError) {
                            // Reached only for an error that carries no list; an error with an
                            // empty list takes the dialog branch above.
                            fragment.showErrorToast("Something went wrong!")
                        }
                    }

                }
                1 -> {
                    val images = imagesResource as Resource<MutableList<DeviceImage>>?
                    if (images != null) {
                        // Same as branch 0, except that an empty page shows no dialog.
                        if (images.isSuccess && !images.data.isNullOrEmpty()) {
                            val filteredList = mutableListOf<DeviceImage>()
                            if (images.data != null) {
                                for (image in images.data!!) {
                                    if (fragment.addedImageIds.add(image.id)) {
                                        filteredList.add(image)
                                    }
                                }
                            }
                            fragment.getImageAdapter().addItems(filteredList)
                        } else if (images.isError) {
                            fragment.showErrorToast("Something went wrong!")
                        }
                    }

                }
            }
        }

    }

    private class ImageScrollListener(val view: RecyclerView, val fragment: DeviceImagesFragment) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = view.layoutManager
            // `GridLayoutManager` extends `LinearLayoutManager`, so a grid passes this check; any
            // other layout manager never pages.
            if(layoutManager != null && layoutManager is LinearLayoutManager) {
                if(layoutManager.itemCount > 0){
                    // Loads the next page when the last item is visible; e.g. 30 items with
                    // position 29 visible calls `loadImages(album, 30)`. Every scroll event at the
                    // end repeats the call, and the id filter absorbs any duplicates.
                    if(layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1){
                        fragment.viewModel.loadImages(fragment.album, layoutManager.itemCount)
                    }
                }
            }
        }
    }

    fun getImageAdapter(): CollageImageAdapter {
        return this.imageAdapter
    }

    /** Closes the image picker: the screen this grid fills. */
    fun finishFragment() {
        activity?.finish()
    }

    override fun trackScreen(){

        // Throws if the fragment is not attached; it runs from `initViews`, while the view exists.
        val mContext = context!!
        val eventProperties = HashMap<String, Any>()
        eventProperties["PAGE_NAME"] = "IMAGE_SELECTOR_PAGE"
        // Analytics failures are reported instead of ending the screen.
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(mContext)
            val pageViewProperties = analyticsTracker.buildEventProperties(eventProperties)
            analyticsTracker.sendEvent("PAGE_VIEWED", pageViewProperties, true)
            val eventName = hashMapOf("eventName" to "PAGE_VIEWED")
            // The same page properties are logged a second time, as JSON strings of the event name
            // and properties.
            logAnalyticsEvent(mContext, Gson().toJson(eventName), Gson().toJson(eventProperties))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

    }

    companion object {
        const val DEFAULT_TAG = 0
    }
}
