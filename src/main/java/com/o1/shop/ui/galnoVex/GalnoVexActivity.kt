/*
 * Lets the user switch a coupon on or off for the exit intent screen, pick one coupon from a list
 * and save the choice. Three view model streams drive it: exitIntentLiveData fills in the saved
 * state (texts, image, switch, selectedCouponId, couponEnabled), couponListLiveData builds the
 * adapter and preselects the saved coupon, and successLiveData closes the screen after a save. The
 * switch listener and updateSaveButton compare the live switch and selection against that saved
 * state to decide which views show and whether saving is allowed. Preselection needs the saved
 * state to arrive before the coupon list; if the list comes first, selectedCouponId is still 0 and
 * nothing is preselected.
 */
package com.o1.shop.ui.galnoVex

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.activity.CouponCodeAdditionActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.BaseActivity
import galnovex.ui.CouponAdapter
import galnovex.ui.GalnoVexViewModel
import galnovex.ui.SaveButtonEnabler
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager

class GalnoVexActivity : BaseActivity<GalnoVexViewModel>() {

    /**
     * Coupon id from the saved state, where 0 means none was saved; it is both the preselection
     * target and the fallback id sent on save.
     */
    var selectedCouponId = 0L
    /**
     * Whether the coupon was switched on in the saved state; it is the baseline for deciding
     * whether anything has changed.
     */
    private var couponEnabled = false
    /**
     * Starts empty with a no-op callback, so itemCount is 0 until the list loads; onResume and the
     * switch listener rely on that.
     */
    var couponAdapter = CouponAdapter(arrayListOf()) { }

