/*
 * Opens one of two screens for a supply suborder that the launching intent carries, and shows a
 * short error toast when no suborder arrives. The static createIntent method packs the suborder
 * and a screen key into the intent. initViews later reads them back to choose the fragment. The
 * screen key "CANCEL_ORDER_SCREEN" selects DeliveryAttemptedResultFragment in the main container,
 * and any other key selects AldaTorFragment in a separate fragment container. The toolbar, back
 * button and title are set up in every case.
 */
package com.o1.shop.ui.garlaVo.aldaTor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import app.aldator.DeliveryAttemptedResultFragment
import app.aldator.FinishActivityClickListener
import app.aldator.AldaTorFragment
import app.garlavo.GarlaVoMainViewModel
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.addFragment

class AldaTorGarlaVoActivity : BaseActivity<GarlaVoMainViewModel>() {

    override fun getLayoutRes(): Int = R.layout.activity_supply_order_retry_delivery

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            supplySuborder: SupplySuborder?,
            screenToShow: String
        ): Intent {
            // The suborder extra is written only when it is non-null, so a null suborder leaves no
            // "SUPPLY_SUB_ORDER" key at all. The screen key is always written.
            return Intent(context, AldaTorGarlaVoActivity::class.java).apply {
                supplySuborder?.let {
                    putExtra("SUPPLY_SUB_ORDER", it)
                }
                putExtra("SCREEN_TO_SHOW", screenToShow)
            }
        }
    }

    /**
     * Assigned once in initViews from the intent. It stays null when the extra is absent or is not
     * a SupplySuborder.
     */
    private var supplySuborder: SupplySuborder? = null

    override fun injectComponent(activityComponent: ActivityComponent) {
        // The cast assumes the component also implements ViewModelComponent, and throws
        // ClassCastException otherwise.
        viewModel = (activityComponent as ViewModelComponent).createGarlaVoViewModel()
    }

    override fun initViews(state: Bundle?) {
        // A missing key becomes an empty string, which does not match the cancel key and so leads
        // to AldaTorFragment.
        val screenToShow = intent?.extras?.getString("SCREEN_TO_SHOW") ?: ""
        val bundle: Bundle? = intent?.extras
        supplySuborder = if (intent?.hasExtra("SUPPLY_SUB_ORDER") == true)
            // The safe cast turns a parcelable of another type into null, which then takes the
            // toast path below.
            bundle?.getParcelable<Parcelable>("SUPPLY_SUB_ORDER") as? SupplySuborder
        else
            null
        supplySuborder?.let {
            // The match ignores case, so "cancel_order_screen" also opens the cancel screen.
            if (screenToShow.equals("CANCEL_ORDER_SCREEN", ignoreCase = true)) {
                addFragment(
                    R.id.supply_order_retry_delivery_main_container,
                    DeliveryAttemptedResultFragment().apply {
                        suborder = it
                        screenName = "CANCEL_ORDER_SCREEN"
                        date = null
                    })
            } else {
                addFragment(
                    R.id.supply_order_retry_delivery_fragment_container,
                    AldaTorFragment().also { fragment ->
                        fragment.suborder = it
                    }
                )
            }
        } ?: run {
            // No fragment is added here, yet the toolbar below is still configured, so the screen
            // shows only the toolbar.
            Toast.makeText(
                this@AldaTorGarlaVoActivity,
                getString(R.string.search_store_error),
                Toast.LENGTH_SHORT
            ).show()
        }
        toolbar = findViewById<Toolbar>(R.id.new_toolbar)
        setupToolbar(toolbar!!, this, R.layout.layout_top_toolbar_white, 0)
        // Back clicks go to FinishActivityClickListener, which is bound to this activity.
        findViewById<ImageView>(R.id.backButton).setOnClickListener(
            FinishActivityClickListener(this)
        )
        findViewById<CustomTextView>(R.id.titleToolbar).apply {
            text = resources.getString(R.string.reattempt_delivery)
            setTextColor(ContextCompat.getColor(this@AldaTorGarlaVoActivity, R.color.grey_shade_4))
        }
    }
}
