/*
 * Hosts LanraNiaFragment beneath a white top toolbar with a back button and a title. Its view
 * model factory also receives the user repository and a LanraNiaRepository built on the network
 * service. initViews wires up the toolbar first, then adds the fragment once, on first creation.
 */
package com.o1.shop.ui.lanraNia

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.lanrania.LanraNiaFragment
import app.lanrania.LanraNiaRepository
import app.lanrania.LanraNiaViewModel
import app.lanrania.CloseClickListener
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.SettingsProvider
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class LanraNiaActivity : BaseActivity<LanraNiaViewModel>() {

    override fun injectComponent(activityComponent: ActivityComponent) {
        with((activityComponent as ViewModelComponent)) {
            viewModel = ViewModelProvider (
                    module.activity,
                    ViewModelFactory(
                            LanraNiaViewModel::class,
                            SettingsProvider(
                                    parent.schedulerProvider(),
                                    parent.compositeDisposable(),
                                    parent.networkErrorMapper(),
                                    parent.userRepository(),
                                    LanraNiaRepository (parent.networkService())
                            )
                    )
            ).get(LanraNiaViewModel::class.java)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Assigns the base class's toolbar field before setupToolbar is called with it.
        toolbar = findViewById<Toolbar>(R.id.new_toolbar)
        setupToolbar(toolbar,this, R.layout.layout_top_toolbar_white,0)

        // The back button closes the screen through a CloseClickListener that receives this
        // activity.
        findViewById<ImageView>(R.id.backButton).setOnClickListener(CloseClickListener(this))
        val toolBarText: CustomTextView = findViewById(R.id.titleToolbar)
        // The title text comes from the ceo_desk string resource and is drawn in grey_shade_4.
        toolBarText.text = toolBarText.resources.getString(R.string.ceo_desk)
        toolBarText.setTextColor(ContextCompat.getColor(this,R.color.grey_shade_4))


        // Tagged "LanraNiaActivity". Adding it only when savedInstanceState is null avoids a
        // second copy after recreation.
        if (savedInstanceState == null) addFragment(R.id.ceo_desk_fragment_container, LanraNiaFragment(), "LanraNiaActivity")

    }

    override fun getLayoutRes() = R.layout.activity_ceo_desk

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }
}
