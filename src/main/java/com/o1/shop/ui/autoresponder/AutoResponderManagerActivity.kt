/*
 * Screen that lets a store owner turn automatic SMS replies to missed and received calls on or
 * off, and edit the two reply texts. injectComponent wires the dependencies into the view model.
 * initViews builds the UI and starts fetching the saved settings, and the LiveData observers push
 * the fetched texts, save results and a delayed nudge back into the views. Turning the switch on
 * needs phone state, call log and SMS permissions; setupAutoResponder then records the choice in
 * preferences and analytics, and saveSettings sends the switch state with both texts. The
 * isLoading and isPendingPermissionResume flags, set by the nudge observer, hold the back key and
 * defer the nudge dialog until the activity is in the foreground.
 */
package com.o1.shop.ui.autoresponder

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.WABusinessNudge
import com.ixneto.autoresponder.AutoResponderRequestResponse
import app.ui.base.PermissionActivity
import app.ui.autoresponder.AutoResponderManagerVM
import app.ui.autoresponder.AutoResponderNudgeHandler
import app.ui.autoresponder.DelayedNudgeTask
import app.ui.autoresponder.FetchSuccessHandler
import app.ui.autoresponder.FetchErrorHandler
import app.ui.autoresponder.SaveSuccessHandler
import app.ui.autoresponder.SaveErrorHandler
import app.order.dialog.WhatsAppNudgeDialog
import app.data.repository.AutoResponderManagerRepository
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.di.module.ActivityStateChecker
import app.util.AppPreferences
import app.util.AppUtils
import app.util.ViewModelFactory
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.image.ImageLoader
import app.ui.decor.Resource
import dagger.internal.Preconditions

/**
 * Activity bound to AutoResponderManagerVM through PermissionActivity. It drives the view model's
 * repository and disposable container directly for both the fetch and the save, and keeps the
 * nudge state in its own fields rather than in the view model.
 */
class AutoResponderManagerActivity : PermissionActivity<AutoResponderManagerVM>() {

