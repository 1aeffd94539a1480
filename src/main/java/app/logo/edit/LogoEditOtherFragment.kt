/*
 * Shows the current logo beside variants that differ by color or font. The user picks one, and
 * Done stores it as the view model's selectedLogoImage before going back. newInstance puts the
 * edit type in the arguments. initViews reads it, records the page view, seeds the list with the
 * current logo marked selected, wires the item and Done handlers, then asks the view model for
 * variants of that type. observeViewModel appends each successful result from
 * selectedLogosLiveData, and the scroll listener asks for more once the end of the list shows.
 */
package app.logo.edit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.ixneto.logoGenerator.LogoImage
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.logogenerator.LogoGeneratorViewModel
import app.logo.list.LogoListAdapter
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.EventTracker
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import app.ui.decor.SpacingItemDecoration

class LogoEditOtherFragment : BaseViewModelFragment<LogoGeneratorViewModel>() {

    /**
     * Assigned in injectDependencies; because it is lateinit, any use by initViews or
     * observeViewModel before that assignment throws.
     */
    lateinit var logoGeneratorAdapter: LogoListAdapter
    /**
     * Either "color" or "font" when set through newInstance; any other value leaves pageName empty
     * and fetches nothing.
     */
    var editType: String = ""
    /**
     * Null until a list item is tapped; Done then leaves the view model unchanged but still goes
     * back.
     */
    var selectedLogo: LogoImage? = null

    override fun getLayoutId(): Int = R.layout.fragment_logo_edit_other

    companion object {
        /** The logo list of one edit type, "color" or "font", which initViews reads back. */
        fun newInstance(editType: String) = LogoEditOtherFragment().apply {
            arguments = Bundle().apply { putString("EDIT_TYPE", editType) }
        }
    }

    override fun trackScreen() {
        // Example: "color" gives pageName "EDIT_COLOUR" and one tracked pair keyed
        // SELECTED_LOGO_COLOR; an unknown type tracks an empty key and value.
        pageName = when (editType) {
            "color" -> "EDIT_COLOUR"
            "font" -> "EDIT_FONT"
            else -> ""
        }
        subPageName = "LOGO_GENERATOR"

        val params = arrayOf(
                when (editType) {
                    "color" -> Pair(
                            "SELECTED_LOGO_COLOR",
                            viewModel.selectedLogoImage?.color ?: getString(R.string.not_available)
                    )
                    "font" -> Pair(
                            "SELECTED_LOGO_FONT",
                            "${viewModel.selectedLogoImage?.fontName}, ${viewModel.selectedLogoImage?.fontStyle}"
                    )
                    else -> Pair("", "")
                })
        // The label passed here still holds the previous page's value, because action and label
        // are overwritten only after this call.
        storePrefs.trackPageView(
                pageName,
                hashMapOf(*params),
                AnalyticsErrorReporter.label
        )
        AnalyticsErrorReporter.action = pageName
        AnalyticsErrorReporter.label = subPageName
        storePrefs.pushSourcePageName(pageName)
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).apply {
            viewModel = this.provideLogoGeneratorViewModel()
            logoGeneratorAdapter = this.provideTextItemsAdapter()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Failed and loading resources are ignored; a success whose data is null would throw at
        // the !!.
        viewModel.selectedLogosLiveData.observe(this, Observer { resource ->
            resource?.let {
                if (it.isSuccess()) {
                    logoGeneratorAdapter.addLogos(it.data!!)
                }
            }
        })
    }

    override fun initViews(view: View) {
        // Read before trackScreen, which picks the page name and parameters from editType.
        editType = arguments?.getString("EDIT_TYPE") ?: ""
        trackScreen()
        val logosList = view.findViewById<RecyclerView>(R.id.logos_list)
        with(logosList) {
            // The current selection goes in first, marked selected, and fetched variants are
            // appended after it; selectedLogoImage must already be set when this view is built, or
            // the !! throws.
            logoGeneratorAdapter.addLogos(
                    listOf(
                            SelectableItem(
                                    viewModel.selectedLogoImage!!,
                                    isSelected = true
                            )
                    )
            )
            adapter = logoGeneratorAdapter
            addItemDecoration(
                    SpacingItemDecoration(
                            context = requireContext(),
                            dimenRes = R.dimen.dimension_8dp
                    )
            )
            addOnScrollListener(LogoListScrollListener(this, this@LogoEditOtherFragment))
        }

        logoGeneratorAdapter.listener = object : ItemClickListener<LogoImage> {
            override fun onItemClick(item: LogoImage, position: Int) {
                // Holds the last tapped item until Done reads it back.
                selectedLogo = item
                requireView().findViewById<MaterialButton>(R.id.button_done).isEnabled =
                        selectedLogo != null
            }

        }

        // Done commits the tapped logo and sends a DONE event keyed the same way as trackScreen's
        // parameters; it then goes back in every case.
        requireView().findViewById<MaterialButton>(R.id.button_done).setOnClickListener {
            selectedLogo?.let {
                viewModel.selectedLogoImage = it
                EventTracker(requireContext()).trackButtonClicked(
                        "DONE",
                        hashMapOf(
                        when (editType) {
                            "color" -> Pair(
                                    "SELECTED_LOGO_COLOR",
                                    it.color)
                            "font" -> Pair(
                                    "SELECTED_LOGO_FONT", "${it.fontName}, ${it.fontStyle}"
                            )
                            else -> Pair("", "")
                        }
                ))
            }
            activity?.onBackPressed()
        }

        when {
            // Only the first fetch starts here; later pages come from LogoListScrollListener.
            editType == "color" ->
                viewModel.fetchLogosForSelectedImage()
            editType == "font" ->
                viewModel.fetchLogosForSelectedFont()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class teardown and resets the view model's logo repository each time
        // this view is destroyed.
        viewModel.resetLogoRepository()
    }

    /**
     * Asks for the next page when a downward scroll reaches the last item of a list laid out by a
     * LinearLayoutManager; other layout managers are ignored.
     */
    class LogoListScrollListener(private val logosList: RecyclerView,
                                 private val fragment: LogoEditOtherFragment)
        : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = logosList.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Only downward scrolls on a non-empty list count, since dy is positive when
                // scrolling toward the end.
                if (totalItemCount > 0 && dy > 0) {
                    // Load the next page once the last item has become visible
                    if (totalItemCount == lastVisibleItemPosition + 1) {
                        // Example: with 20 items the check above passes once position 19 is the
                        // last visible one.
                        val selectedLogoResource = fragment.viewModel.selectedLogosLiveData.value
                        // Skipped while a request is loading, so repeated scroll events at the end
                        // do not stack fetches; a null value also skips.
                        if (selectedLogoResource != null && !selectedLogoResource.isLoading) {
                            when {
                                fragment.editType == "color" ->
                                    fragment.viewModel.fetchLogosForSelectedImage()
                            }
                        }
                    }
                }
            }
        }
    }
}
