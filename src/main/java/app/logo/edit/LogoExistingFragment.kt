/*
 * Shows the current logo and a business card built from it, and offers editing, downloading both
 * images, a toggle for stamping the logo onto images, and leaving the screen. Every resume reloads
 * the preview bitmap. Its observer draws the logo and asks the view model to build the business
 * card, which a second observer draws. Download and toggle clicks need WRITE_EXTERNAL_STORAGE.
 * Without it, the click records its action in pendingPermissionAction and requests code 11, and
 * onRequestPermissionsResult resumes that action once the permission is granted. A successful save
 * shows a snackbar, then resets its LiveData so the same result is not shown twice.
 */
package app.logo.edit

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.o1.dash101.R
import com.o1.shop.ui.logoGenerator.LogoGeneratorActivity
import com.o1.shop.ui.view.CustomFontCheckBox
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.DynamicHeightImageView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.addFragment
import app.ui.logogenerator.FlagConsumer
import app.ui.logogenerator.FlagGetErrorLogger
import app.ui.logogenerator.ImposeLogoFlagCallable
import app.ui.logogenerator.LogoGeneratorViewModel
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.ui.decor.Resource
import app.util.SingletonHolder
import io.reactivex.Single
import java.io.File

class LogoExistingFragment : BaseViewModelFragment<LogoGeneratorViewModel>() {

    /**
     * Holds the action to resume after a permission grant: "logo", "business_card" or
     * "ADD_LOGO_FLAG". An empty string or any other value resumes nothing.
     */
    private var pendingPermissionAction = ""

    companion object : SingletonHolder<LogoExistingFragment, Boolean>(LogoEditFragmentFactory)

    /**
     * The preview reloads on every resume, so the logo is current after returning from the edit
     * screens. It is skipped while the fragment has no context.
     */
    override fun onResume() {
        super.onResume()

        context?.run {
            viewModel.loadPreviewBitmap(this)
        }
    }

    /**
     * Order matters: trackPageView receives the label left by the previous screen, because
     * AnalyticsErrorReporter.label is overwritten only afterwards.
     */
    override fun trackScreen() {
        pageName = "YOUR_LOGO"
        subPageName = "LOGO_GENERATOR"
        storePrefs.trackPageView(pageName, HashMap<String, Any>(), AnalyticsErrorReporter.label)
        AnalyticsErrorReporter.action = pageName
        AnalyticsErrorReporter.label = subPageName
        storePrefs.pushSourcePageName(pageName)
    }

    override fun getLayoutId() = R.layout.fragment_logo_existing

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast throws if the component is not a ViewModelFactoryComponent.
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideLogoGeneratorViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Reads the stored impose-logo flag on the io scheduler and hands it to FlagConsumer, with
        // errors going to FlagGetErrorLogger. The subscription is kept in the view model's
        // composite disposable.
        viewModel.compositeDisposable.add(
            Single
                .fromCallable(ImposeLogoFlagCallable<Boolean>(viewModel))
                .map { it as Boolean }
                .subscribeOn(viewModel.schedulerProvider.io())
                .subscribe(FlagConsumer<Boolean>(viewModel), FlagGetErrorLogger)
        )

        // Keeps the checkbox in step with the flag. Null values and a missing view are ignored.
        viewModel.imposeLogoLiveData.observe(this, Observer {
            it ?: return@Observer

            view?.findViewById<CustomFontCheckBox>(R.id.add_logo_to_images)?.let { checkBox ->
                checkBox.isChecked = it
            }
        })

