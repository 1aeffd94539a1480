/*
 * Collects a ten-digit WhatsApp number, validates it as the user types, and submits it through
 * WhatsAppNumberViewModel. The view model's loading, result, error and Facebook-auth streams are
 * observed here to drive the screen. A successful submission does one of three things: it finishes
 * the activity when the number is already verified, opens the OTP screen with request code 1101,
 * or shows a permission dialog when the Facebook token is reported invalid, and that dialog's
 * onComplete launches Facebook login with request code 500. onActivityResult closes this screen
 * after an OK OTP result and records the login outcome in the user repository. A returned auth
 * model is posted back to the view model, which makes setupViews run again.
 */
package com.o1.shop.ui.whatsappads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R
import com.o1.shop.ui.activity.FacebookLoginActivity
import com.ixneto.SubmitWhatsappNumberResponse
import com.ixneto.store.FacebookAuthModel
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.activity_enter_whatsapp_number.*
import app.di.ActivityComponent
import app.di.DaggerActivityComponent
import app.factory.showFacebookPermissionDialog
import app.factory.createErrorDialog
import app.util.InputValidator
import app.callbacks.CancelableCallback
import app.ui.base.BaseActivity
import app.ctw.payment.WhatsAppNumberViewModel
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.AnalyticsErrorReporter
import app.util.EventTracker
import app.util.ShareHelper
import app.util.ViewModelFactory
import app.ui.decor.ButtonLoadingHelper
import app.ui.decor.Resource
import app.network2.NetworkError
import org.parceler.Parcels

class EnterWhatsAppNumberActivity : BaseActivity<WhatsAppNumberViewModel>(), CancelableCallback {
    // Builds the view model directly from the activity component's providers
    override fun injectComponent(activityComponent: ActivityComponent) {
        // The cast requires the generated component type, and any other ActivityComponent
        // implementation throws ClassCastException here. Provider results are null-checked, except
        // the repository, which is used as returned.
        val component = activityComponent as DaggerActivityComponent
        val activityModule = component.activityModule
        val schedulerProvider = Preconditions.checkNotNull(component.applicationComponent.schedulerProvider(),
                "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = Preconditions.checkNotNull(component.applicationComponent.compositeDisposable(),
                "Cannot return null from a non-@Nullable component method")
        val networkHelper = Preconditions.checkNotNull(component.applicationComponent.networkHelper(),
                "Cannot return null from a non-@Nullable component method")
        val enterWhatsAppNumberRepository = component.enterWhatsAppNumberRepository()
        val userRepository = Preconditions.checkNotNull(component.applicationComponent.userRepository(),
                "Cannot return null from a non-@Nullable component method")
        // Scoping the provider to the module's activity returns the existing view model after a
        // configuration change; the factory lambda runs only when none exists yet.
        viewModel = ViewModelProvider(activityModule.activity,
                ViewModelFactory(WhatsAppNumberViewModel::class) {
                    WhatsAppNumberViewModel(schedulerProvider, compositeDisposable, networkHelper,
                            enterWhatsAppNumberRepository, userRepository)
                }).get(WhatsAppNumberViewModel::class.java)
    }

    /**
     * Set on each submit tap before submitNumber is called, so the success observer forwards the
     * number that was actually sent to the OTP screen.
     */
    var phoneNumber: String = ""