    /**
     * Set by the nudge observer when a nudge with an image arrives, and cleared once
     * permissionFlowContinue shows the dialog. While it is set, back presses run
     * permissionFlowContinue instead of closing the screen.
     */
    var isLoading: Boolean = false
    /**
     * Image address of the latest nudge, handed to WhatsAppNudgeDialog.show; it is set together
     * with isLoading.
     */
    var nudgeImageUrl: String? = null
    /**
     * True when permissionFlowContinue ran while the activity was not in the foreground, so
     * onResume retries it.
     */
    var isPendingPermissionResume = false

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    /**
     * Pulls the scheduler, disposable container, network helper, network service and user
     * repository from the parent component, failing fast through Preconditions on any null, and
     * wraps the network service in a new repository. ViewModelProvider keyed to module.activity
     * returns the existing AutoResponderManagerVM for that owner if one exists, so the factory
     * lambda only runs on first creation.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent
        val module = component.module
        val schedulerProvider = component.parent.schedulerProvider()
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.parent.compositeDisposable()
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
        val networkErrorMapper = component.parent.networkHelper()
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method")
        val networkService = component.parent.networkService()
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method")
        val catalogRepository = AutoResponderManagerRepository(networkService)
        val userRepository = component.parent.userRepository()
        Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method")
        val viewModel = ViewModelProvider(
            module.activity,
            ViewModelFactory(AutoResponderManagerVM::class) {
                AutoResponderManagerVM(
                    schedulerProvider,
                    compositeDisposable,
                    networkErrorMapper,
                    catalogRepository,
                    userRepository
                )
            }
        ).get(AutoResponderManagerVM::class.java)
        this.viewModel = viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.autoResponderDetails.observe(this, Observer<Resource<AutoResponderRequestResponse>> {
            // The loader follows whichever resource arrived last, whether loading or finished.
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                if (it.data != null) {
                    // setText fires the TextWatchers registered in initViews, so the counters,
                    // error labels and save button state follow the fetched texts without further
                    // code.
                    findViewById<CustomFontEditText>(R.id.missed_call_input).setText(it.data?.missedCallMessage)
                    findViewById<CustomFontEditText>(R.id.received_call_input).setText(it.data?.receivedCallMessage)
                }
            }
        })
        // Only success and error show a toast; a loading resource just turns the loader on.
        viewModel.saveResponse.observe(this, Observer<Resource<Any>> {
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                AppUtils.showShortGreyToast(this, "Settings saved successfully")
            } else if (it.isError) {
                AppUtils.showShortGreyToast(this, "Unable to save settings")
            }
        })
        viewModel.whatsAppBusinessNudge.observe(this, Observer<WABusinessNudge> {
            // Nudges without an image are ignored, so neither flag changes.
            if (it != null && it.imageUrl != null) {
                // From here until the dialog is shown, isLoading makes onBackPressed run the nudge
                // flow instead of leaving.
                isLoading = true
                nudgeImageUrl = it.imageUrl
                // Show the nudge after a 30 second delay
                val handler = Handler()
                // Handler() binds to the looper of the observing thread, which is the main thread
                // for LiveData observers, so the task runs on the UI thread.
                handler.postDelayed(
                    DelayedNudgeTask(AutoResponderNudgeHandler(this)),
                    30_000L
                )
            }
        })

    }

    /**
     * Sends the page view event first, then sets up the toolbar, header image, note, switch and
     * input watchers, and finally starts loading the saved settings.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        toolbar.navigationIcon =
            AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val appBar = findViewById<AppBarLayout>(R.id.app_bar_layout)
        appBar.setVisibility(View.VISIBLE)
        val backgroundImage = ImageLoader
        backgroundImage.init(this)
        backgroundImage.load("https://static-images.example/auto-responder.jpg")
        backgroundImage.setStrategy(DiskCacheStrategy.RESOURCE)
        backgroundImage.loadInto(findViewById<CustomAppCompatImageView>(R.id.title_background))
        val boldText = SpannableString(getString(R.string.sms_charges_note))
        // Bolds the first five characters of the note; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge of that range out of the style.
        boldText.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<CustomTextView>(R.id.note).text = boldText

        val autoResponseToggle = findViewById<SwitchCompat>(R.id.auto_respond_switch)
        // The switch and the disable overlay start from the stored preference that
        // setupAutoResponder writes. The change listener is attached later in this method, so this
        // assignment triggers no save.
        if (AppPreferences.getInstance(this).preferences.getBoolean("IS_CTW_SETUP_DONE", false)) {
            autoResponseToggle.isChecked = true
            findViewById<View>(R.id.disable_layout).visibility = View.GONE
        } else {
            autoResponseToggle.isChecked = false
            findViewById<View>(R.id.disable_layout).visibility = View.VISIBLE
        }

        findViewById<CustomFontEditText>(R.id.missed_call_input).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The counter shows the current length: typing "Call me" shows 7, and clearing
                    // the field shows 0.
                    if (s == null || s.isEmpty()) {
                        findViewById<CustomTextView>(R.id.missed_calls_counter).text =
                            Integer.valueOf(0).toString()
                    } else {
                        findViewById<CustomTextView>(R.id.missed_calls_counter).text =
                            Integer.valueOf(s.length).toString()
                    }
                    // At 160 characters or more, the error label and the scarlet border appear.
                    // For example, 159 characters keep the grey border and 160 show the error.
                    if (s != null && s.isNotEmpty() && s.length >= 160) {
                        findViewById<CustomTextView>(R.id.missed_calls_error).visibility =
                            View.VISIBLE
                        findViewById<EditText>(R.id.missed_call_input).background =
                            ContextCompat.getDrawable(
                                this@AutoResponderManagerActivity,
                                R.drawable.background_border_scarlet
                            )
                    } else {
                        findViewById<CustomTextView>(R.id.missed_calls_error).visibility =
                            View.GONE
                        findViewById<EditText>(R.id.missed_call_input).background =
                            ContextCompat.getDrawable(
                                this@AutoResponderManagerActivity,
                                R.drawable.background_border_brown_grey
                            )
                    }
                    // Elvis binds tighter than &&, so the button is enabled only when both fields
                    // are non-empty; a null text counts as empty.
                    findViewById<Button>(R.id.save_button).isEnabled =
                        findViewById<AppCompatEditText>(R.id.missed_call_input).text?.isNotEmpty()
                            ?: false
                                && findViewById<AppCompatEditText>(R.id.received_call_input).text?.isNotEmpty()
                            ?: false
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        // Same counter, 160-character limit and save button rule as the missed call watcher,
        // applied to the received call field and its own counter and error views.
        findViewById<CustomFontEditText>(R.id.received_call_input).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null || s.isEmpty()) {
                        findViewById<CustomTextView>(R.id.received_calls_counter).text =
                            Integer.valueOf(0).toString()
                    } else {
                        findViewById<CustomTextView>(R.id.received_calls_counter).text =
                            Integer.valueOf(s.length).toString()
                    }
                    if (s != null && s.isNotEmpty() && s.length >= 160) {
                        findViewById<CustomTextView>(R.id.received_calls_error).visibility =
                            View.VISIBLE
                        findViewById<EditText>(R.id.received_call_input).background =
                            ContextCompat.getDrawable(
                                this@AutoResponderManagerActivity,
                                R.drawable.background_border_scarlet
                            )
                    } else {
                        findViewById<CustomTextView>(R.id.received_calls_error).visibility =
                            View.GONE
                        findViewById<EditText>(R.id.received_call_input).background =
                            ContextCompat.getDrawable(
                                this@AutoResponderManagerActivity,
                                R.drawable.background_border_brown_grey
                            )
                    }
                    findViewById<Button>(R.id.save_button).isEnabled =
                        findViewById<AppCompatEditText>(R.id.missed_call_input).text?.isNotEmpty()
                            ?: false
                                && findViewById<AppCompatEditText>(R.id.received_call_input).text?.isNotEmpty()
                            ?: false
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        // Turning the switch on goes ahead at once only if AppUtils.hasPermission(this, 14) passes
        // and both call log and SMS are granted. Otherwise the three permissions are requested
        // under code 1004 and onRequestPermissionsResult finishes the flow. Turning it off never
        // asks for permissions.
        findViewById<SwitchCompat>(R.id.auto_respond_switch).setOnCheckedChangeListener { button, checked ->
            if (checked) {
                if (AppUtils.hasPermission(this, 14)
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_CALL_LOG
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.SEND_SMS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    setupAutoResponder(true)
                } else {
                    requestPermissionsCompat(
                        arrayOf(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.SEND_SMS
                        ),
                        1004
                    )
                }
            } else {
                setupAutoResponder(false)
            }
        }
        // A manual save sends whatever the switch and both fields hold at the moment of the click.
        findViewById<CustomFontButton>(R.id.save_button).setOnClickListener {
            saveSettings()
        }
        val autoResponderManagerVM = viewModel
        // Posting loading first makes the observer show the loader before the request is sent.
        autoResponderManagerVM.autoResponderDetails.postValue(Resource.loading())
        // The request runs on the io scheduler and delivers on the ui scheduler. The subscription
        // is held in the view model's disposable container, and FetchSuccessHandler and
        // FetchErrorHandler receive the outcome.
        autoResponderManagerVM.compositeDisposable.add(
            autoResponderManagerVM.autoResponderManagerRepository.networkService
                .getAutoResponderDetails(autoResponderManagerVM.userRepository.getStoreId()!!)
                .subscribeOn(autoResponderManagerVM.schedulerProvider.io())
                .observeOn(autoResponderManagerVM.schedulerProvider.ui())
                .subscribe(
                    FetchSuccessHandler(autoResponderManagerVM),
                    FetchErrorHandler(autoResponderManagerVM)
                )
        )
    }

    /**
     * Does nothing unless a nudge is waiting. In the foreground it shows the nudge dialog and
     * clears both flags; otherwise it only marks the nudge as pending, so that onResume calls back
     * here.
     */
    fun permissionFlowContinue() {
        if (isLoading) {
            if (ActivityStateChecker.isActivityInForeground(this)) {
                nudgeImageUrl?.let {
                    WhatsAppNudgeDialog.show(this, it, 116)
                }
                isLoading = false
                isPendingPermissionResume = false
            } else {
                isPendingPermissionResume = true
            }
        }
    }

