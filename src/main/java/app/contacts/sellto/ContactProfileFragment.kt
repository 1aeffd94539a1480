/*
 * Shows one contact's profile screen, where the user picks a gender and a set of recommended
 * product categories, then creates, updates or removes that contact. initViews reads the contact
 * from the fragment arguments, wires the category grid, the buttons and the remove dialog, and
 * switches between the submit and update layouts. observeViewModel reacts to three view-model
 * streams: the recommendation list, the create/update result and the profile result. Category
 * selection state lives in CategoryAdapter, whose boolean callback enables or disables the action
 * buttons. Every success path shows a toast and sends the host SellToContactsActivity back to its
 * recommendations.
 */
package app.contacts.sellto

import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.sellToContacts.SellToContactsActivity
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import app.analytics.UxCamTracker
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker

/**
 * The view model is supplied by injectDependencies rather than created here. Every other method
 * reads viewModel and categorySelectionAdapter, so injection has to happen before observeViewModel
 * and initViews run.
 */
class ContactProfileFragment : BaseViewModelFragment<ContactProfileViewModel>() {

    // Created in injectDependencies
    lateinit var categorySelectionAdapter: CategoryAdapter
    /**
     * Stays 0 until initViews reads CONTACT_ID. It is sent to the view model only from the update
     * button; the submit button sends null in its place.
     */
    var contactId = DEFAULT_CODE.toLong()
    /**
     * When true, initViews shows the update group and preselects the gender. The first
     * recommendation load then preselects the saved categories.
     */
    var isUpdate = false
    /**
     * Both name and number are displayed only when both are non-empty. The submit and update
     * handlers unwrap them with !!, so they rely on the arguments supplying them.
     */
    var contactName: String? = ""
    var contactNumber: String? = ""
    /**
     * Only the exact lowercase value "male" checks the male radio in update mode. Any other value,
     * including null, checks female.
     */
    var contactGender: String? = ""
    /**
     * Holds the subProductCategoryId values to preselect in update mode. It is replaced only when
     * the CONTACT_CATEGORY_IDS argument is an ArrayList.
     */
    var categoryIds: ArrayList<Long> = ArrayList()
    /**
     * Cleared after the first successful recommendation load in update mode. This keeps
     * preselection from being applied again on later emissions.
     */
    var isFirstLoad = true


