/*
 * Runs the sell-to-contacts flow as one activity that swaps three fragments in a single container:
 * recommendations, contact selection and a per-contact profile form. initViews places the
 * recommendations screen first, and the public show and reset methods move forward through the
 * flow, each pushing a back stack entry. onBackPressed and the toolbar up arrow pop those entries,
 * then set the toolbar title and app bar visibility from the tag of the fragment left on top.
 * Picking contacts needs contacts permission, so showContactSelection may instead request it under
 * code 1077, and onPermissionResult calls back into it once granted.
 */
package com.o1.shop.ui.sellToContacts

import android.Manifest
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ContactSyncFactory
import app.factory.addFragment
import app.factory.replaceFragment
import app.ui.base.PermissionActivity
import app.contacts.sellto.ContactProfileFragment
import app.contacts.sellto.ContactProfileViewModel
import app.contacts.sellto.ContactSelectionFragment
import app.contacts.sellto.SellContactsRecommendationFragment
import app.util.AppUtils
import app.util.ViewModelFactory
import com.google.android.material.appbar.AppBarLayout
import com.o1.dash101.R
import com.o1.shop.data.repository.SellToContactsRepository

class SellToContactsActivity : PermissionActivity<ContactProfileViewModel>() {

    override fun getLayoutRes(): Int = R.layout.activity_sell_to_contacts

    /**
     * Fails fast with a NullPointerException if any parent dependency comes back null, before
     * anything is built. The view model is fetched through ViewModelProvider on
     * activityModule.activity, so a later get on the same owner returns the existing instance
     * rather than building a new one.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        // Builds the view model from the dependencies exposed by the component
        val component = activityComponent as ViewModelComponent
        val activityModule = component.module
        val schedulerProvider = component.parent.schedulerProvider()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.parent.compositeDisposable()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val networkHelper = component.parent.networkHelper()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val userRepository = component.parent.userRepository()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val networkService = component.parent.networkService()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")

        // The repository is built from networkService alone; the other four dependencies go to
        // ContactSyncFactory, which the factory uses to create ContactProfileViewModel.
        val repository = SellToContactsRepository(networkService)
        val viewModelFactory = ViewModelFactory(
            ContactProfileViewModel::class,
            ContactSyncFactory(
                schedulerProvider,
                compositeDisposable,
                networkHelper,
                userRepository,
                repository
            )
        )
        viewModel = ViewModelProvider(activityModule.activity, viewModelFactory).get(ContactProfileViewModel::class.java)
    }

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {


    }

    override fun initViews(savedInstanceState: Bundle?) {

        val dataBundle = Bundle()
        val recommendationFragment = SellContactsRecommendationFragment().apply {
            arguments = dataBundle
        }


        // Adding only when savedInstanceState is null stops a second recommendations fragment from
        // stacking over the one the fragment manager restores after recreation. Because this first
        // screen also gets a back stack entry, the stack starts at one, and the first back press
        // pops it.
        if (savedInstanceState == null) this.addFragment(
            containerViewId = R.id.container,
            fragment = recommendationFragment,
            fragmentTag = SellContactsRecommendationFragment::class.java.simpleName
        ) {
            addToBackStack(null)
        }
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        toolbar.navigationIcon = AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout);
        appBarLayout.visibility = View.VISIBLE
    }

    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        // 1077 must match the request code passed in showContactSelection. On a grant, the
        // selection screen reopens with the view model's buyerNames as the existing list and
        // hasProfiledContacts set to false.
        if (granted && requestCode == 1077) {

            showContactSelection(viewModel.buyerNames, false)

        } else {
            AppUtils.showShortGreyToast(
                this,
                getString(R.string.SELLTOCONTACTS_request_contact_permission)
            )
        }
    }

    /** Shows the profile form for a single contact */
    fun showContactProfile(
        name: String,
        number: String,
        contactId: Long,
        isUpdate: Boolean,
        gender: String,
        categoryIds: ArrayList<Long>
    ) {
        // The selection screen hides the app bar, so it is shown again here before the profile
        // form replaces it.
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout);
        appBarLayout.visibility = View.VISIBLE

        // The bundle keys are plain string literals rather than shared constants. categoryIds can
        // go through putSerializable because ArrayList is Serializable.
        val dataBundle = Bundle().apply {
            putString("CONTACT_NAME", name)
            putString("CONTACT_NUMBER", number)
            putLong("CONTACT_ID", contactId)
            putBoolean("IS_UPDATE", isUpdate)
            putString("CONTACT_GENDER", gender)
            putSerializable("CONTACT_CATEGORY_IDS", categoryIds)
        }
        val contactProfileFragment = ContactProfileFragment().apply {
            arguments = dataBundle
        }