    /**
     * Brings the switch and the disable overlay in line with isChecked and sends an AUTO_REPLY_SMS
     * event with STATUS ON or OFF. It stores the choice under the same key that initViews reads,
     * then saves, so toggling also sends the current text of both fields.
     */
    fun setupAutoResponder(isChecked: Boolean) {
        // Assigning isChecked calls the switch's change listener only when the value differs from
        // its current state, as happens after a denied permission request.
        findViewById<SwitchCompat>(R.id.auto_respond_switch).isChecked = isChecked
        findViewById<View>(R.id.disable_layout).visibility = if (isChecked) View.GONE else View.VISIBLE
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        val analyticsManager = AppAnalyticsManager.instance!!
        val eventProperties = hashMapOf(
            Pair(
                "STATUS",
                if (isChecked)
                    "ON"
                else
                    "OFF"
            )
        )
        val event = AnalyticsEvent("AUTO_REPLY_SMS")
        event.eventProperties = eventProperties
        event.addPlatform(Platform.CLEVER_TAP)
        analyticsManager.trackEvent(event)
        val editor = AppPreferences.getInstance(this).preferences.edit()
        editor.putBoolean("IS_CTW_SETUP_DONE", isChecked)
        // apply writes to disk asynchronously, but later reads of these preferences in the same
        // process already see the new value.
        editor.apply()
        saveSettings()
    }

