/*
 * Hosts the gallery picker's fragments in a single container. Once storage access is held,
 * DeviceAlbumsFragment lists the albums. openAlbum or selectAlbum then swaps in an images fragment
 * for one album, either onto the back stack or in place of the list. The companion's static flags
 * are process-wide state that callers set before opening; IS_FOR_COLLAGE_CREATION changes both the
 * album fragment's arguments and which images fragment class is used. The permission check and
 * request share code 11, and a refusal ends the screen.
 */
package com.o1.shop.ui.gallery

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.catalog.data.GalleryHolder
import app.device.image.DeviceAlbum
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.telrotia.ui.DeviceAlbumsFragment
import app.telrotia.ui.DeviceImagesFragment
import app.telrotia.viewmodel.TelroTiaViewModel
import app.ui.base.PermissionActivity
import app.util.AppUtils
import app.util.ViewModelFactory
import com.o1.dash101.R

/**
 * The phone gallery picker: the device's albums first, then the images of the album picked. A
 * tapped image is handed back as the result's data Uri (ImageClickListener). Storage access is
 * asked for under request code 11 before anything is shown.
 */
class TelroTiaActivity : PermissionActivity<TelroTiaViewModel>() {

    companion object {
        /**
         * Set by the collage creator before it opens the picker: only the app's own album is then
         * offered, and it opens straight away. It stays set until a caller clears it.
         */
        @JvmField
        var IS_FOR_COLLAGE_CREATION = false

        /** Set by callers that pick a profile picture rather than a product or review image. */
        @JvmField
        var isFromProfile = false

        /** Set by callers before they open the picker, with the matching "selection_type" extra. */
        @JvmField
        var isSingleSelection = true

        /**
         * selectionType is "single_selection_image" or "multiple_selection_image", kept in the
         * "selection_type" extra.
         */
        @JvmStatic
        fun createIntent(context: Context, selectionType: String): Intent =
            Intent(context, TelroTiaActivity::class.java).putExtra("selection_type", selectionType)

        /**
         * This builds exactly the same intent as createIntent; so does newIntent below.
         */
        @JvmStatic
        fun getIntent(context: Context, selectionType: String): Intent = createIntent(context, selectionType)

        @JvmStatic
        fun newIntent(context: Context, selectionType: String): Intent = createIntent(context, selectionType)
    }

    override fun getLayoutRes(): Int = R.layout.activity_device_album_gallery

    override fun injectComponent(component: ActivityComponent) {
        // The component passed in must be a ViewModelComponent, otherwise this cast throws
        // ClassCastException.
        val viewModelComponent = component as ViewModelComponent
        val parent = viewModelComponent.parent
        // The view model is stored against the module's activity rather than taken from this call
        // site's own argument.
        viewModel = ViewModelProvider(
            viewModelComponent.module.activity,
            ViewModelFactory(TelroTiaViewModel::class) {
                TelroTiaViewModel(
                    parent.schedulerProvider(),
                    parent.compositeDisposable(),
                    parent.networkErrorMapper(),
                    GalleryHolder(parent.galleryProvider())
                )
            }
        ).get(TelroTiaViewModel::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setSupportActionBar(findViewById<Toolbar>(R.id.app_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(R.string.telrotia_title)
        // Request code 11 is checked here and in onPermissionResult.
        if (AppUtils.hasPermission(this, 11)) {
            showAlbums()
        } else {
            // Read and write access are requested together under the same code that
            // onPermissionResult checks.
            requestPermissionsCompat(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                11
            )
        }
    }

    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
        // Results for any other request code are ignored here.
        if (requestCode == 11) {
            if (isGranted) {
                showAlbums()
            } else {
                // Without storage access there is nothing to pick from.
                showToast("Permission not granted")
                finish()
            }
        }
    }

    private fun showAlbums() {
        // The album fragment gets fromCollage only in collage mode; otherwise its arguments bundle
        // is empty.
        val albumsFragment = DeviceAlbumsFragment()
        albumsFragment.arguments = Bundle().apply {
            if (IS_FOR_COLLAGE_CREATION) putBoolean("fromCollage", true)
        }
        // The album list goes in without a back stack entry, so back from it leaves the picker.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, albumsFragment)
            .commit()
    }

    /**
     * Opens the album the user tapped; back returns to the album list.
     */
    fun openAlbum(album: DeviceAlbum?) {
        showImages(album, true)
    }

    /**
     * Opens the album chosen for the user (the collage flow's own album) in place of the list, so
     * back leaves the picker.
     */
    fun selectAlbum(album: DeviceAlbum) {
        showImages(album, false)
    }

    private fun showImages(album: DeviceAlbum?, addToBackStack: Boolean) {
        // The collage flow picks several images and goes on to the collage creator.
        val imagesFragment: Fragment =
            if (IS_FOR_COLLAGE_CREATION) app.collage.creator.DeviceImagesFragment() else DeviceImagesFragment()
        // Both images fragments read the album from DEVICE_ALBUM, and a null album from openAlbum
        // is stored as null.
        imagesFragment.arguments = Bundle().apply { putParcelable("DEVICE_ALBUM", album) }
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, imagesFragment)
        // With the entry, back pops to the album list; without it, as from selectAlbum, back
        // finishes the screen.
        if (addToBackStack) transaction.addToBackStack(DeviceImagesFragment::class.java.simpleName)
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts exactly like back, so it closes an opened album before it
        // closes the picker.
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}
}