        this.replaceFragment(
            containerViewId = R.id.container,
            fragment = contactProfileFragment,
            fragmentTag = ContactProfileFragment::class.java.simpleName
        ) {
            addToBackStack(null)
        }
        
        // Update toolbar title
        supportActionBar?.title = getString(R.string.SELLTOCONTACTS_complete_profile_title)
    }

    /** Shows contact selection for the user to choose contacts with a pre-selected set of existing contacts */
    fun showContactSelection(
        existingList: ArrayList<String>,
        hasProfiledContacts: Boolean
    ) {
        // When hasPermission is false, nothing is shown yet; the flow resumes through
        // onPermissionResult after the user answers the prompt.
        if (AppUtils.hasPermission(this, 13)) {
            // User already has permission, show local contact selection screen
            val dataBundle = Bundle().apply {
                putStringArrayList("EXISTING_CONTACTS", existingList)
                putBoolean("HAS_PROFILED_CONTACTS", hasProfiledContacts)
            }
            val contactSelectionFragment = ContactSelectionFragment().apply {
                arguments = dataBundle
            }

            this.replaceFragment(
                containerViewId = R.id.container,
                fragment = contactSelectionFragment,
                fragmentTag = ContactSelectionFragment::class.java.simpleName
            ) {
                addToBackStack(null)
            }


        } else {
            // Request permission for contact selection
            requestPermissionsCompat(
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                ), 1077
            )
        }
    }

    /** Clears the back stack and shows the recommendations again */
    fun resetToRecommendations() {
        // Pops one entry at a time, synchronously, until the count reaches zero. This leaves an
        // empty container before the fresh recommendations fragment is added.
        while (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
        supportFragmentManager.apply {
            val recommendationFragment = SellContactsRecommendationFragment().apply {
                arguments = Bundle()
            }
            // The same tag as in initViews is passed here, so onBackPressed matches this
            // instance by tag.
            this@SellToContactsActivity.addFragment(
                containerViewId = R.id.container,
                fragment = recommendationFragment,
                fragmentTag = SellContactsRecommendationFragment::class.java.simpleName
            ) {
                addToBackStack(null)
            }
        }
        
        // Update toolbar title
        supportActionBar?.title = getString(R.string.SELLTOCONTACTS_sell_to_contacts_title)
        
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        appBarLayout.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // First check if there's something in the back stack
        if(supportFragmentManager.popBackStackImmediate()) {
            if(supportFragmentManager.fragments.isNotEmpty()){
                // fragments[0] is the first fragment the manager lists, and the code treats it as
                // the screen now showing. For example, after recommendations, selection and
                // profile (three entries), one back press pops the profile entry. The selection
                // fragment's tag is then matched, so the app bar is hidden and the select-contacts
                // title is set.
                val topFragment = supportFragmentManager.fragments[0]
                if (topFragment.tag == SellContactsRecommendationFragment::class.java.simpleName) {
                    val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout);
                    appBarLayout.visibility = View.VISIBLE

                    // Update title when returning to recommendations
                    supportActionBar?.title = getString(R.string.SELLTOCONTACTS_sell_to_contacts_title)
                } else if (topFragment.tag == ContactSelectionFragment::class.java.simpleName) {
                    val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout);
                    appBarLayout.visibility = View.GONE

                    // Update title when returning to contact selection
                    supportActionBar?.title = getString(R.string.SELLTOCONTACTS_select_contacts_title)

                } else if (topFragment.tag == ContactProfileFragment::class.java.simpleName) {
                    val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout);
                    appBarLayout.visibility = View.VISIBLE

                    // Update title when returning to contact profile
                    supportActionBar?.title = getString(R.string.SELLTOCONTACTS_complete_profile_title)
                } else {
                    // Reached when the listed fragment carries none of the three tags; in that
                    // case the default handling runs after the pop above.
                    super.onBackPressed()
                }

            }else{
                // An empty fragment list follows popping the last entry. For example, pressing
                // back on the first recommendations screen takes the stack from one to zero, so
                // the default handling then finishes the activity.
                super.onBackPressed()

            }
        }else{
            // No back stack entries, let the default handling take over
            super.onBackPressed()

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Sends the toolbar up arrow through onBackPressed, so it gets the same pop, title and
            // app bar updates as the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
