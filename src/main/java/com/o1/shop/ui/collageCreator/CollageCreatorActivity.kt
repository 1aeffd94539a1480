/*
 * Opens the collage background step with the device images chosen for a collage. initViews copies
 * the image list from the launch intent into constituentImages. It then passes that list unchanged
 * to the background fragment, in its arguments under the same key.
 */
package com.o1.shop.ui.collageCreator

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.collage.creator.BaseCollageViewModel
import app.collage.creator.CollageBackgroundFragment
import app.device.image.DeviceImage
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.HandlerProvider
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R

class CollageCreatorActivity: BaseActivity<BaseCollageViewModel>() {

    /**
     * Set only from the "constituentImages" extra. initViews reads it on first creation, so the
     * launching intent must supply that key or the read fails with an uninitialized-property
     * error.
     */
    lateinit var constituentImages: List<DeviceImage>

    override fun injectComponent(activityComponent: ActivityComponent) {
        with((activityComponent as ViewModelComponent)) {
            viewModel = ViewModelProvider(
                            module.activity,
                            ViewModelFactory(
                                    BaseCollageViewModel::class,
                                    HandlerProvider(parent.schedulerProvider(), parent.compositeDisposable(), parent.networkErrorMapper())
                            )
                    )
                    .get(BaseCollageViewModel::class.java)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        intent.extras?.let {
            if (it.containsKey("constituentImages"))
                constituentImages = it.getParcelableArrayList("constituentImages")!!
        }

        if (savedInstanceState == null) addFragment(R.id.fragment_container, CollageBackgroundFragment()
                .apply {
                    arguments = Bundle().apply {
                        // getParcelableArrayList returns an ArrayList, so this cast passes the
                        // same list object into the arguments bundle.
                        putParcelableArrayList("constituentImages", this@CollageCreatorActivity.constituentImages as ArrayList<DeviceImage>)
                    }
                }, "CollageBackgroundFragment")
    }

    override fun getLayoutRes() = R.layout.activity_empty_fragment_container

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }
}
