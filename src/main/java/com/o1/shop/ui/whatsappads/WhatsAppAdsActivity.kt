/*
 * Shows WhatsAppAdsFragment under a white top toolbar titled from
 * R.string.get_customers_on_whatsapp_title. injectComponent gets a CtwCampaignViewModel through
 * ViewModelProvider. initViews sets up the toolbar, then either adds the fragment or shows the one
 * the FragmentManager already holds under the "WhatsAppAdsFragment" tag. newIntent builds the
 * Intent that launches this activity.
 */
package com.o1.shop.ui.whatsappads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ConverterProvider
import app.ui.base.BaseActivity
import app.ctw.payment.CtwCampaignViewModel
import app.ctw.payment.WhatsAppAdsFragment
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class WhatsAppAdsActivity : BaseActivity<CtwCampaignViewModel>() {

    /**
     * Tracks the fragment on screen. It starts as null, so the transaction in initViews runs on
     * the first call and is skipped once a WhatsAppAdsFragment is current.
     */
    private var currentFragment: Fragment? = null

    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent

        val schedulerProvider = component.parent.schedulerProvider()
        val compositeDisposable = component.parent.compositeDisposable()
        val errorMapper = component.parent.networkHelper()

        // The provider is keyed on activityModule.activity. An existing CtwCampaignViewModel in
        // that owner's store is returned, and ViewModelFactory with the ConverterProvider is used
        // only when none exists yet.
        this.viewModel = component.run {
            ViewModelProvider(
                activityModule.activity,
                ViewModelFactory(
                    CtwCampaignViewModel::class,
                    ConverterProvider(schedulerProvider, compositeDisposable, errorMapper)
                )
            )[CtwCampaignViewModel::class.java]
        }
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}

    override fun getLayoutRes(): Int = R.layout.activity_whatsapp_ads

    override fun initViews(savedInstanceState: Bundle?) {

        val toolbar = findViewById<Toolbar>(R.id.new_toolbar)
        this.toolbar = toolbar
        setupToolbar(
            toolbar,
            this@WhatsAppAdsActivity,
            R.layout.layout_top_toolbar_white,
            0
        )

        val titleToolbar = findViewById<CustomTextView>(R.id.titleToolbar)
        val activityTitle = titleToolbar.resources.getString(R.string.get_customers_on_whatsapp_title)

        titleToolbar.text = activityTitle
        titleToolbar.setTextColor(ContextCompat.getColor(this, R.color.grey_shade_4))

        if (currentFragment !is WhatsAppAdsFragment) {
            val fragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()

            // A non-null result is a fragment already registered with this tag, for example one
            // restored with the activity's saved state. It is shown rather than added a second
            // time.
            var fragment =
                fragmentManager.findFragmentByTag("WhatsAppAdsFragment") as WhatsAppAdsFragment?

            if (fragment == null) {
                val args = Bundle()

                fragment = WhatsAppAdsFragment()
                // The arguments are an empty Bundle, so no data is passed to the fragment.
                fragment.arguments = args
                transaction.add(R.id.fragment_container_whatsapp_ads, fragment, "WhatsAppAdsFragment")
            } else {
                transaction.show(fragment)
            }

            currentFragment?.let {
                transaction.hide(it)
            }

            // commit runs asynchronously, so the fragment is attached after this method returns,
            // while currentFragment is updated at once.
            transaction.commit()
            currentFragment = fragment
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, WhatsAppAdsActivity::class.java)
    }
}
