/*
 * Hosts the bank-details screens in one fragment container. initViews picks the edit or display
 * fragment from the launching intent, and showFragment swaps it in. injectComponent builds the
 * BankDetailsViewModel through a factory that is given scheduler, disposables, error mapper, store
 * preferences and a network-backed BankRepository. Back presses, including the toolbar arrow, go
 * through onBackPressed, which may ask for confirmation while the edit fragment is shown.
 */
package com.o1.shop.ui.bankDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.bankdetails.ui.BankDetailsDisplayFragment
import app.bankdetails.ui.BankDetailsEditFragment
import app.bankdetails.viewmodel.BankDetailsViewModel
import app.catalog.data.BankRepository
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.PsiFactory
import app.store.ui.BaseListFragment
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.ViewModelFactory
import com.o1.dash101.R
import app.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_bank_details.*

class BankDetailsActivity : BaseActivity<BankDetailsViewModel>() {
    override fun getLayoutRes(): Int = R.layout.activity_bank_details

    companion object {

        /** Back without the unsaved-changes dialog (the dialog's confirm button). */
        fun callSuperOnBackPressed(activity: BankDetailsActivity) = activity.backWithoutConfirm()

        fun createIntent(context: Context): Intent {
            return Intent(context, BankDetailsActivity::class.java)
        }

        /**
         * Replaces whatever sits in fragment_container and commits without adding a back-stack
         * entry, so transactions made here never raise backStackEntryCount.
         */
        fun showFragment(activity: BankDetailsActivity, fragment: BaseListFragment, canDuplicate: Boolean = false) {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, fragment)
            fragmentTransaction.commit()
        }


        const val DEFAULT_VALUE = 0
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).run {
            // ViewModelProvider scoped to the activity returns the stored instance across
            // configuration changes, so the factory and repository are only used when none exists
            // yet.
            this@BankDetailsActivity.viewModel = with(module) {
                ViewModelProvider(activity, ViewModelFactory(BankDetailsViewModel::class,
                        creator = PsiFactory(parent.provideSchedulerProvider(), parent.provideCompositeDisposable(), parent.provideNetworkErrorMapper(),
                                parent.provideStorePreferencesRepository(), BankRepository(parent.provideNetworkService()))))[BankDetailsViewModel::class.java]
            }
        }
    }


    override fun onSessionCleared() {
        //do nothing
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setSupportActionBar(app_toolbar)
        app_toolbar.navigationIcon = AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (intent?.extras != null) {
            // extras without a destination leave the container empty
            if (intent.extras!!.containsKey("DESTINATION_SCREEN_ID")) {
                // Any id other than 539 shows the display fragment, as does an intent with no
                // extras through the else branch below.
                val destinationId = intent.getIntExtra("DESTINATION_SCREEN_ID", 210)
                // 539 is the id of the edit screen
               if (destinationId == 539)
                    showFragment(this, BankDetailsEditFragment())
                else
                    showFragment(
                        this,
                        BankDetailsDisplayFragment()
                    )
            }
        }
        else
            showFragment(this, BankDetailsDisplayFragment())
        // Called here so the page view is also tracked on first creation, not only on return from
        // background.
        onReturnFromBackground()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager?.findFragmentById(R.id.fragment_container)
        // The dialog appears only when the container holds a BankDetailsEditFragment whose
        // isUnchangedFromSaved() returns true; its confirm button calls super.onBackPressed()
        // directly, so this override and its dialog are not re-entered.
        if (fragment is BankDetailsEditFragment && fragment.isUnchangedFromSaved()) {
            val dialog = AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert)
                    .setTitle(R.string.bank_details_dialog_back_title)
                    .setMessage(R.string.bank_details_dialog_bank_content)
                    .setNegativeButton(R.string.bank_details_dialog_negative) { dialogInterface, _ -> dialogInterface.dismiss() }
                    .setPositiveButton(R.string.bank_details_dialog_positive) { _, _ -> super.onBackPressed() }.create()
            dialog.findViewById<TextView>(android.R.id.message)?.textSize = resources?.getDimension(R.dimen.text_size_14sp)!!
            dialog.show()
        } else {
            // Because showFragment adds no back-stack entries, after only its transactions the
            // count is 0 and back finishes the activity.
            if (supportFragmentManager.backStackEntryCount > 1)
                super.onBackPressed()
            else finish()
        }
    }


    fun backWithoutConfirm() = super.onBackPressed()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through onBackPressed so it follows the same dialog and finish
        // rules as the system back button.
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onReturnFromBackground() {
        try {
            pageName = "YOUR_BANK_DETAILS"
            pendingParams = HashMap()
            // The page view is sent with the label left from before; only then does action become
            // this page and label get cleared, so this order matters. Exceptions are reported
            // rather than thrown to the caller.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
