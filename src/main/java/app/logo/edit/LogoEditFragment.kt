/*
 * Shows the currently selected generated logo so the user can confirm it, open a color or font
 * editor, or press done to store it. injectDependencies sets the view model that every other
 * method reads the selection from. initViews draws the image, name, font and color and attaches
 * one listener per control, picked by index. Pressing done calls storeLogoOnServerAndExport, and
 * observeViewModel reacts to its result through storeLogoLiveData. On success it either finishes
 * the activity or resets the back stack to the existing-logo screen.
 */
package app.logo.edit

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.logogenerator.LogoGeneratorViewModel
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.EventTracker
import app.factory.addFragment
import app.util.replaceFragmentWithDefaults
import com.bumptech.glide.load.engine.DiskCacheStrategy

class LogoEditFragment : BaseViewModelFragment<LogoGeneratorViewModel>() {

    /**
     * While true, a success value reaching the storeLogoLiveData observer does not navigate. It is
     * read from the RETURNING_USER argument, so a result already held when observing starts is
     * ignored until the done button clears this flag.
     */
    var isReturningUser = false

    override fun getLayoutId() = R.layout.fragment_logo_edit

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast throws ClassCastException if the supplied component is not a
        // ViewModelFactoryComponent.
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideLogoGeneratorViewModel()
    }

    override fun trackScreen() {
        pageName = "CONFIRM_LOGO"
        subPageName = "LOGO_GENERATOR"

        // The page view is logged with the label left by the previous screen, because
        // AnalyticsErrorReporter.label is only overwritten below. With no selected logo every
        // value is null, and the font entry becomes the string "null, null".
        storePrefs.trackPageView(pageName, hashMapOf(
        "SELECTED_LOGO_ID" to viewModel.selectedLogoImage?.id,
        "SELECTED_LOGO_FONT" to "${viewModel.selectedLogoImage?.fontName}, ${viewModel.selectedLogoImage?.fontStyle}",
        "SELECTED_LOGO_COLOR" to viewModel.selectedLogoImage?.color,
        "SELECTED_LOGO_NAME" to viewModel.selectedLogoImage?.name
        ), AnalyticsErrorReporter.label)

        // These globals are set after logging so that later events report this screen as their
        // source.
        AnalyticsErrorReporter.action = pageName
        AnalyticsErrorReporter.label = subPageName
        storePrefs.pushSourcePageName(pageName)
    }

    override fun observeViewModel() {
        // The flag is read before the base class starts observing so that it is already set when
        // the first value is delivered.
        isReturningUser = arguments?.getBoolean("RETURNING_USER") ?: false
        super.observeViewModel()


        viewModel.storeLogoLiveData.observe(this, Observer {
            it?.let {
                // The done button stays disabled while the store request is loading, so it cannot
                // be submitted again.
                view?.findViewById<MaterialButton>(R.id.button_done)?.isEnabled = !it.isLoading
                if(it.isSuccess && !isReturningUser){
                    viewModel.selectedLogoImage?.apply { context?.let { EventTracker(it).trackLogoSelectionClicked(this, "DONE", "BUTTON") }}
                    // The selected id is cleared only after the selection has been tracked with
                    // the values it still holds.
                    viewModel.resetSelectedLogoId()
                    activity?.let { activity ->
                        if (viewModel.imposeLogoOnImages) {
                            // When logos are being applied to images, the caller gets RESULT_OK
                            // and this activity closes instead of navigating within it.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        } else {
                            // Popping with a null name and INCLUSIVE empties the whole back stack
                            // before LogoExistingFragment replaces the container.
                            activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            replaceFragmentWithDefaults(R.id.fragment_container, LogoExistingFragment.newInstance(true), block = LogoExistingBackStack)
                        }
                    }
                }
            }
        })
    }

    /**
     * clickType 0 opens the color editor, 1 opens the font editor and 2 stores the logo; any other
     * value does nothing.
     */
    class LogoEditClickListener(private val clickType: Int, private val fragment: LogoEditFragment): View.OnClickListener {
        override fun onClick(view: View?) {
            when(clickType) {
                0 -> {
                    val context = fragment.requireContext()
                    context.let {
                        // A missing selection or color is reported as "colorNotPresent".
                        EventTracker(it).trackButtonClicked("LOGO_EDIT_COLOR", mapOf(
                            "SELECTED_LOGO_COLOR" to (fragment.viewModel.selectedLogoImage?.color ?: "colorNotPresent")
                        ))
                    }
                    // The editor is added over this fragment rather than replacing it, using
                    // LogoEditBackStack as the allowStateLoss argument.
                    fragment.requireActivity().addFragment(R.id.fragment_container, LogoEditOtherFragment.newInstance("color"), allowStateLoss = LogoEditBackStack)
                }
                1 -> {
                    val context = fragment.requireContext()
                    context.let {
                        EventTracker(it).trackButtonClicked("LOGO_EDIT_FONT", mapOf(
                            "SELECTED_LOGO_COLOR" to "${fragment.viewModel.selectedLogoImage?.fontName}, ${fragment.viewModel.selectedLogoImage?.fontStyle}"
                        ))
                    }
                    fragment.requireActivity().addFragment(R.id.fragment_container, LogoEditOtherFragment.newInstance("font"), allowStateLoss = LogoFontEditBackStack)
                }
                2 -> {
                    // Clearing the flag lets the success result of this store trigger navigation.
                    fragment.isReturningUser = false
                    // Without an attached context nothing is stored.
                    fragment.context?.let { context ->
                        fragment.viewModel.storeLogoOnServerAndExport(context)
                    }
                }
            }

        }

    }

    override fun initViews(view: View) {
        trackScreen()
        viewModel.selectedLogoImage?.let {
            // DiskCacheStrategy.NONE keeps the preview out of Glide's disk cache, so it is loaded
            // from the source each time.
            Glide.with(view.context)
                .load(it.image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view.findViewById<AppCompatImageView>(R.id.image_placeholder))

            // This throws NullPointerException if the selected logo has no fontPath.
            val typeFace = viewModel.fontProvider.getTypeface(it.fontPath!!)
            view.findViewById<AppCompatTextView>(R.id.business_name)?.setTypeface(typeFace)
            view.findViewById<AppCompatTextView>(R.id.business_name)?.text = it.name
            // parseColor accepts strings such as "#FF0000", which gives opaque red. Any malformed
            // value throws IllegalArgumentException.
            val color =
                Color.parseColor(it.color)
            view.findViewById<AppCompatTextView>(R.id.business_name)
                ?.setTextColor(color)
            view.findViewById<AppCompatTextView>(R.id.current_font)?.text = it.fontName
            view.findViewById<AppCompatTextView>(R.id.current_font)?.typeface = typeFace
            view.findViewById<AppCompatTextView>(R.id.current_color)?.text = it.color
            view.findViewById<CardView>(R.id.color_palette)?.setCardBackgroundColor(color)
        }

        // These lookups are not null-checked, so a layout without these ids fails here.
        view.findViewById<ConstraintLayout>(R.id.selected_color_layout)
        .setOnClickListener(LogoEditClickListener(0, this))
        view.findViewById<ConstraintLayout>(R.id.selected_font_layout)
            .setOnClickListener(LogoEditClickListener(1, this))
        view.findViewById<MaterialButton>(R.id.button_done)
            .setOnClickListener(LogoEditClickListener(2, this))
    }


    /**
     * This repeats the binding from initViews each time the fragment becomes visible, so the
     * preview shows the view model's current selection. Before the view exists it does nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            view?.let { view ->
                viewModel.selectedLogoImage?.let {
                    Glide.with(requireContext())
                        .load(it.image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(view.findViewById<AppCompatImageView>(R.id.image_placeholder))

                    val typeFace = viewModel.fontProvider.getTypeface(it.fontPath!!)
                    view.findViewById<AppCompatTextView>(R.id.business_name)?.setTypeface(typeFace)
                    view.findViewById<AppCompatTextView>(R.id.business_name)?.text = it.name
                    val color =
                        Color.parseColor(it.color)
                    view.findViewById<AppCompatTextView>(R.id.business_name)
                        ?.setTextColor(color)
                    view.findViewById<AppCompatTextView>(R.id.current_font)?.text = it.fontName
                    view.findViewById<AppCompatTextView>(R.id.current_font)?.typeface = typeFace
                    view.findViewById<AppCompatTextView>(R.id.current_color)?.text = it.color
                    view.findViewById<CardView>(R.id.color_palette)?.setCardBackgroundColor(color)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Left empty: this fragment holds nothing that needs releasing here.
     */
    override fun onCleanup() {
    }
}
