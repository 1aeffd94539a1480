/*
 * Shows the support callback screen and chooses its content from the callback slots the view model
 * loads. Injection builds a ValueFormatter view model through ViewModelProvider, giving it a
 * FormatterSettings repository made from the network service along with the scheduler,
 * disposables, error mapper and store preferences. initViews asks that view model for the slots,
 * and the timeSlots observer then adds one of two fragments to the same container. Fragments can
 * call setToolBarHidden to show or hide the toolbar row.
 */
package com.o1.shop.ui.supportCallBack

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ItemBinderProvider
import app.factory.addFragment
import app.support.callback.request.FormatterSettings
import app.support.callback.request.SubmitCallbackFragment
import app.support.callback.request.NoSlotAvailableFragment
import app.support.callback.request.ValueFormatter
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R
import kotlinx.android.synthetic.main.activity_support_call_back.*

class SupportCallBackActivity : BaseActivity<ValueFormatter>() {

    companion object {
        @JvmField
        val defaultIndex = 0
    }

    override fun getLayoutRes() = R.layout.activity_support_call_back

    override fun injectComponent(activityComponent: ActivityComponent) {
        with(activityComponent as ViewModelComponent){
            val supportCallBackRepository= FormatterSettings(parent.networkService())
            viewModel = ViewModelProvider(
                module.activity,
                ViewModelFactory(
                    ValueFormatter::class,
                    ItemBinderProvider(
                        parent.schedulerProvider(), parent.compositeDisposable(),
                        parent.networkErrorMapper(),
                        parent.storePreferencesRepository(),
                        supportCallBackRepository
                    )
                )
            ).get(ValueFormatter::class.java)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.timeSlots.observe(this, Observer { timeslots ->
            // A loaded list without any available slot shows the callback request screen,
            // everything else goes to the slot picker
            if(timeslots!=null) {
                var isAllSlotsUnAvailable = true
                for (slot in timeslots) {
                    // The !! throws if a slot's available flag is null before an available slot is
                    // found, because the loop stops at the first available slot.
                    val isSlotAvailable = slot.available!!
                    if (isSlotAvailable) {
                        isAllSlotsUnAvailable = false
                        break
                    }
                }
                // The flag stays true for an empty list too, because the loop never runs. So both
                // [] and [false, false] show NoSlotAvailableFragment, while [false, true] falls
                // through to the slot picker.
                if (isAllSlotsUnAvailable) {
                    addFragment(R.id.fragment_support_call_back_container, NoSlotAvailableFragment(), "SupportCallBackActivity")
                    return@Observer
                }
            }
            // Execution reaches this point when the list is null or has at least one available
            // slot; a null list is stored in the bundle as null.
            val fragment: Fragment = SubmitCallbackFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("slot_list_item", timeslots)
            fragment.arguments = bundle
            addFragment(R.id.fragment_support_call_back_container, fragment, "SupportCallBackActivity")
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The load starts on every creation, so a recreated activity requests the slots again.
        viewModel.loadCallBackSlots()
        img_back.setOnClickListener {
            finish()
        }
    }

    // Passing true uses GONE rather than INVISIBLE, so the toolbar row also stops taking up layout
    // space.
    fun setToolBarHidden(hide: Boolean) {
        if (!hide) {
            rl_tool_bar.visibility = View.VISIBLE
        } else {
            rl_tool_bar.visibility = View.GONE
        }
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}
}
