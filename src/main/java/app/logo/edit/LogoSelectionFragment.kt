/*
 * Drives a screen where the user types a business name, requests generated logos for it, picks one
 * and moves on to LogoEditFragment. Logo pages arrive through searchLogosLiveData and are appended
 * to LogoListAdapter, while a success or error on flagLiveData triggers navigation.
 * businessNameHash holds the hash of the last confirmed name, which comes from storeLogo,
 * userPhone or a Create click. The Next button is enabled and labelled "next" only when the
 * current text still matches that hash and a selected or stored logo exists. injectDependencies
 * must run before the other callbacks, because the disposables and the adapter are lateinit.
 */
package app.logo.edit

import android.os.Bundle
import app.di.ModuleMarker
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ViewModelFactoryComponent
import app.factory.hideSoftKeyboard
import app.factory.logAnalyticsEvent
import app.ui.logogenerator.LogoGeneratorViewModel
import app.logo.list.LogoListAdapter
import app.order.dialog.CommonDialog
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.EventTracker
import app.factory.addFragment
import app.ui.decor.Resource
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import app.ui.decor.SpacingItemDecoration
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.o1.dash101.R
import com.ixneto.logoGenerator.LogoImage
import dagger.internal.Preconditions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class LogoSelectionFragment : BaseViewModelFragment<LogoGeneratorViewModel>() {

    private lateinit var disposables: CompositeDisposable
    private lateinit var logoGeneratorAdapter: LogoListAdapter
    /**
     * Hash of the name the current logo list was generated for; it starts at ZERO_VALUE and is
     * compared with the live text's hash to detect edits made since the last confirmation.
     */
    private var businessNameHash = ZERO_VALUE

    /**
     * Sends the page view with whatever label the reporter held before this call, then stores this
     * screen's names as the reporter's action and label so later reports carry them.
     */
    override fun trackScreen() {
        pageName = "CHOOSE_LOGO"
        subPageName = "LOGO_GENERATOR"
        storePrefs.trackPageView("CHOOSE_LOGO", hashMapOf<String, Any>(), AnalyticsErrorReporter.label)
        AnalyticsErrorReporter.action = pageName
        AnalyticsErrorReporter.label = subPageName
        storePrefs.pushSourcePageName(pageName)
    }

    override fun injectDependencies(modelComponent: ModuleMarker) {
        // The cast throws ClassCastException if the component is not a ViewModelFactoryComponent,
        // and checkNotNull throws with this message if the app component returns null.
        val fragmentComponent = modelComponent as ViewModelFactoryComponent
        viewModel = fragmentComponent.provideLogoGeneratorViewModel()
        disposables = Preconditions.checkNotNull(fragmentComponent.appComponent.provideCompositeDisposable(), "Cannot return null from a non-@Nullable component method")
        logoGeneratorAdapter = fragmentComponent.provideTextItemsAdapter()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.searchLogosLiveData.observe(this, Observer<Resource<List<SelectableItem<LogoImage>>>> { resource ->
            resource?.apply {
                // Loading indicators and the field lock change only while the list is empty, so
                // paging in further results keeps the current list visible and the field editable.
                if (getLogoGeneratorAdapter().itemCount == ZERO_VALUE) {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = if (resource.isLoading) View.VISIBLE else View.GONE
                    requireView().findViewById<RecyclerView>(R.id.logos_list)?.visibility = if (resource.isLoading) View.GONE else View.VISIBLE
                    requireView().findViewById<AppCompatEditText>(R.id.business_name).apply {
                        isEnabled = !resource.isLoading
                    }
                }

                // This path only ever enables Next, and only when a stored logo exists; in every
                // other case updateNextButtonState decides.
                if (!resource.isLoading && viewModel.storeLogo != null) {
                    requireView().findViewById<AppCompatButton>(R.id.next).apply {
                        isEnabled = true
                    }
                }
                // Pages are appended, not replaced; the Create handler and setUserVisibleHint
                // empty the list before a fresh search. data!! throws if a success resource
                // carries null data.
                if (resource.isSuccess) {
                    getLogoGeneratorAdapter().addLogos(resource.data!!)
                }
            }
        })

        // Success and error both navigate onward, so whatever operation the view model reports
        // here moves the user on either way; only the progress bar reflects loading.
        viewModel.flagLiveData.observe(this, Observer<Resource<Boolean>> { resource ->
            resource?.apply {
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = if (resource.isLoading) View.VISIBLE else View.GONE
                if (resource.isSuccess || resource.isError) {
                    navigateToReturningUser(this@LogoSelectionFragment)
                }
            }
        })
    }

    override fun initViews(view: View) {
        trackScreen()

        // Pre-filling from the stored logo also sets the hash, so this name already counts as
        // confirmed for Next.
        viewModel.storeLogo?.apply {
            requireView().findViewById<AppCompatEditText>(R.id.business_name).apply {
                setText(logoName)
                setSelection(logoName.length)
                businessNameHash = logoName.hashCode()
            }
        }

        // Runs after the stored-logo block, so when imposeLogoOnImages is set, userPhone replaces
        // any stored logo name and its hash.
        if(viewModel.imposeLogoOnImages) {
            requireView().findViewById<AppCompatEditText>(R.id.business_name).apply {
                setText(viewModel.userPhone)
                businessNameHash = viewModel.userPhone.hashCode()
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.business_name).text?.toString()?.let {
            requireView().findViewById<AppCompatButton>(R.id.next).apply {
                // Example: with no selection, no stored logo and a name "Acme" whose hash is not
                // ZERO_VALUE, the first branch gives "select a logo". With a stored logo, neither
                // branch matches, since both need storeLogo to be null, so the label is "next".
                text = when {
                    viewModel.selectedLogoImage == null && viewModel.storeLogo == null && it.hashCode() != ZERO_VALUE -> getString(R.string.LOGO_select_a_logo)
                    viewModel.storeLogo == null && (viewModel.selectedLogoImage == null || it.hashCode() == ZERO_VALUE || it.hashCode() != businessNameHash) -> getString(R.string.LOGO_enter_business_name)
                    else -> getString(R.string.next)
                }
            }
        }

        // skipInitialValue ignores the text present at subscription, so pre-filled names don't
        // fire. doOnNext runs on every keystroke to refresh Next. debounce then waits 500 ms and
        // emits off the main thread, hence observeOn before touching the subtitle.
        disposables.add(RxTextView.textChanges(requireView().findViewById<AppCompatEditText>(R.id.business_name))
                .skipInitialValue()
                .doOnNext {
                    val businessName: CharSequence = it
                    updateNextButtonState()
                    requireView().findViewById<AppCompatButton>(R.id.next).apply {
                        // Any edit away from the confirmed name, e.g. "Acme" to "Acme2", changes
                        // the hash and switches the label back to asking for the business name.
                        text = if (businessName.isBlank() || businessNameHash != businessName.hashCode()) {
                            getString(R.string.LOGO_enter_business_name)
                        } else {
                            if (getLogoGeneratorAdapter().hasSelection) getString(R.string.LOGO_select_a_logo)
                            else getString(R.string.next)
                        }
                    }
                }
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    requireView().findViewById<AppCompatTextView>(R.id.subtitle_list).apply {
                        text = getString(if (!it.isBlank()) R.string.LOGO_list_heading else R.string.LOGO_list_heading_alternate)
                    }
                }, TextChangeErrorLogger))

        requireView().findViewById<AppCompatButton>(R.id.create_logos).apply {
            // Clicks are ignored while the field is disabled, which happens during the first load
            // and once Next has been pressed.
            setOnClickListener {
                if (requireView().findViewById<AppCompatEditText>(R.id.business_name).isEnabled) {
                    val businessName: String = requireView().findViewById<AppCompatEditText>(R.id.business_name).text.toString()
                    // Confirming the name here is what later lets Next enable, as long as the text
                    // is left unchanged.
                    businessNameHash = businessName.hashCode()
                    requireView().findViewById<AppCompatTextView>(R.id.business_name_error).visibility = if (businessName.isBlank()) View.VISIBLE else View.GONE

                    // Clears the old results and the selection so the new search starts from an
                    // empty list at offset ZERO_VALUE.
                    logoGeneratorAdapter.apply {
                        logos.clear()
                        hasSelection = false
                        notifyDataSetChanged()
                    }

                    viewModel.selectedLogoImage = null
                    viewModel.resetSelectedLogoId()
                    viewModel.searchLogos(requireView().findViewById<AppCompatEditText>(R.id.business_name).text.toString(), ZERO_VALUE)
                    // selectedLogoImage was just nulled, so Next is now disabled unless a stored
                    // logo exists.
                    updateNextButtonState()
                    requireView().findViewById<AppCompatButton>(R.id.next).apply {
                        // hasSelection was set false above, so this normally resolves to "select a
                        // logo".
                        text = if (!businessName.isBlank() && logoGeneratorAdapter.hasSelection) {
                            getString(R.string.next)
                        } else {
                            if (!logoGeneratorAdapter.hasSelection) getString(R.string.LOGO_select_a_logo)
                            else getString(R.string.LOGO_enter_business_name)
                        }
                    }
                    activity?.let {
                        it.hideSoftKeyboard()
                    }
                    requireContext().let { applicationContext ->
                        HashMap<String, Any>().apply {
                            put("VIEW_TEXT", "CREATE")
                            put("VIEW_TYPE", "BUTTON")
                            put("SELECTED_LOGO_NAME", businessName)
                        }.let { eventProperties ->
                            try {
                                AnalyticsTracker.getInstance(applicationContext).apply {
                                    sendEvent("USER_CLICKED_VIEW", buildEventProperties(eventProperties), true)
                                    logAnalyticsEvent(applicationContext, Gson().toJson(hashMapOf("eventName" to "USER_CLICKED_VIEW")), Gson().toJson(eventProperties))
                                }
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }
                        }
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.logos_list).apply {
            adapter = logoGeneratorAdapter
            addItemDecoration(SpacingItemDecoration(requireContext(), R.dimen.dimension_8dp))
            // Infinite paging: on a downward scroll (dy > 0), reaching the last item requests the
            // next page unless a load is in flight. Example: with 20 items and position 19
            // visible, searchLogos is called with offset 20.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = layoutManager
                    // The check also matches grid managers, because GridLayoutManager extends
                    // LinearLayoutManager.
                    if (layoutManager is LinearLayoutManager) {
                        val gridLayoutManager = layoutManager
                        val itemCount = gridLayoutManager.itemCount
                        if (itemCount <= 0 || dy <= ZERO_VALUE) {
                            return
                        }
                        if (itemCount == gridLayoutManager.findLastVisibleItemPosition() + 1) {
                            viewModel.searchLogosLiveData.value?.apply {
                                if (!isLoading) {
                                    viewModel.searchLogos(requireView().findViewById<AppCompatEditText>(R.id.business_name).text.toString(), itemCount)
                                }
                            }

                        }
                    }
                }
            })
        }

        // Records the picked logo in the view model. A blank name shows the error and shakes the
        // name layout, and the label reads "next" only when the name matches the confirmed hash.
        logoGeneratorAdapter.listener = object : ItemClickListener<LogoImage> {
            override fun onItemClick(item: LogoImage, position: Int) {
                viewModel.selectedLogoImage = item
                val businessName: String = requireView().findViewById<AppCompatEditText>(R.id.business_name).text.toString()
                requireView().findViewById<AppCompatTextView>(R.id.business_name_error).visibility = if (businessName.isBlank()) View.VISIBLE else View.GONE
                if (businessName.isBlank()) {
                    requireView().findViewById<LinearLayout>(R.id.business_name_layout)
                            .startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_it))
                }
                requireView().findViewById<AppCompatButton>(R.id.next).apply {
                    text = if (!businessName.isBlank() && businessNameHash == businessName.hashCode()) {
                        getString(R.string.next)
                    } else {
                        getString(R.string.LOGO_enter_business_name)
                    }
                }
                updateNextButtonState()
            }

        }

        requireView().findViewById<AppCompatButton>(R.id.next).setOnClickListener {
            activity?.let {
                it.hideSoftKeyboard()
            }

            // Disabling the field keeps the name fixed while navigation is pending.
            requireView().findViewById<EditText>(R.id.business_name).apply {
                isEnabled = false
            }

            // Tracking happens only if a logo is selected; navigation below does not depend on it.
            viewModel.selectedLogoImage?.apply {
                EventTracker(requireContext()).trackLogoSelectionClicked(this, "NEXT", "BUTTON")
            }

            // When logos are imposed on images and the user changed the name away from userPhone,
            // a dialog asks first. Yes passes the edited name to updateStoreName, and No navigates
            // directly.
            if (viewModel.imposeLogoOnImages) {
                if (requireView().findViewById<AppCompatEditText>(R.id.business_name).text.toString() != viewModel.userPhone) {
                    CommonDialog(view.context,
                            getString(R.string.update_business_name),
                            getString(R.string.change_business_name), 2,
                            "Yes",
                            {
                                // positive
                                requireView().findViewById<EditText>(R.id.business_name).isEnabled = false
                                viewModel.updateStoreName(requireView().findViewById<AppCompatEditText>(R.id.business_name).text.toString())
                            },
                            "No", {
                        //negative
                        requireView().findViewById<EditText>(R.id.business_name).isEnabled = false
                        navigateToReturningUser(this)
                    },
                            cancelable = true
                    ).show()
                    // Returning here leaves navigation to the dialog's choices; the dialog holds the
                    // name while it shows, and a cancelled dialog leaves it editable.
                    requireView().findViewById<EditText>(R.id.business_name).isEnabled = true
                    return@setOnClickListener
                }
            }
            navigateToReturningUser(this)
        }

    }

    /**
     * Enables Next only when there is a selected or stored logo, the text is non-blank, and its
     * hash equals businessNameHash. Example: confirm "Acme", then type "Acme2", and Next stays
     * disabled until Create is pressed again.
     */
    fun updateNextButtonState() {
        requireView().findViewById<AppCompatButton>(R.id.next).apply {
            isEnabled = !((viewModel.selectedLogoImage == null && viewModel.storeLogo == null)
                    || requireView().findViewById<AppCompatEditText>(R.id.business_name).text == null
                    || requireView().findViewById<AppCompatEditText>(R.id.business_name).text.isNullOrBlank()
                    || requireView().findViewById<AppCompatEditText>(R.id.business_name).text?.toString()?.hashCode() != businessNameHash)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_logo_select

    /**
     * Exposes the adapter so the live-data observers can read its item count and append pages.
     */
    fun getLogoGeneratorAdapter() = logoGeneratorAdapter

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions, including the text watcher, but keeps the
        // container open for later add calls.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // When the list is empty, font loading is seeded with a name: userPhone when imposing,
        // otherwise the stored logo's name, then the selected logo's name, or null.
        if (logoGeneratorAdapter.itemCount == ZERO_VALUE) {
            val name: String? = if (viewModel.imposeLogoOnImages) {
                viewModel.userPhone
            } else {
                viewModel.storeLogo?.logoName ?: viewModel.selectedLogoImage?.name
            }
            viewModel.getFontDirectories(requireContext(), name)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Leaving the page drops the results and selection so a return starts fresh.
        if (!isVisibleToUser) {
            logoGeneratorAdapter.apply {
                logos.clear()
                hasSelection = false
                notifyDataSetChanged()
            }
            viewModel.resetSelectedLogoId()
        }
        // The name field is editable only while the page is visible to the user.
        requireView().findViewById<EditText>(R.id.business_name).apply {
            isEnabled = isVisibleToUser
        }
    }


    companion object {

        /**
         * Serves as the empty item count, the first page offset and the starting name hash.
         */
        const val ZERO_VALUE = 0

        /**
         * Adds a new LogoEditFragment with RETURNING_USER set to true into fragment_container on
         * each call, including repeated triggers.
         */
        private fun navigateToReturningUser(selectionFragment: LogoSelectionFragment) {
            LogoEditFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("RETURNING_USER", true)
                }
            }.also {
                selectionFragment.requireActivity().addFragment(R.id.fragment_container, it, allowStateLoss = AddLogoEditToBackStack)
            }
        }
    }
}