    /**
     * Reads the switch and both texts at call time, posts loading to saveResponse, and sends them
     * with the store id. SaveSuccessHandler and SaveErrorHandler take the result, which reaches
     * the saveResponse observer.
     */
    fun saveSettings() {
        val autoResponderManagerVM = viewModel
        val isEnabled = findViewById<SwitchCompat>(R.id.auto_respond_switch).isChecked
        val missedCallMessage = findViewById<CustomFontEditText>(R.id.missed_call_input).text.toString()
        val receivedCallMessage = findViewById<CustomFontEditText>(R.id.received_call_input).text.toString()
        autoResponderManagerVM.saveResponse.postValue(Resource.loading())
        val storeId = autoResponderManagerVM.userRepository.getStoreId()!!
        val requestResponse = AutoResponderRequestResponse(isEnabled, missedCallMessage, receivedCallMessage)
        autoResponderManagerVM.compositeDisposable.add(
            autoResponderManagerVM.autoResponderManagerRepository.networkService
                .setAutoResponderDetails(storeId, requestResponse)
                .subscribeOn(autoResponderManagerVM.schedulerProvider.io())
                .observeOn(autoResponderManagerVM.schedulerProvider.ui())
                .subscribe(
                    SaveSuccessHandler(autoResponderManagerVM),
                    SaveErrorHandler(autoResponderManagerVM)
                )
        )
    }

    //region upper classes override methods
    override fun getLayoutRes(): Int = R.layout.activity_auto_responder_manager
    /**
     * Left empty; the 1004 request is handled in onRequestPermissionsResult below.
     */
    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {}
    override fun onSessionCleared() {}
    //endregion

    override fun onBackPressed() {
        // While a nudge is waiting, back shows the nudge dialog instead of leaving. Once
        // permissionFlowContinue clears isLoading in the foreground, the next back press leaves.
        if (isLoading) {
            permissionFlowContinue()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through onBackPressed, so the same nudge gate holds it.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to the superclass call above.
        if (requestCode != 1004) return
        // all() returns true for an empty array, so an empty result is treated as not granted.
        val permissionStatus = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // A grant turns the feature on and saves. A denial shows a toast and sets the switch back
        // off, which also saves with enabled false.
        if (permissionStatus) {
            setupAutoResponder(true)
        } else {
            AppUtils.showLongGreyToast(this, getString(R.string.allow_permission_message))
            setupAutoResponder(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks up a nudge whose dialog was deferred because it came due while the activity was in
        // the background.
        if (isPendingPermissionResume) {
            permissionFlowContinue()
        }
    }

    /**
     * Sends a PAGE_VIEWED event with PAGE_NAME AUTO_SMS_REPLY. initViews also calls it, so the
     * first display is counted as well.
     */
    override fun onReturnFromBackground() {
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        val analyticsManager = AppAnalyticsManager.instance!!
        val eventProperties = hashMapOf(Pair("PAGE_NAME", "AUTO_SMS_REPLY"))
        val event = AnalyticsEvent("PAGE_VIEWED")
        event.eventProperties = eventProperties
        event.addPlatform(Platform.CLEVER_TAP)
        analyticsManager.trackEvent(event)
    }
}
