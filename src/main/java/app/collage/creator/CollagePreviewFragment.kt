/*
 * Shows one collage image large, with a horizontal strip of related images for choosing which one
 * to preview. injectDependencies creates the view model and the adapter. initViews reads the
 * arguments, shows the passed-in image, sets up the strip and asks the view model for the
 * collage's files. observeViewModel replaces the strip contents when a successful, non-empty list
 * arrives. Picking an item reloads the large image through Glide and notifies imageChangeListener
 * if it is set.
 */
package app.collage.creator

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.StateHolderProvider
import app.factory.generateCollagesFolderPath
import app.factory.getFileUri
import app.ui.base.BaseViewModelFragment
import app.util.AppUtils
import app.util.ViewModelFactory
import app.ui.decor.GridSpacingItemDecoration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import com.o1.shop.utils.DynamicHeightImageView
import com.ixneto.collagecreator.Collage
import java.io.File

class CollagePreviewFragment : BaseViewModelFragment<CollagePreviewViewModel>(), ShareFileHelper {

    /**
     * Read from the arguments; while it stays null, no file list is fetched.
     */
    private var collage: Collage? = null
    /**
     * Only the second component is used here, as the address that Glide loads.
     */
    private var currentImage: Pair<String, String>? = null
    /**
     * Assigned in injectDependencies; initViews reads it, so injection has to run first or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var collagePreviewItemsAdapter: CollageBackgroundAdapter
    private var imageChangeListener: ((Pair<String, String>) -> Unit)? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun trackScreen() {
    }

    override fun onCleanup() {
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent

        val appComponent = component.fragmentModule
        val schedulerProvider = component.appComponent.schedulerProvider()
        val compositeDisposable = component.appComponent.compositeDisposable()
        val networkErrorMapper = component.appComponent.networkErrorMapper()
        val repository = component.provideCollageCreatorRepository()

        val viewModelFactory = ViewModelFactory(
            CollagePreviewViewModel::class,
            StateHolderProvider(
                schedulerProvider,
                compositeDisposable,
                networkErrorMapper,
                repository
            )
        )

        // Scoped to appComponent.fragment, so the same view model instance is returned for that
        // owner while it lives.
        viewModel = ViewModelProvider(
            appComponent.fragment,
            viewModelFactory
        ).get(CollagePreviewViewModel::class.java)

        appComponent.fragment.lifecycle.apply {
            // Inside apply, this is the fragment's Lifecycle, which is handed to the adapter.
            collagePreviewItemsAdapter = CollageBackgroundAdapter(this, ArrayList())
        }

    }

    /**
     * Returns true for any existing path, including a directory, without checking the content.
     */
    override fun isImageFile(url: String): Boolean {
        return File(url).exists()
    }

    override fun getStoragePath(): String {
        return generateCollagesFolderPath()
    }

    override fun getLayoutId() = R.layout.fragment_collage_preview

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.previewLiveData.observe(this, Observer {

            // Error results carry null data and are ignored, as are empty lists. In those cases
            // the strip keeps its earlier contents, such as the single image seeded in initViews.
            if (it != null && it.isSuccess) {

                val items = it.data

                if (items != null && !items.isEmpty()) {
                    collagePreviewItemsAdapter.updateItems(items)
                }

            }

        })
    }

    override fun initViews(view: View) {

        arguments?.let {
            collage = it.getSerializable("COLLAGE_INFO") as Collage
            // The safe cast leaves currentImage null if the key is missing or holds another type.
            currentImage = it.getSerializable("CURRENT_IMAGE") as? Pair<String, String>
        }
        // Seeds the strip with just the current image, so it shows something before the fetch
        // returns.
        currentImage?.let {
            loadPreviewImage(it.second)
            collagePreviewItemsAdapter.updateItems(listOf(it))
        }
        collagePreviewItemsAdapter.onItemSelected = ::changePreviewImage
        requireView().findViewById<RecyclerView>(R.id.collage_details_list).apply {
            // 8dp converted to pixels sets the gap between strip items.
            addItemDecoration(AppUtils.dpToPx(context!!, 8f).toInt().let { spacing ->
                GridSpacingItemDecoration(
                    spacing
                )
            })
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = collagePreviewItemsAdapter
        }
        // Uses the same folder path that getStoragePath returns.
        collage?.let { viewModel.fetchFileList(it.collageId, generateCollagesFolderPath()) }
    }

    override fun getShareUri(context: Context, url: String): Uri? {
        return getFileUri(context, url)
    }

    fun changePreviewImage(item: Pair<String, String>) {
        loadPreviewImage(item.second)
        imageChangeListener?.invoke(item)
    }

    /**
     * On failure the gallery drawable is shown, and DiskCacheStrategy.ALL caches both the source
     * and the transformed result.
     */
    private fun loadPreviewImage(url: String) {
        Glide.with(requireContext()).load(url)
            .error(AppCompatResources.getDrawable(requireContext(), R.drawable.ab_add_from_gallery))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(requireView().findViewById<DynamicHeightImageView>(R.id.collage_image))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
