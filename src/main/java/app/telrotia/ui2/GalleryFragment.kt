/*
 * Shows the device's video albums in a three-column grid. initViews creates the adapter and starts
 * an RxJava load on the io scheduler, whose consumers post loading, success or error states into
 * the view model's albums LiveData. observeViewModel reacts to each state: it toggles the progress
 * bar, sets up the grid and fills the adapter, or shows an error toast. adapter stays null until
 * initViews runs, and the observer skips adapter calls while it is null.
 */
package app.telrotia.ui2

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.device.image.AlbumSource
import app.factory.LoyaltyProvider
import app.ui.base.BaseViewModelFragment
import app.util.ViewModelFactory
import app.ui.decor.DpGridSpacingItemDecoration
import com.o1.dash101.R
import io.reactivex.Single
import kotlinx.android.synthetic.main.fragment_device_video_gallery.view.*
import java.util.Collections

class GalleryFragment : BaseViewModelFragment<GalleryViewModel>() {
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // get fragmentModule from current fragmentComponent
        val fragmentModule = (fragmentComponent as ViewModelFactoryComponent).fragmentModule
        val appComponent = fragmentComponent.appComponent
        val schedulerProvider = appComponent.schedulerProvider()
        val compositeDisposable = appComponent.compositeDisposable()
        val networkHelper = appComponent.networkHelper()
        val galleryProvider = appComponent.galleryProvider()

        // The view model is scoped to the module's fragment, so ViewModelProvider returns the same
        // GalleryViewModel for that owner instead of building a new one each time.
        viewModel = ViewModelProvider(fragmentModule.fragment, ViewModelFactory(GalleryViewModel::class,
                LoyaltyProvider(schedulerProvider, compositeDisposable, networkHelper, GalleryRepository(galleryProvider)))
        ).get(GalleryViewModel::class.java)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_video_gallery
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.albums.observe(this, Observer {
            it?.let { it ->
                requireView().progress_bar.visibility = if (it.isLoading) View.VISIBLE else View.GONE
                if (it.isSuccess) {
                    // RecyclerView.Adapter throws if stable ids are changed while observers are
                    // registered, so this is done only before the adapter is attached.
                    if (adapter?.hasObservers() == false) adapter?.setHasStableIds(true)
                    requireView().recycler_video_gallery.visibility = View.VISIBLE
                    requireView().recycler_video_gallery.setHasFixedSize(true)
                    requireView().recycler_video_gallery.setItemViewCacheSize(20)
                    requireView().recycler_video_gallery.layoutManager = GridLayoutManager(requireView().recycler_video_gallery.context, 3)
                    requireView().recycler_video_gallery.adapter = adapter
                    requireView().recycler_video_gallery.addItemDecoration(DpGridSpacingItemDecoration(requireView().recycler_video_gallery.context, 1, 3))
                    adapter?.update(it.data?.toList() ?: Collections.emptyList())
                } else if (it.isError) {
                    showErrorToast("Something went wrong!")
                }
            }
        })
    }

    var adapter: GalleryAdapter? = null

    override fun initViews(view: View) {
        adapter = GalleryAdapter()
        requireView().recycler_video_gallery.visibility = View.GONE

        // load the video albums of the device folder
        viewModel.compositeDisposable.add(
                Single.create(AlbumSource(viewModel.repository.galleryProvider, "Shop101_VIDEO"))
                        .doOnSubscribe(LoadingConsumer(viewModel))
                        .doOnError(LogErrorConsumer)
                        .subscribeOn(viewModel.schedulerProvider.io())
                        .subscribe(AlbumsLoadedConsumer(viewModel), ErrorStateConsumer(viewModel))
        )

    }

    override fun trackScreen() {

    }

    override fun onCleanup() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