    override fun observeViewModel() {
        super.observeViewModel()

        // Null emissions are ignored; true and false switch the submit button's label between its
        // loading and normal forms.
        viewModel.loading.observe(this, Observer<Boolean?> {
            it?.let {
                showButtonProgress(this, bottom_button, it)
            }
        })

        viewModel.submitNumberResult.observe(this, Observer<Resource<*>> {
            val resource = it
            if (resource.isSuccess) {
                val response: SubmitWhatsappNumberResponse? = resource.data as SubmitWhatsappNumberResponse?

                response?.apply {
                    // Comparing with true and false separately means a null flag opens neither the
                    // OTP screen nor the permission dialog.
                    if (isFacebookTokenValid == true) {
                        // The match against the localized "verified" string ignores case, so a
                        // status of "VERIFIED" also counts as verified.
                        if (otpStatus.equals(getString(R.string.verified), true)) {
                            AppUtils.showToast(this@EnterWhatsAppNumberActivity, resources.getString(R.string.number_already_verified))
                            finish()
                        } else {
                            val otpIntent = Intent(this@EnterWhatsAppNumberActivity, EnterWhatsAppOTPActivity::class.java)
                            otpIntent.putExtra("PHONE_NUMBER", phoneNumber)
                            // Request code 1101 is matched in onActivityResult, where an OK result
                            // finishes this activity as well.
                            startActivityForResult(otpIntent, 1101)
                        }
                    } else if (isFacebookTokenValid == false) {
                        // This activity is passed as the CancelableCallback, so cancelling shows
                        // the agree toast and completing starts Facebook login.
                        this@EnterWhatsAppNumberActivity.showFacebookPermissionDialog(this@EnterWhatsAppNumberActivity, this@EnterWhatsAppNumberActivity)
                    }
                }
            }
        })

        viewModel.errorResult.observe(this, Observer<Resource<*>> {
            val errResource = it
            // The progress label is cleared before either branch, so the button stops reading as
            // submitting.
            showButtonProgress(this, bottom_button, false)
            val error = errResource.data as NetworkError?
            if (error != null && error.status == 422) {
                createErrorDialog(this, this, error.message).show()
            } else {
                AppUtils.showToast(this@EnterWhatsAppNumberActivity, (errResource.data as NetworkError?)!!.message)
                finish()
            }
        })

        viewModel.facebookAuthResult.observe(this, Observer<FacebookAuthModel?> {
            // When Facebook login returns an auth model, the screen setup runs again.
            setupViews()
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Starting in the error state means nothing can be submitted until the watcher sees a
        // valid number.
        setupViews()
        showNumberError()

    }

    fun showNumberError(){
        // Hides the submit button and shows a text label prompting for a number; the watcher
        // reverses this once the input is valid.
        bottom_button.visibility = View.GONE
        bottom_button_error.visibility = View.VISIBLE
        bottom_button_error.text = bottom_button_error.context.getString(R.string.enter_whatsapp_number)
    }

    fun setupViews() {
        pageName = "ENTER_WA_NUMBER"
        // Screen tracking is triggered from here, so every call of setupViews records a
        // screen-flow event.
        onReturnFromBackground()
        AppUtils.setupStatusBar(this)
        toolbar = new_toolbar
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, DEFAULT_INDEX)
        titleToolbar.text = resources.getString(R.string.link_whatsapp)
        enterPhoneNumberEditText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only input of exactly ten characters reaches the validator; for example, nine or
                // eleven characters go straight to the error state.
                if(s.toString().length == 10 ){
                    if (InputValidator.isValidPhoneNumber(this@EnterWhatsAppNumberActivity, s.toString())){
                        bottom_button.visibility = View.VISIBLE
                        bottom_button.apply {
                            // Restores the enabled look and state, because a tap disables the
                            // button and swaps its background.
                            background = ContextCompat.getDrawable(this@EnterWhatsAppNumberActivity,R.drawable.button_blue_background)
                            isClickable = true
                            isFocusable = true
                            isEnabled = true
                            text = resources.getString(R.string.submit)
                        }
                        bottom_button_error.visibility = View.GONE

                    } else {
                        showNumberError()
                    }
                } else {
                    showNumberError()
                }
            }
        })


        bottom_button.apply {
            setOnClickListener {
                phoneNumber = enterPhoneNumberEditText.text.toString()
                // The value is checked again on tap, and an invalid one does nothing.
                if(InputValidator.isValidPhoneNumber(this@EnterWhatsAppNumberActivity, phoneNumber)) {
                    // Disabling the button blocks repeat submissions; the watcher re-enables it
                    // when the text changes to a valid number again.
                    background = ContextCompat.getDrawable(this@EnterWhatsAppNumberActivity, R.drawable.button_disabled_background)
                    isClickable = false
                    isEnabled = false
                    viewModel.submitNumber(phoneNumber)

                    // The submitted number is sent as the value of the GET_WA_OTP user action on
                    // this page.
                    EventTracker(this@EnterWhatsAppNumberActivity).trackUserActionWithValue(pageName, "GET_WA_OTP", phoneNumber)
                }
            }
        }

    }

    override fun getLayoutRes(): Int = R.layout.activity_enter_whatsapp_number

    override fun cancel() {
        // Runs when the permission dialog reports a cancel; the user stays on this screen.
        AppUtils.showErrorToast(this@EnterWhatsAppNumberActivity, resources.getString(R.string.please_click_I_agree))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK)
                finish()
        } else if (resultCode != Activity.RESULT_CANCELED && requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.extras != null) {
                    viewModel.facebookAuthResult.postValue(Parcels.unwrap(data.extras?.getParcelable<Parcelable>("facebook")))
                    viewModel.userRepository.setFacebookLoggedIn(true)
                } else {
                    viewModel.userRepository.setFacebookLoggedIn(false)
                }
            }
        } else if( resultCode == Activity.RESULT_CANCELED && requestCode == 500){
            viewModel.userRepository.setFacebookLoggedIn(false)
        }
    }

    /**
     * Sets the page and sub-page names, then sends a screen-flow event and a screen-track call;
     * any exception from these is reported rather than thrown.
     */
    override fun onReturnFromBackground() {
        try {
            pageName = "ENTER_WA_NUMBER"
            subPageName = "ENTER_WA_NUMBER"
            pendingParams = HashMap()
            pendingParams["SUB_PAGE_NAME"] = subPageName

            analytics.trackScreenFlowEvent(pageName, pendingParams, AnalyticsErrorReporter.label)
            val clevertap = AnalyticsTracker.getInstance(this@EnterWhatsAppNumberActivity)
            clevertap.trackScreen(pageName)
        }catch (e: Exception){
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun onSessionCleared() {

    }


    override fun onComplete() {
        // Request code 500 routes the login result to the Facebook branches of onActivityResult.
        val oauthUrl = ShareHelper.facebookLoginUrlAlt(this@EnterWhatsAppNumberActivity)
        startActivityForResult(FacebookLoginActivity.createIntent(this@EnterWhatsAppNumberActivity, oauthUrl, true), 500)
    }

    /**
     * Builds a new progress drawable on each call and starts it only when isOn is true; the label
     * switches between the submitting and submit strings.
     */
    private fun showButtonProgress(context: Context, controllerButton: Button, isOn: Boolean){
        val buttonProgressHelper = ButtonLoadingHelper(context)
        val resourceBasedCircularProgressDrawable = buttonProgressHelper.createProgressDrawable(controllerButton)
        if (isOn) {
            resourceBasedCircularProgressDrawable.start()
        }
        controllerButton.text = buttonProgressHelper.buildLabel(R.string.submitting, R.string.submit, resourceBasedCircularProgressDrawable, isOn)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

}
