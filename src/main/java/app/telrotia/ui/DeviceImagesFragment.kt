/*
 * Shows the images of one device album in a RecyclerView and pages through them on scroll.
 * initViews reads the album from the DEVICE_ALBUM argument and asks the view model for the first
 * page. Scrolling to the end requests the next page at an offset equal to the current item count.
 * The first page arrives on albumImages and later pages on moreAlbumImages, and both observers
 * pass each successful batch through one shared set of image ids, so an image already handed to
 * the adapter is not handed again.
 */
package app.telrotia.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.bundle.UiUtils
import app.device.image.DeviceAlbum
import app.device.image.DeviceImage
import app.telrotia.viewmodel.TelroTiaViewModel
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.gallery.devicepicker.ImageAdapter
import app.ui.base.BaseViewModelFragment
import app.ui.decor.DpGridSpacingItemDecoration
import app.ui.decor.Resource
import com.o1.dash101.R

class DeviceImagesFragment : BaseViewModelFragment<TelroTiaViewModel>() {
    /**
     * Ids of every image passed to the adapter, shared by both observers; it only grows, so a
     * repeated or overlapping page adds nothing.
     */
    private val loadedImageIds = HashSet<Long>()
    private lateinit var imageAdapter: ImageAdapter
    /**
     * Set from the arguments in initViews; the scroll listener reads it for each next-page
     * request.
     */
    private lateinit var album: DeviceAlbum
    override fun onCleanup() {}
    override fun getLayoutId(): Int {
        return R.layout.fragment_device_images
    }

    /**
     * The cast must succeed, and imageAdapter must be set here before initViews attaches it.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideQueryViewModel()
        val lifecycle = component.fragmentModule.fragment.lifecycle
        imageAdapter = ImageAdapter(
            lifecycle,
            UiUtils.newListForLifecycle(
                lifecycle,
                "fragment.lifecycle"
            )
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observer type 0 handles the first-page stream and type 1 the paging stream.
        viewModel.albumImages.observe(this,
            ImagesObserver(
                zeroValue,
                this
            )
        )
        viewModel.moreAlbumImages.observe(
            this,
            ImagesObserver(
                1,
                this
            )
        )
    }

    override fun initViews(view: View) {
        val imageList: RecyclerView = requireView().findViewById(R.id.image_list)
        imageList.setAdapter(imageAdapter)
        imageList.addItemDecoration(
            DpGridSpacingItemDecoration(
                imageList.getContext(),
                1,
                3
            )
        )
        imageList.addOnScrollListener(
            InfiniteScrollListener(
                imageList,
                this
            )
        )
        // Without arguments or a DEVICE_ALBUM parcelable no load starts and album stays unset; the
        // null offset selects the first-page stream.
        val bundle = arguments
        if (bundle != null) {
            val deviceAlbum = bundle.getParcelable<DeviceAlbum>("DEVICE_ALBUM")
            if (deviceAlbum != null) {
                album = deviceAlbum
                viewModel.loadImages(album, null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun trackScreen() {}
    /**
     * Handles one image stream, picked by type; successful non-empty batches are filtered by id
     * before reaching the adapter, while loading and empty results leave it unchanged.
     */
    private class ImagesObserver(
        private val type: Int,
        private val fragment: DeviceImagesFragment
    ) : Observer<Resource<ArrayList<DeviceImage>>> {
        

        override fun onChanged(resource: Resource<ArrayList<DeviceImage>>?) {
            if (type == 0) {
                if (resource != null) {
                    if (resource.isSuccess && resource.data != null && !resource.data.isEmpty()) {
                        // HashSet.add returns false for a known id. Example: a first page with ids
                        // 1, 2, 3 and then a page with 3, 4 passes only 4 to the adapter.
                        val uniqueImages = ArrayList<DeviceImage>()
                        for (image in resource.data) {
                            if (fragment.loadedImageIds.add(image.id)) {
                                uniqueImages.add(image)
                            }
                        }
                        fragment.imageAdapter.updateItems(uniqueImages)
                    }
                } else {
                    zeroValue
                    fragment.showErrorToast("Something went wrong!")
                }
            } else if (resource != null) {
                // On the paging stream only an ERROR resource shows a toast; loading and empty
                // successes are ignored.
                if (resource.isSuccess && resource.data != null && !resource.data.isEmpty()) {
                    val uniqueImages = ArrayList<DeviceImage>()
                    for (image in resource.data) {
                        if (fragment.loadedImageIds.add(image.id)) {
                            uniqueImages.add(image)
                        }
                    }
                    fragment.imageAdapter.updateItems(uniqueImages)
                } else if (resource.isError) {
                    zeroValue
                    fragment.showErrorToast("Something went wrong!")
                }
            }
        }
    }

    /**
     * Turns scroll events on imageList into next-page requests.
     */
    private class InfiniteScrollListener(
        private val imageList: RecyclerView,
        private val fragment: DeviceImagesFragment
    ) :
        RecyclerView.OnScrollListener() {
        

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val recyclerViewLayoutManager = imageList.layoutManager
            // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, is checked;
            // with any other layout manager or none, no page is requested.
            if (recyclerViewLayoutManager != null && recyclerViewLayoutManager is LinearLayoutManager) {
                // Request the next page once the last item is visible while scrolling down
                if (recyclerViewLayoutManager.itemCount > 0 && dy > 0 && recyclerViewLayoutManager.itemCount == recyclerViewLayoutManager.findLastVisibleItemPosition() + 1) {
                    // The current item count is the offset. Example: 30 items with position 29
                    // visible while dy is positive requests offset 30; several such events before
                    // new items arrive can each request it, and the id set drops the repeats.
                    fragment.viewModel.loadImages(
                        fragment.album,
                        recyclerViewLayoutManager.itemCount
                    )
                }
            }
        }
    }

    companion object {
        const val zeroValue = 0
    }
}
