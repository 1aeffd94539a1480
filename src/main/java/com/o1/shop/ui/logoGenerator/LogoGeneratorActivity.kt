/*
 * Hosts the store logo flow. The first fragment is chosen from the logo state the view model
 * publishes and from the imposeLogoOnImages flag read from the intent. observeViewModel starts a
 * fetch of the store's existing logo and then observes storeLogoLiveData. The result shows either
 * an existing-logo screen or a selection screen, and toggles the progress bar. Whenever the back
 * stack changes, the toolbar title and visibility hint follow the top fragment. Back presses pop
 * fragments until one entry is left, then finish the activity. Permission results are forwarded to
 * the current fragment.
 */
package com.o1.shop.ui.logoGenerator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.NotificationProvider
import app.factory.addFragment
import app.logo.edit.LogoEditFragment
import app.logo.edit.LogoEditOtherFragment
import app.logo.edit.LogoExistingFragment
import app.logo.edit.LogoSelectionFragment
import app.store.ui.BaseListFragment
import app.ui.base.PermissionActivity
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.ViewModelFactory
import app.ui.decor.Resource
import com.o1.dash101.R
import app.ui.logogenerator.LogoErrorConsumer
import app.ui.logogenerator.StoreLogoStateConsumer
import app.ui.logogenerator.LogoGeneratorViewModel
import app.main.core.ui.logo.ShowLoaderAction
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class LogoGeneratorActivity : PermissionActivity<LogoGeneratorViewModel>() {

  override fun injectComponent(activityComponent: ActivityComponent) {
    with(activityComponent as ViewModelComponent) {
      // The view model comes from ViewModelFactory with a NotificationProvider carrying six
      // dependencies from the parent component, including the user and logo repositories.
      viewModel = ViewModelProvider(
          module.activity, ViewModelFactory(
          LogoGeneratorViewModel::class,
          NotificationProvider(
              parent.schedulerProvider(),
              parent.compositeDisposable(),
              parent.networkHelper(),
              parent.fontProvider(),
              parent.userRepository(),
              parent.logoRepository()
          )
      )
      ).get(LogoGeneratorViewModel::class.java)
    }
  }

  override fun getLayoutRes(): Int = R.layout.activity_logo_generator

  override fun observeViewModel() {
    super.observeViewModel()

    viewModel.run {
      // The store id falls back to 0 when the user repository has none. The fetch runs on the IO
      // scheduler and is delivered on the main thread. Results go to StoreLogoStateConsumer and
      // errors to LogoErrorConsumer, both built from the view model. ShowLoaderAction runs on
      // subscribe. Adding the subscription to compositeDisposable lets disposing that container
      // cancel it.
      compositeDisposable.add(
          logoGeneratorRepository.fetchExistingLogo(userRepository.getStoreId() ?: 0)
              .subscribeOn(schedulerProvider.getIoScheduler())
              .doOnSubscribe(
                  ShowLoaderAction(this)
              )
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  StoreLogoStateConsumer(this),
                  LogoErrorConsumer(this)
              )
      )

      storeLogoLiveData.observe(this@LogoGeneratorActivity, Observer {
        val resourceHolder = it as Resource<String>?

        if (!imposeLogoOnImages && !(resourceHolder?.isError == true)) {
          if (resourceHolder?.isSuccess == true) {
            // Checking for an empty back stack stops repeated emissions from stacking a second
            // initial fragment. The first fragment is pushed with addToBackStack, so the count
            // becomes 1, which onBackPressed treats as the last screen.
            if (supportFragmentManager.backStackEntryCount == 0) {
              addFragment(
                  R.id.fragment_container,
                  fragment = LogoExistingFragment.newInstance(false)
              ) { addToBackStack(null) }
            }

            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE

          } else if (resourceHolder?.isLoading == true) {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
          }

        } else {
          if (supportFragmentManager.backStackEntryCount == 0) {
            addFragment(
                R.id.fragment_container,
                fragment = LogoSelectionFragment()
            ) { addToBackStack(null) }
          }
          findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
      })
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {

    intent?.run {
      extras?.run {

        // The forStoreLogo value inside the DESTINATION_SCREEN_INFO JSON takes precedence.
        // Otherwise FOR_STORE_LOGO is read, and getBoolean yields false when it is absent or null.
        viewModel.imposeLogoOnImages = if (containsKey("DESTINATION_SCREEN_INFO")) {
          val logoGeneratorDetails =
            getString("DESTINATION_SCREEN_INFO")!!
          JSONObject(logoGeneratorDetails).getBoolean("forStoreLogo")
        } else {
          getBoolean("FOR_STORE_LOGO")
        }
      }
    }

    findViewById<Toolbar>(R.id.app_toolbar)
        .run {
          navigationIcon =
              AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this@LogoGeneratorActivity)
          setSupportActionBar(this)
        }

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)

    // After each back stack change, the fragment now in the container sets the toolbar title and
    // gets userVisibleHint true. This applies only if it is a BaseListFragment; other fragments
    // leave the title as it was.
    supportFragmentManager?.addOnBackStackChangedListener {

      (supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseListFragment)
          ?.let {

            supportActionBar?.setTitle(
                when (it) {

                  is LogoEditOtherFragment -> when {
                    it.editType === "color" -> R.string.LOGO_edit_color_title
                    it.editType === "font" -> R.string.LOGO_edit_font_title
                    else -> R.string.LOGO_title
                  }

                  is LogoEditFragment -> R.string.LOGO_edit_title

                  is LogoSelectionFragment -> R.string.LOGO_selection_title

                  else -> R.string.LOGO_title
                }
            )

            it.userVisibleHint = true
          }
    }
  }

  override fun onBackPressed() {
    // The analytics source page name is popped on every back press, whether a fragment is popped
    // or the activity finishes.
    analytics.popSourcePageName()

    supportFragmentManager.backStackEntryCount.run {

      // With more than one entry, the current fragment is marked not visible, super pops it, and
      // the fragment now on top tracks its screen again. With one entry or none, the page names
      // and the error reporter's action and label are cleared before the activity finishes.
      if (this > 1) {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseListFragment)
            ?.let {
              it.userVisibleHint = false
            }

        super.onBackPressed()

        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseListFragment)
            ?.let {
              it.trackScreen()
            }
      } else {

        pageName = null
        subPageName = null

        AnalyticsErrorReporter.action = null
        AnalyticsErrorReporter.label = null

        finish()
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when(item.itemId) {
      // The toolbar up arrow goes through the same back handling and reports the item as consumed.
      android.R.id.home -> { onBackPressed(); true }
      else -> super.onOptionsItemSelected(item)
    }

  override fun onPermissionResult(permission: Int, isGranted: Boolean) = Unit

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {

    (supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseListFragment)
        ?.let {
          it.onRequestPermissionsResult(
              requestCode,
              permissions,
              grantResults
          )
        }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  override fun onReturnFromBackground() {}

  override fun onSessionCleared() {}

  companion object LogoGeneratorLauncher {

    fun newIntent(context: Context, forStoreLogo: Boolean?): Intent =
        Intent(context, LogoGeneratorActivity::class.java)
            .apply {
              // forStoreLogo is nullable, and a null here is read back as false in initViews.
              putExtra(
                  "FOR_STORE_LOGO",
                  forStoreLogo
              )
            }
  }
}