    /**
     * Casts the marker to ViewModelFactoryComponent, so any other component type fails here with a
     * ClassCastException.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).sellToContactsViewModel
        // The adapter starts with an empty list and the fragment's lifecycle. Its real items
        // arrive later through setItems in the recommendations observer.
        categorySelectionAdapter =
            CategoryAdapter(fragmentComponent.fragmentModule.fragment.lifecycle, ArrayList())
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each emission drives the loader from isLoading. Only successful emissions touch the
        // grid; the category group stays at its layout visibility until the first success.
        viewModel.recommendedCategories.observe(this,
                                                {
                                                    setLoaderVisible(it.isLoading)
                                                    if (it.isSuccess) {
                                                        // Saved categories are mapped to adapter positions
                                                        // before setItems is called, so the adapter has them
                                                        // in selectedPositions when it binds. For example,
                                                        // data ids [11, 12, 13] with categoryIds [13, 11]
                                                        // add positions 0 and 2.
                                                        if (isUpdate && isFirstLoad) {
                                                            it.data!!.forEachIndexed { index, recommendedCategory ->
                                                                if (isUpdate && isFirstLoad && categoryIds.contains(
                                                                        recommendedCategory.subProductCategoryId)) {
                                                                    categorySelectionAdapter.selectedPositions.add(
                                                                        index)
                                                                }
                                                            }
                                                            // The update button is enabled however many saved
                                                            // categories matched, even when none did.
                                                            requireView().findViewById<CustomFontButton>(
                                                                R.id.update).isEnabled = true
                                                            isFirstLoad = false
                                                        }
                                                        // Assumes a successful result always carries data,
                                                        // because of the !! unwrap.
                                                        categorySelectionAdapter.setItems(it.data!!)
                                                        requireView().findViewById<Group>(
                                                            R.id.category_list_group).visibility =
                                                                View.VISIBLE
                                                    }
                                                })

        // This stream serves both submit and update. Its success toast always uses the
        // updated-contact message with the contact's name.
        viewModel.createStatus.observe(this,
                                              {
                                                  setLoaderVisible(it.isLoading)
                                                  if (it.isSuccess) {
                                                      AppUtils.showShortGreyToast(context,
                                                                                  getString(
                                                                                      R.string.SELLTOCONTACTS_updated_contact_message,
                                                                                      contactName))
                                                      (activity as SellToContactsActivity).resetToRecommendations()
                                                  }
                                              })

        // Success shows the removed-contact message, then returns to recommendations like the
        // create/update observer does.
        viewModel.profileStatus.observe(this,
                                              {
                                                  setLoaderVisible(it.isLoading)
                                                  if (it.isSuccess) {
                                                      AppUtils.showShortGreyToast(context,
                                                                                  getString(
                                                                                      R.string.SELLTOCONTACTS_removed_contact_message,
                                                                                      contactName))
                                                      (activity as SellToContactsActivity).resetToRecommendations()
                                                  }
                                              })

    }

    override fun initViews(view: View) {

        // Runs before any view setup. It sets pageName and records the page view.
        trackScreen()

        //Listener to setup view when user has selected two or more categories
        requireView().findViewById<RecyclerView>(R.id.recommended_category_list).apply {
            // Recommended categories are laid out in three columns.
            layoutManager = GridLayoutManager(context, 3)
            adapter = categorySelectionAdapter

            // The adapter reports a boolean. True restores the submit label, enables both submit
            // and update, and colours the submit text white. False shows the "select at least 2"
            // prompt, disables both buttons and greys the text.
            categorySelectionAdapter.onTwoCategoriesSelectedListener = {
                if (it) {
                    requireView().findViewById<CustomFontButton>(R.id.submit).text =
                            getString(R.string.WHOLESALER_RATING_submit)
                    requireView().findViewById<CustomFontButton>(R.id.submit).isEnabled = true
                    requireView().findViewById<CustomFontButton>(R.id.update).isEnabled = true
                    requireView().findViewById<CustomFontButton>(R.id.submit)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))

                } else {
                    requireView().findViewById<CustomFontButton>(R.id.submit).text =
                            getString(R.string.SELLTOCONTACTS_select_atleast_2_categories)
                    requireView().findViewById<CustomFontButton>(R.id.submit).isEnabled = false
                    requireView().findViewById<CustomFontButton>(R.id.update).isEnabled = false
                    requireView().findViewById<CustomFontButton>(R.id.submit)
                        .setTextColor(ContextCompat.getColor(context, R.color.charcoal_grey))

                }
            }
        }

        //Setting the view with contact details
        if (arguments != null) {
            // Missing keys fall back to Bundle defaults: null for the strings, 0 for CONTACT_ID
            // and false for IS_UPDATE.
            contactName = requireArguments().getString("CONTACT_NAME")
            contactNumber = requireArguments().getString("CONTACT_NUMBER")
            contactId = requireArguments().getLong("CONTACT_ID")
            isUpdate = requireArguments().getBoolean("IS_UPDATE")
            contactGender = requireArguments().getString("CONTACT_GENDER")
            // Only an ArrayList is accepted, through an unchecked cast. Its elements are not
            // checked, so the observer's contains test compares whatever values were stored.
            requireArguments().getSerializable("CONTACT_CATEGORY_IDS").let {
                if (it != null && it is ArrayList<*>) {
                    categoryIds = it as ArrayList<Long>
                }
            }
        }

        UxCamTracker.occludeSensitiveViews(
            requireView().findViewById<CustomTextView>(R.id.contact_number))


        // Everything up to the end of this block runs only when both name and number are
        // non-empty. Otherwise the gender listener is never attached and both submit and update
        // groups keep their layout visibility.
        if (contactName != null && contactName!!.isNotEmpty() && contactNumber != null && contactNumber!!.isNotEmpty()) {

            requireView().findViewById<CustomTextView>(R.id.contact_name).text = contactName
            requireView().findViewById<CustomTextView>(R.id.contact_number).text = contactNumber
            requireView().findViewById<CustomTextView>(R.id.select_category_tag).text =
                    getString(R.string.SELLTOCONTACTS_select_category_message, contactName)



            // A gender change logs a GENDER click, resets the submit label to the prompt and
            // clears the adapter's selections. It then stores the new gender on the view model, so
            // categories must be chosen again for the new gender.
            requireView().findViewById<RadioGroup>(R.id.gender_group)
                .setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.female_radio -> {
                            val context = requireContext()
                            val eventName = "USER_PERFORMED_ACTION"
                            val attributes = hashMapOf<String, Any>(
                                "PAGE_NAME" to "CONTACT_PROFILE",
                                "ACTION_NAME" to "CONTACT_PROFILE_CLICKS",
                                "TYPE" to "GENDER")
                            // An analytics failure is reported and swallowed. The label reset,
                            // selection clearing and gender update below still run.
                            try {
                                val tracker =
                                        AnalyticsTracker.getInstance(context)
                                val eventProperties =
                                        tracker.buildEventProperties(
                                            attributes)
                                tracker.sendEvent(
                                    eventName,
                                    eventProperties, true)

                                // Sends the event name wrapped as {"eventName": ...} and the
                                // attributes map, both serialised with Gson.
                                logAnalyticsEvent(
                                    context,
                                    Gson().toJson(
                                        hashMapOf(
                                            Pair(
                                                "eventName",
                                                eventName))),
                                    Gson().toJson(
                                        attributes))
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }
                            requireView().findViewById<CustomFontButton>(R.id.submit).text =
                                    getString(R.string.SELLTOCONTACTS_select_atleast_2_categories)
                            // Both the adapter's selection markers and its selectedItems list are
                            // cleared. Either one alone would leave stale selections.
                            categorySelectionAdapter.clearSelections()
                            categorySelectionAdapter.selectedItems.clear()
                            viewModel.gender = "female"

                        }
                        // Mirrors the female branch; only the gender written to the view model
                        // differs.
                        R.id.male_radio   -> {
                            val context = requireContext()
                            val eventName = "USER_PERFORMED_ACTION"
                            val attributes = hashMapOf<String, Any>(
                                "PAGE_NAME" to "CONTACT_PROFILE",
                                "ACTION_NAME" to "CONTACT_PROFILE_CLICKS",
                                "TYPE" to "GENDER")
                            try {
                                val tracker =
                                        AnalyticsTracker.getInstance(context)
                                val eventProperties =
                                        tracker.buildEventProperties(
                                            attributes)
                                tracker.sendEvent(
                                    eventName,
                                    eventProperties, true)

                                logAnalyticsEvent(
                                    context,
                                    Gson().toJson(
                                        hashMapOf(
                                            Pair(
                                                "eventName",
                                                eventName))),
                                    Gson().toJson(
                                        attributes))
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }
                            requireView().findViewById<CustomFontButton>(R.id.submit).text =
                                    getString(R.string.SELLTOCONTACTS_select_atleast_2_categories)

                            categorySelectionAdapter.clearSelections()
                            categorySelectionAdapter.selectedItems.clear()

                            viewModel.gender = "male"

                        }
                    }
                }

            // Update mode shows the update group and hides the submit group with INVISIBLE, which
            // keeps its space in the layout.
            if (isUpdate) {
                requireView().findViewById<CustomFontButton>(R.id.update).isEnabled = true
                requireView().findViewById<Group>(R.id.submit_contact_group).visibility =
                        View.INVISIBLE
                requireView().findViewById<Group>(R.id.update_contact_group).visibility =
                        View.VISIBLE
                // The equals call is case-sensitive and null-tolerant. Checking a radio here fires
                // the gender listener above, which logs an event, clears selections and sets
                // viewModel.gender.
                if (contactGender.equals("male")) {
                    requireView().findViewById<RadioButton>(R.id.male_radio).isChecked = true

                } else {
                    requireView().findViewById<RadioButton>(R.id.female_radio).isChecked = true

                }
            } else {
                requireView().findViewById<Group>(R.id.update_contact_group).visibility =
                        View.INVISIBLE
                requireView().findViewById<Group>(R.id.submit_contact_group).visibility =
                        View.VISIBLE
            }
        }

        // Gender is taken from the checked radio at click time. Any state other than male checked,
        // including no selection, is sent as "female".
        requireView().findViewById<CustomFontButton>(R.id.submit).setOnClickListener {

            val gender =
                    if (requireView().findViewById<RadioGroup>(R.id.gender_group).checkedRadioButtonId == R.id.male_radio) {
                        "male"
                    } else {
                        "female"
                    }
            EventTracker(requireContext()).trackContactProfileSubmit("SUBMIT",
                                                                     gender, categorySelectionAdapter.getSelectedCategories())

            // Passes null as the last argument, where the update button passes contactId.
            viewModel.createOrUpdateContact(
                contactName!!, contactNumber!!, gender, categorySelectionAdapter.selectedSubCategoryIds,
                null)
        }

        // Builds the same request as submit but tags the event "UPDATE" and passes the contact's
        // id.
        requireView().findViewById<CustomFontButton>(R.id.update).setOnClickListener {
            val gender =
                    if (requireView().findViewById<RadioGroup>(R.id.gender_group).checkedRadioButtonId == R.id.male_radio) {
                        "male"
                    } else {
                        "female"
                    }
            EventTracker(requireContext()).trackContactProfileSubmit("UPDATE",
                                                                     gender, categorySelectionAdapter.getSelectedCategories())

            viewModel.createOrUpdateContact(
                contactName!!, contactNumber!!, gender, categorySelectionAdapter.selectedSubCategoryIds,
                contactId)
        }


        // The remove confirmation is built fresh on each click. Its window is forced to full width
        // and content height.
        requireView().findViewById<CustomFontButton>(R.id.remove).setOnClickListener {
            val dialog = Dialog(requireContext())
            dialog.setContentView(R.layout.dialog_sell_to_contacts_remove_profile)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
                                     )
            // A transparent window background leaves only the dialog layout's own drawing visible.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            val yesButton = dialog.findViewById<CustomTextView>(R.id.text_dialog_positive_button)
            val noButton = dialog.findViewById<CustomTextView>(R.id.text_dialog_negative_button)

            // The positive button is handled by DeleteContactClickListener, which receives this
            // fragment and the dialog. The negative button only dismisses.
            yesButton.setOnClickListener(DeleteContactClickListener(this, dialog))
            noButton.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        // The skip label is rebuilt with its first five characters coloured dodger_blue.
        val skipText = requireView().findViewById<CustomTextView>(R.id.skip).text
        val spannableString = SpannableString(skipText)
        val greenForegroundSpan = ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.dodger_blue))

        // setSpan throws an IndexOutOfBoundsException if the skip text is shorter than five
        // characters.
        spannableString.setSpan(greenForegroundSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<CustomTextView>(R.id.skip).setOnClickListener {
            (activity as SellToContactsActivity).resetToRecommendations()
        }
        // The spanned copy replaces the plain text only after the span is applied, otherwise the
        // colour would not show.
        requireView().findViewById<CustomTextView>(R.id.skip).text = spannableString

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_complete_profile
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Reports a PAGE_VIEWED event for CONTACT_PROFILE. Any tracker failure is reported, not
     * rethrown.
     */
    override fun trackScreen() {
        pageName = "CONTACT_PROFILE"
        val context = requireContext()
        val eventName = "PAGE_VIEWED"
        val attributes = hashMapOf<String, Any>("PAGE_NAME" to "CONTACT_PROFILE")
        try {
            val tracker =
                    AnalyticsTracker.getInstance(context)
            tracker.sendEvent(
                eventName,
                tracker.buildEventProperties(
                    attributes), true)
            logAnalyticsEvent(context,
                              Gson().toJson(
                                  hashMapOf(Pair("eventName", eventName))),
                              Gson().toJson(attributes))
        } catch (ex: Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }
        // Sits outside the try, so the page name is pushed to storePrefs even when analytics
        // throws.
        storePrefs.pushSourcePageName(pageName)
    }


    companion object {
        /**
         * Used only as contactId's initial value, before the arguments are read.
         */
        private val DEFAULT_CODE = 0

    }
}
