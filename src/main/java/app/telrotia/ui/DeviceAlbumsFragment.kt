/*
 * Shows the device's photo albums in a RecyclerView, driven by the shared view model. initViews
 * starts the load on the IO scheduler, with consumers that post loading, success or error into
 * viewModel.albums. observeViewModel turns each posted Resource into UI: a spinner while loading,
 * a filled adapter on success, a toast on error. With a fromCollage argument the list is cut to
 * the app's own album, which is then selected in the host activity, or a dialog ends the screen if
 * that album is absent.
 */
package app.telrotia.ui

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.bundle.UiUtils
import app.device.image.DeviceAlbum
import app.device.image.DeviceAlbumsLoader
import app.telrotia.viewmodel.AlbumsErrorConsumer
import app.telrotia.viewmodel.AlbumsErrorLogger
import app.telrotia.viewmodel.AlbumsSuccessConsumer
import app.telrotia.viewmodel.TelroTiaViewModel
import app.telrotia.viewmodel.ShowLoadingConsumer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.gallery.devicepicker.AlbumAdapter
import app.ui.base.BaseViewModelFragment
import app.ui.decor.DpGridSpacingItemDecoration
import app.ui.decor.Resource
import com.o1.dash101.R
import com.o1.shop.ui.gallery.TelroTiaActivity
import io.reactivex.Single
import java.util.Collections

class DeviceAlbumsFragment : BaseViewModelFragment<TelroTiaViewModel>() {
    /**
     * Set only in injectDependencies, so that call must come before initViews or the albums
     * observer touch the adapter, or reading it throws.
     */
    private lateinit var albumAdapter: AlbumAdapter
    override fun onCleanup() {}
    override fun getLayoutId(): Int {
        return R.layout.fragment_device_albums
    }

    /**
     * Any ModuleMarker other than a ViewModelFactoryComponent makes the cast throw; the adapter is
     * tied to the lifecycle of the fragment held by the component's fragment module.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideQueryViewModel()
        val lifecycle = component.fragmentModule.fragment.lifecycle
        albumAdapter = AlbumAdapter(
            lifecycle,
            UiUtils.newListForLifecycle(
                lifecycle,
                "fragment.lifecycle"
            )
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.albums.observe(
            this,
            Observer<Resource<ArrayList<DeviceAlbum>>?> { resource ->
                if (resource != null) {
                    val progress: ProgressBar = requireView().findViewById(R.id.progress_bar)
                    // GONE unless the resource is loading, so both a success and an error hide the
                    // spinner.
                    var progressVisibility: Int = View.GONE
                    if (resource.isLoading) {
                        progressVisibility = View.VISIBLE
                    }
                    progress.setVisibility(progressVisibility)
                    if (resource.isSuccess) {
                        val albumList: RecyclerView = requireView().findViewById(R.id.album_list)
                        albumList.setVisibility(View.VISIBLE)
                        albumAdapter.clearItems()
                        val bundle = arguments
                        // When opened from the collage flow only the app's own album is offered
                        if (bundle != null && bundle.containsKey("fromCollage")) {
                            // Stays null when the resource has no data; the size check below
                            // treats null and empty alike, so both lead to the dialog.
                            var filteredAlbums: ArrayList<DeviceAlbum>? = null
                            if (resource.data != null) {
                                filteredAlbums = ArrayList()
                                for (album in resource.data) {
                                    // Case-sensitive exact match on the album name: the app's image folder.
                                    if (app.util.AppConfig.appName == album.name) {
                                        filteredAlbums.add(album)
                                    }
                                }
                            }
                            // Example: albums named "Camera" and the app name give one match, so
                            // the adapter shows that single album and it is selected; zero matches
                            // fall to the dialog.
                            if ((filteredAlbums?.size ?: 0) > 0) {
                                // The host must be a TelroTiaActivity or the cast throws; only the
                                // first match, at index zeroValue, is selected even if several
                                // albums share the name.
                                albumAdapter.updateItems(filteredAlbums!!)
                                (activity as TelroTiaActivity).selectAlbum(
                                    filteredAlbums[zeroValue]
                                )
                            } else {
                                // Not cancelable, so the only way out is OK, whose listener
                                // dismisses the dialog and finishes the host screen.
                                val tutorialDialog: AlertDialog =
                                    AlertDialog.Builder(activity!!, R.style.AppTheme_AlertDialog).setTitle(
                                        activity!!.getString(R.string.error)
                                    ).setPositiveButton(
                                        activity!!.getString(R.string.ok),
                                        AlbumDialogClickListener(
                                            this
                                        )
                                    ).setCancelable(false).setMessage(
                                        "Please download Acme product images"
                                    ).create()
                                tutorialDialog.show()
                            }
                        } else {
                            // Outside collage mode every album is shown; null data becomes an
                            // empty list.
                            albumAdapter.updateItems(
                                if (resource.data != null) resource.data.toList() else Collections.emptyList()
                            )
                        }
                    } else if (resource.isError) {
                        // Errors leave the adapter as it was; the spinner was already hidden
                        // above.
                        showErrorToast("Something went wrong!")
                    }
                }
            })
    }

    override fun initViews(view: View) {
        val albumList: RecyclerView = requireView().findViewById(R.id.album_list)
        albumList.setAdapter(albumAdapter)
        albumList.addItemDecoration(
            DpGridSpacingItemDecoration(
                albumList.getContext(),
                1,
                2
            )
        )
        // The subscription joins the view model's composite disposable. Subscribing posts loading,
        // an error is logged and then posted as ERROR, and a result is posted as SUCCESS, all via
        // postValue since nothing switches back to the main thread.
        viewModel.compositeDisposable.add(
            Single.create<List<DeviceAlbum>>(
                DeviceAlbumsLoader(
                    viewModel.repository.galleryProvider
                )
            )
                .doOnSubscribe(
                    ShowLoadingConsumer(
                        viewModel
                    )
                )
                .doOnError(
                    AlbumsErrorLogger
                )
                .subscribeOn(viewModel.schedulerProvider.ioScheduler)
                .subscribe(
                    AlbumsSuccessConsumer(
                        viewModel
                    ), AlbumsErrorConsumer(
                        viewModel
                    )
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun trackScreen() {}
    companion object {
        const val zeroValue = 0
    }
}