        viewModel.saveFileLiveData.observe(this, Observer {
            it ?: return@Observer

            // The snackbar name is the file name up to its first dot, with underscores turned into
            // spaces, e.g. "my_shop_logo.png" becomes "my shop logo". The action button shares the
            // saved file.
            if (it.isSuccess) {
                val logoRoot = requireView().findViewById<ConstraintLayout>(R.id.content_layout)
                val shortName =
                    (it.data as File?)?.name?.run {
                        substring(0, indexOf('.')).replace("_", " ")
                    }
                Snackbar
                    .make(logoRoot, getString(R.string.LOGO_downloaded_complete_message, shortName), Snackbar.LENGTH_LONG)
                    .setAction(R.string.LOGO_downloaded_complete_action, ImageShareClickListener(it, this))
                    .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.coral))
                    .show()

                // Posting null clears the result, and the observer ignores null. Without this,
                // re-observing would show the same snackbar again.
                viewModel.saveFileLiveData.postValue(null)
            }
        })

        // Observer 0 draws the preview logo and triggers the business card build. Observer 1,
        // below, only draws the business card.
        viewModel.previewBitmapLiveData.observe(this, ImageObserver(0, this))
        viewModel.storeLogoLiveData.observe(this, Observer {
            it ?: return@Observer

            // A successfully stored logo reloads the preview, which in turn rebuilds the business
            // card.
            if (it.isSuccess) {
                context?.run {
                    viewModel.loadPreviewBitmap(this)
                }
            }

        })
        viewModel.businessCardLiveData.observe(this, ImageObserver(1, this))
    }

    override fun initViews(view: View) {
        trackScreen()
        requireView().findViewById<CustomTextView>(R.id.subtitle)
            .visibility =
            when (arguments?.getBoolean("FROM_EDIT_FRAGMENT") ?: false) {
                true -> View.VISIBLE
                false -> View.GONE
            }

        requireView().findViewById<CustomTextView>(R.id.edit_logo).setOnClickListener(ClickListener(0, this))
        requireView().findViewById<CustomTextView>(R.id.download_logo).setOnClickListener(ClickListener(1, this))
        requireView().findViewById<CustomTextView>(R.id.download_business_card).setOnClickListener(ClickListener(2, this))
        requireView().findViewById<CustomFontCheckBox>(R.id.add_logo_to_images).setOnClickListener(ClickListener(3, this))

        // catalog button clicked - finishing activity
        requireView().findViewById<MaterialButton>(R.id.explore_catalog).setOnClickListener(ClickListener(4, this))
        // Clears any logo selection left over from an earlier visit to the selection screen.
        viewModel.resetSelectedLogoId()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 11 is handled. Results pair with permissions by index, and only the
        // WRITE_EXTERNAL_STORAGE entry acts. A grant replays the pending action; a denial shows a
        // toast.
        if (requestCode == 11) {
            grantResults.forEachIndexed { index, result ->
                if (permissions[index] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        // resume the action that asked for the permission
                        when (pendingPermissionAction) {
                            "logo" -> viewModel.saveLogo(requireContext())
                            "ADD_LOGO_FLAG" -> viewModel.saveImposeLogoFlag(true)
                            "business_card" -> viewModel.saveBusinessCard(requireContext())
                        }
                    } else {
                        showToast("Cannot proceed without storage permission.")
                    }
                }
            }
        }
    }

    /**
     * One listener class serves five views, and index picks the action: 0 edit, 1 download logo, 2
     * download business card, 3 impose-logo checkbox, 4 leave.
     */
    private class ClickListener(val index: Int, private val targetFragment: LogoExistingFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    // Clears the current selection and search results so that
                    // LogoSelectionFragment starts empty. AddSelectionToBackStack is passed as the
                    // allowStateLoss argument.
                    targetFragment.viewModel.resetSelectedLogoId()
                    targetFragment.viewModel.searchLogosLiveData.value = null

                    targetFragment.requireActivity().addFragment(
                        R.id.fragment_container,
                        LogoSelectionFragment(),
                        allowStateLoss = AddSelectionToBackStack
                    )
                }
                1 -> {
                    // Downloads act only when the host is a LogoGeneratorActivity; otherwise the
                    // click does nothing.
                    if (targetFragment.activity is LogoGeneratorActivity) {
                        val lActivity = targetFragment.activity as LogoGeneratorActivity
                        // With permission the logo saves at once. Otherwise "logo" is remembered
                        // and code 11 is requested, and onRequestPermissionsResult then calls
                        // saveLogo.
                        if (AppUtils.hasPermission(lActivity, 11)) {
                            targetFragment.viewModel.saveLogo(targetFragment.requireContext())
                        } else {
                            targetFragment.pendingPermissionAction = "logo"
                            lActivity.requestPermissionsCompat(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                11
                            )
                        }
                    }
                }
                2 -> {
                    if (targetFragment.activity is LogoGeneratorActivity) {
                        val lActivity = targetFragment.activity as LogoGeneratorActivity
                        // Same flow as the logo download, with "business_card" resuming
                        // saveBusinessCard.
                        if (AppUtils.hasPermission(lActivity, 11)) {
                            targetFragment.viewModel.saveBusinessCard(targetFragment.requireContext())
                        } else {
                            targetFragment.pendingPermissionAction = "business_card"
                            lActivity.requestPermissionsCompat(
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    11
                            )                        }
                    }
                }
                3 -> {
                    if (targetFragment.activity is LogoGeneratorActivity) {
                        val lActivity = targetFragment.activity as LogoGeneratorActivity
                        var goAhead = true
                        // isChecked is taken as the state the user has just chosen. Checking
                        // stores true, or first asks for permission; unchecking stores false
                        // straight away.
                        if ((v as CustomFontCheckBox).isChecked) {
                            if (!AppUtils.hasPermission(lActivity, 11)) {
                                // The box stays unchecked until permission arrives. goAhead false
                                // suppresses the analytics event, and a later grant stores the
                                // flag as true.
                                v.isChecked = false
                                goAhead = false
                                targetFragment.pendingPermissionAction = "ADD_LOGO_FLAG"
                                lActivity.requestPermissionsCompat(
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    11
                                )
                            } else {
                                // add logos to photos
                                targetFragment.viewModel.saveImposeLogoFlag(true)
                            }
                        } else {
                            targetFragment.viewModel.saveImposeLogoFlag(false)
                        }

                        // The event reports the box's label and final checked state. It is sent
                        // only when no permission request was made.
                        if (goAhead) {
                            AppUtils.sendEvent(
                                targetFragment.requireContext(),
                                "USER_CLICKED_VIEW",
                                hashMapOf(
                                    "VIEW_TEXT" to v.text.toString(),
                                    "VIEW_TYPE" to "CHECK_BOX",
                                    "IS_CHECKED" to v.isChecked
                                )
                            )
                        }
                    }
                }
                4 -> {
                    // Ends the whole activity, not just this fragment. Does nothing if the
                    // fragment is detached.
                    targetFragment.activity?.finish()
                }
            }
        }
    }

    /**
     * Null resources, unsuccessful resources and unknown indices are ignored. A success with null
     * data would throw at the non-null assertions.
     */
    private class ImageObserver(private val index: Int, private val fragment: LogoExistingFragment) : Observer<Resource<Bitmap>?> {
        override fun onChanged(resource: Resource<Bitmap>?) {
            when (index) {
                0 -> {
                    resource ?: return

                    if (resource.isSuccess) {
                        // The logo view is updated first. The same bitmap is then passed to
                        // addLogoOnImage to build the business card.
                        fragment.view?.findViewById<AppCompatImageView>(R.id.logo)?.setImageBitmap(resource.data!!)

                        // builds the business card from the new logo
                        fragment.viewModel.addLogoOnImage(fragment.requireContext(), resource.data!!)
                    }
                }
                1 -> {
                    resource ?: return

                    if (resource.isSuccess) {
                        // DynamicHeightImageView shows the business card built from the current
                        // logo.
                        fragment.view?.findViewById<DynamicHeightImageView>(R.id.business_card)?.setImageBitmap(resource.data!!)
                    }
                }
                else -> {
                }
            }
        }
    }
}