    override fun getLayoutRes() = R.layout.activity_coupon_exit_intent
    override fun onSessionCleared() = Unit

    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = (activityComponent as ViewModelComponent).createGalnoVexViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.exitIntentLiveData.observe(
            this, Observer {
                setLoaderVisible(it.isLoading)
                if (it.isSuccess && it.data != null) {
                    it.data?.let { data ->
                        findViewById<CustomTextView>(R.id.question_tag).text = data.question
                        findViewById<CustomTextView>(R.id.answer_tag).text = data.answer
                        Glide.with(this).load(data.previewImageUrl).into(
                            findViewById<CustomAppCompatImageView>(R.id.referral_image)
                        )
                        findViewById<SwitchCompat>(R.id.coupon_switch).isChecked = data.enabled
                        selectedCouponId = data.couponId
                        couponEnabled = data.enabled
                    }
                }
            }
        )
        viewModel.successLiveData.observe(
            this, Observer {
                setLoaderVisible(it.isLoading)
                if (it.isSuccess) {
                    AppUtils.showShortGreyToast(this, getString(R.string.message_updated_successfully))
                    // After a successful save the screen closes instead of refreshing.
                    finish()
                }
            }
        )
        viewModel.couponListLiveData.observe(
            this, Observer {
                setLoaderVisible(it.isLoading)
                if (it.isSuccess) {
                    // The switch becomes usable only once the coupon list has loaded; a failed
                    // load disables it again below.
                    findViewById<SwitchCompat>(R.id.coupon_switch).isEnabled = true
                    findViewById<SwitchCompat>(R.id.coupon_switch).isClickable = true
                    val couponList = it.data
                    // With no coupons, the list is hidden and the add button is shown whatever the
                    // saved switch state is.
                    if (couponList.isNullOrEmpty()) {
                        findViewById<Group>(R.id.coupon_list_group).visibility = View.GONE
                        findViewById<CustomFontButton>(R.id.add_coupon).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.coupon_list).apply {
                            layoutManager = LinearLayoutManager(context)
                            // The adapter is rebuilt on each successful load and replaces the
                            // field, so later itemCount and getSelectedCoupon reads see the new
                            // list.
                            couponAdapter = CouponAdapter(
                                couponList,
                                SaveButtonEnabler(this@GalnoVexActivity, it)
                            )
                            if (selectedCouponId != 0L) {
                                // Marks the position whose id matches the saved one; with
                                // duplicate ids the last match wins.
                                couponList.forEachIndexed { index, data ->
                                    if (data.couponId == selectedCouponId) {
                                        couponAdapter.selectedPosition = index
                                    }
                                }
                            }
                            adapter = couponAdapter
                        }
                        // Visibility follows the saved switch state here, not the live switch, and
                        // the add button stays hidden because coupons exist.
                        if (couponEnabled) {
                            findViewById<Group>(R.id.coupon_list_group).visibility = View.VISIBLE
                            findViewById<CustomFontButton>(R.id.add_coupon).visibility = View.GONE
                        } else {
                            findViewById<Group>(R.id.coupon_list_group).visibility = View.GONE
                            findViewById<CustomFontButton>(R.id.add_coupon).visibility = View.GONE
                        }
                    }
                    updateSaveButton(this)
                } else if (it.isError) {
                    findViewById<SwitchCompat>(R.id.coupon_switch).isEnabled = false
                    findViewById<SwitchCompat>(R.id.coupon_switch).isClickable = false
                }
            }
        )
    }

    override fun initViews(bundle: Bundle?) {
        findViewById<CustomFontButton>(R.id.save_button).setOnClickListener {
            // With no coupon selected, the saved coupon id is sent.
            viewModel.updateExitIntentInfo(findViewById<SwitchCompat>(R.id.coupon_switch).isChecked, couponAdapter.getSelectedCoupon()?.couponId ?: selectedCouponId)
            // Records the switch as ON or OFF and the selected coupon's code text, or an empty
            // string when none is selected.
            AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent("EXIT_INTENT_SCREEN_TOGGLE").apply {
                eventProperties = hashMapOf(
                        TOGGLE_VALUE to if (findViewById<SwitchCompat>(R.id.coupon_switch).isChecked) "ON" else "OFF", COUPON_SELECTED to (couponAdapter.getSelectedCoupon()?.couponCodeText ?: "")
                )
            })
        }
        findViewById<SwitchCompat>(R.id.coupon_switch).setOnCheckedChangeListener { _, isChecked ->

            if (isChecked && couponAdapter.itemCount > 0) {
                findViewById<Group>(R.id.coupon_list_group).visibility = View.VISIBLE
                findViewById<CustomFontButton>(R.id.add_coupon).visibility = View.GONE
            } else if (isChecked && couponAdapter.itemCount == 0) {
                findViewById<Group>(R.id.coupon_list_group).visibility = View.GONE
                findViewById<CustomFontButton>(R.id.add_coupon).visibility = View.VISIBLE
            } else {
                findViewById<Group>(R.id.coupon_list_group).visibility = View.GONE
                findViewById<CustomFontButton>(R.id.add_coupon).visibility = View.GONE
            }
            updateSaveButton(this)
        }

        //inject the tool bar
        toolbar = findViewById(R.id.new_toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
        findViewById<CustomTextView>(R.id.titleToolbar).text = getString(R.string.coupon_exit_intent_title)
        // Opens coupon creation; on return, onResume refetches the list if it is still empty.
        findViewById<CustomFontButton>(R.id.add_coupon).setOnClickListener {
            startActivity(Intent(this, CouponCodeAdditionActivity::class.java))
        }
    }

    override fun onReturnFromBackground() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Fetches only while no coupons are shown, so a loaded list is not reloaded on every
        // resume.
        if (couponAdapter.itemCount == 0) {
            viewModel.getCouponList()
        }
    }

    // Enables saving only when the toggle or the selected coupon differs from the saved state
    fun updateSaveButton(activity: GalnoVexActivity) {
        // Switched off: saving is allowed only if the saved state was on, since turning it off is
        // then a change.
        if (!activity.findViewById<SwitchCompat>(R.id.coupon_switch).isChecked) {
            activity.findViewById<CustomFontButton>(R.id.save_button).isEnabled = activity.couponEnabled
        } else if (!activity.couponEnabled) {
            // Switched on from a saved off state: with no coupons nothing can be saved; otherwise
            // position 0 is selected when nothing is, and saving is allowed.
            if (activity.couponAdapter.itemCount == 0) {
                activity.findViewById<CustomFontButton>(R.id.save_button).isEnabled = false
            } else {
                if (activity.couponAdapter.getSelectedCoupon() == null) {
                    activity.couponAdapter.selectedPosition = 0
                    activity.couponAdapter.notifyDataSetChanged()
                }
                activity.findViewById<CustomFontButton>(R.id.save_button).isEnabled = true
            }
        } else {
            // Switched on and saved on: saving is allowed when nothing is selected or the
            // selection differs; saved id 42 with 42 selected disables it, while 7 selected
            // enables it.
            activity.findViewById<CustomFontButton>(R.id.save_button).isEnabled = activity.couponAdapter.getSelectedCoupon() == null || activity.couponAdapter.getSelectedCoupon()!!.couponId != activity.selectedCouponId
        }
    }

    /**
     * Keys for the analytics event properties sent on save.
     */
    private companion object {
        const val TOGGLE_VALUE = "TOGGLE_VALUE"
        const val COUPON_SELECTED = "COUPON_SELECTED"
    }
}
