/*
 * Shows the device video gallery inside a fragment, but only after the storage permission is
 * confirmed or granted. injectComponent builds the GalleryViewModel from dependencies on the
 * parent component, and this has to happen before any code reads viewModel. initViews then sets up
 * the toolbar and either shows GalleryFragment at once or asks for the permission.
 * onPermissionResult completes that request: it shows the fragment on success, or shows a toast
 * and closes the activity on denial.
 */
package com.o1.shop.ui.videoGallery

import android.Manifest
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.telrotia.ui2.GalleryFragment
import app.telrotia.ui2.GalleryRepository
import app.telrotia.ui2.GalleryViewModel
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.TrackerScreenFactory
import app.store.ui.BaseListFragment
import app.ui.base.PermissionActivity
import app.util.AppUtils
import app.util.ViewModelFactory
import com.o1.dash101.R

class DeviceVideoGalleryActivity : PermissionActivity<GalleryViewModel>() {

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_device_album_gallery
    }

    override fun injectComponent(component: ActivityComponent) {
        // The cast to ViewModelComponent is required because module and parent are read from it;
        // any other ActivityComponent throws ClassCastException here.
        val component = component as ViewModelComponent

        val module = component.module
        // The ViewModel is fetched through a ViewModelProvider tied to module.activity, and the
        // factory receives the scheduler, disposables, error mapper and a repository built over
        // the parent's gallery provider.
        viewModel = ViewModelProvider(
            module.activity,
            ViewModelFactory(
                GalleryViewModel::class,
                TrackerScreenFactory(
                    component.parent.schedulerProvider(),
                    component.parent.compositeDisposable(),
                    component.parent.networkErrorMapper(),
                    GalleryRepository(component.parent.galleryProvider())
                )
            )
        ).get(GalleryViewModel::class.java)
    }


    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        setSupportActionBar(toolbar)
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setTitle(R.string.shop101_videos)
        }
        // The same code, 11, is passed to this check, to the permission request and to the match
        // in onPermissionResult, so all three must change together.
        if (AppUtils.hasPermission(
                this@DeviceVideoGalleryActivity,
                11
            )
        ) {
            showFragment(this,GalleryFragment())
        } else {
            requestPermissionsCompat(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                11
            )
        }
    }
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        when (requestCode) {
            // Any other request code is ignored. A denial ends the activity because the gallery is
            // never shown without the permission.
            11 -> if (granted) {
                showFragment(this,GalleryFragment())
            } else {
                showErrorToast("Permission not granted")
                finish()
            }
        }
    }

    /**
     * Back closes the whole activity rather than popping the fragment entries that showFragment
     * pushes.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            finish()
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    companion object {
        /**
         * Replaces whatever fragment is in fragment_container. Unless addToBackStack is false, it
         * records the transaction under the fragment's simple class name.
         */
        fun showFragment(activity: DeviceVideoGalleryActivity, fragment: BaseListFragment, addToBackStack: Boolean = true) {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, fragment)
            if (addToBackStack)
                fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
            fragmentTransaction.commit()
        }
    }
}
