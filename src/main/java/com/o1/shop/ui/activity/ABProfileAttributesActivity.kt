/*
 * Collects optional gender, age range and occupation choices on an onboarding screen, plus a
 * video-language choice reported through the language adapter listener. It then either sends the
 * user to the OTP entry screen or posts the profile to the server and opens the app guide.
 * onCreate wires click listeners on three groups of option views, starts the SMS helper when the
 * silent OTP flow is enabled, reads OTP request data from the intent and fetches the tutorial
 * languages. Each click stores a resource string in gender, ageRange or occupation and restyles
 * its group through highlightSelectedOption, which also unlocks the submit button. The silent OTP
 * flag together with a non-null otpRequestData picks the route: navigateToOtp saves the choices to
 * preferences, otherwise submitProfileAttributes sends them with retries.
 */
package com.o1.shop.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.api.callbacks.ApiError
import app.api.callbacks.OnboardingVideosCallback
import app.api.callbacks.SuccessCallback
import app.database.entity.OtpRequestData
import app.factory.trackAppsFlyerEvent
import app.ui.adapter.OnboardingLanguageAdapter
import app.ui.listeners.BaseActivity
import app.ui.listeners.NoOpSuccessCallback
import app.ui.listeners.NoOpSuccessResponseCallback
import app.ui.listeners.ProfileLanguagesCallback
import app.ui.listeners.ProfileStringCallback
import app.util.AnalyticsErrorReporter
import app.util.AppPreferences
import app.util.AppUtils
import app.util.SmsCodeReader
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.AppClient
import com.ixneto.SuccessResponse
import com.ixneto.UserProfileAttributes
import com.ixneto.UserVideoLanguage
import java.util.Locale

/**
 * Activity for onboarding of a new user.
 * Asks for gender, age and occupation of user
 */
class ABProfileAttributesActivity : BaseActivity(), View.OnClickListener,
		OnboardingLanguageAdapter.LanguageSelectionListener {

	/**
	 * Option groups assigned in onCreate before any listener is attached; the click handlers
	 * dereference them with !!, so that order must be kept.
	 */
	private var occupationViews: Array<CustomTextView>? = null
	private var genderViews: Array<CustomTextView>? = null
	private var ageViews: Array<CustomTextView>? = null

	/**
	 * Set by onClick and read by highlightSelectedOption to decide the submit button's label and
	 * whether it is enabled.
	 */
	private var genderSelected = false
	private var ageSelected = false
	private var occupationSelected = false
	/**
	 * Read from the "OTP_REQUEST_DATA" extra; while it is null, neither submit nor skip takes the
	 * silent OTP route, because both check it.
	 */
	private var otpRequestData: OtpRequestData? = null
	/**
	 * Created only when the silent OTP flow is enabled and null otherwise, which onResume and
	 * onStop check before use.
	 */
	private var networkMonitor: SmsCodeReader? = null
	/**
	 * Last label passed to onLanguageSelected; navigateToOtp stores it under SELECTED_LANGUAGE, so
	 * it is stored as an empty string if no language was picked.
	 */
	private var selectedLanguage: String = ""
	/**
	 * Passed unchanged to ABEnterOTPActivity.createIntent; nothing in this class assigns it, so it
	 * stays empty unless set from outside.
	 */
	var otpFlowSource = ""

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_ab_profile_attributes)
		// The listener is attached before requestSmsRetrieval is called, so the callback is in
		// place when retrieval starts.
		if (AppUtils.isSilentOtpFlowEnabled(this)) {
			networkMonitor = SmsCodeReader(this@ABProfileAttributesActivity)
			networkMonitor!!.listener = ProfileStringCallback(this)
			networkMonitor!!.requestSmsRetrieval()
		}
		val intent = intent
		val bundle = intent.extras
		if (bundle != null) {
			if (bundle.containsKey("OTP_REQUEST_DATA")) {
				otpRequestData = bundle.getParcelable("OTP_REQUEST_DATA")
			}
		}
		// Records the page view on first creation too, not only when the user comes back from the
		// background.
		onReturnFromBackground()
		// Array order has no effect on behaviour, because highlightSelectedOption finds the tapped
		// view by identity, not by position.
		occupationViews = arrayOf(findViewById<CustomTextView>(R.id.occ_housewife),
								  findViewById<CustomTextView>(R.id.occ_teacher),
								  findViewById<CustomTextView>(R.id.occ_student),
								  findViewById<CustomTextView>(R.id.occ_professional),
								  findViewById<CustomTextView>(R.id.occ_businessman),
								  findViewById<CustomTextView>(R.id.occ_other))

		genderViews = arrayOf(findViewById<CustomTextView>(R.id.gender_female),
							  findViewById<CustomTextView>(R.id.gender_male))

		ageViews = arrayOf(findViewById<CustomTextView>(R.id.age_18_25),
						   findViewById<CustomTextView>(R.id.age_26_35),
						   findViewById<CustomTextView>(R.id.age_36_plus))

		val labelPleaseSelect = findViewById<CustomTextView>(R.id.label_your_gender)
		labelPleaseSelect.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
		val labelPleaseSelectYourAge = findViewById<CustomTextView>(R.id.label_your_age)
		labelPleaseSelectYourAge.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
		val labelPleaseSelectYourOccupation = findViewById<CustomTextView>(R.id.label_your_occupation)
		labelPleaseSelectYourOccupation.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
		val labelPleaseSelectYourLanguage = findViewById<CustomTextView>(R.id.label_your_language)
		labelPleaseSelectYourLanguage.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
		findViewById<CustomTextView>(R.id.label_skip_this_step).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
		val buttonProfileAttributes = findViewById<CustomTextView>(R.id.button_profile_attributes)
		// The button only looks disabled at first; the blue background is applied after the first
		// selection in highlightSelectedOption.
		buttonProfileAttributes.background = ContextCompat.getDrawable(this, R.drawable.button_disabled_background)
		for (view in genderViews!!) {
			view.setOnClickListener(this)
		}
		for (view in occupationViews!!) {
			view.setOnClickListener(this)
		}
		for (view in ageViews!!) {
			view.setOnClickListener(this)
		}
		findViewById<CustomTextView>(R.id.label_skip_this_step).setOnClickListener(this)
		findViewById<CustomTextView>(R.id.button_profile_attributes)!!.setOnClickListener(this)
		// Uses the locale code saved by onLanguageSelected, defaulting to an empty string when
		// none was ever chosen; the language list comes back through ProfileLanguagesCallback.
		val locale =
				AppPreferences.getInstance(this).preferences.getString("chosenLanguageLocaleCode", "")
		val profileLanguagesCallback = ProfileLanguagesCallback(this)
		AppClient.getApiClient().fetchTutorialVideoLanguages(locale)
				.enqueue(OnboardingVideosCallback(profileLanguagesCallback))
	}

	/**
	 * Check if the network monitor is registered and start listening for OTP SMS
	 */
	override fun onResume() {
		super.onResume()
		if (AppUtils.isSilentOtpFlowEnabled(this)) {

			// Restarts listening only when the helper was started but is not registered, which is
			// the state onStop leaves it in.
			if (networkMonitor != null && !networkMonitor!!.isRegistered && networkMonitor!!.isStarted) {
				networkMonitor!!.startListening()
			}
		}
	}

	override fun onStop() {
		super.onStop()
		// Unregisters the SMS receiver and clears isRegistered, so that onResume will register it
		// again; an IllegalArgumentException from the unregister is caught and ignored.
		if (AppUtils.isSilentOtpFlowEnabled(this)) {
			try {
				if (networkMonitor != null) {
					val smsReceiver = networkMonitor!!.smsReceiver
					if (smsReceiver != null) {

						networkMonitor!!.unregisterReceiver(smsReceiver)
						networkMonitor!!.isRegistered = false

					}
				}
			} catch (e: IllegalArgumentException) {

			}

		}
	}

	/**
	 * Sets the analytics page name and sub-page params and records a page view; any exception is
	 * passed to AnalyticsErrorReporter rather than thrown.
	 */
	override fun onReturnFromBackground() {
		try {
			pageName = "ONBOARDING_PROFILE_ATTRIBUTES"
			pendingParams = HashMap()
			pendingParams["SUB_PAGE_NAME"] = subPageName
			analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
			AnalyticsErrorReporter.action = pageName
		} catch (ex: Exception) {
			AnalyticsErrorReporter.reportException(ex)
		}

	}

	/**
	 * The tapped view is bolded with a blue border and horizontal scrolling, and the rest of its
	 * group is reset to grey. The button rules then run in order. Example: tapping an age option
	 * first leaves genderSelected false, so the button is set to select_gender and disabled.
	 * ageSelected is true, so the second block then re-enables it with the blue background and
	 * next_button text. Any single selection therefore ends with the button enabled.
	 */
	private fun highlightSelectedOption(variants: Array<CustomTextView>, selectedOption: View) {

		variants
				.forEach {
					// Reference equality, so only the exact view passed from onClick is
					// highlighted.
					if (it === selectedOption) {

						it.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
						it.setTextColor(ContextCompat.getColor(this, R.color.bright_blue))
						it.background = ContextCompat.getDrawable(this, R.drawable.border_blue_4dp)
						it.setEllipsize(TextUtils.TruncateAt.END)
						it.setHorizontallyScrolling(true)

					} else {

						it.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
						it.setTextColor(ContextCompat.getColor(this, R.color.text_dark_grey))
						it.background = ContextCompat.getDrawable(this, R.drawable.border_grey_4dp)
						it.setEllipsize(TextUtils.TruncateAt.END)
						it.setHorizontallyScrolling(false)
					}
				}

		if (!genderSelected) {
			findViewById<CustomTextView>(R.id.button_profile_attributes).text =
					resources.getString(R.string.select_gender)
			findViewById<CustomTextView>(R.id.button_profile_attributes).isClickable = false
			findViewById<CustomTextView>(R.id.button_profile_attributes).isEnabled = false
		}
		if (genderSelected || ageSelected || occupationSelected) {
			findViewById<CustomTextView>(R.id.button_profile_attributes).isClickable = true
			findViewById<CustomTextView>(R.id.button_profile_attributes).isEnabled = true
			findViewById<CustomTextView>(R.id.button_profile_attributes).background =
					ContextCompat.getDrawable(this, R.drawable.button_blue_background)
			findViewById<CustomTextView>(R.id.button_profile_attributes).text = resources.getString(R.string.next_button)
		}
	}

	/**
	 * Requires otpRequestData to be non-null (each caller checks this first). Profile attributes
	 * are written as Gson JSON only when non-null, so the skip path, which passes null, leaves any
	 * earlier PROFILE_ATTRIBUTES value in place. finish() after startActivity removes this screen
	 * from the back stack.
	 */
	private fun navigateToOtp(userProfileAttributes: UserProfileAttributes?) {
		val intent = ABEnterOTPActivity.createIntent(this,
													 otpRequestData!!.isReseller,
													 otpRequestData!!.isUserANewSeller,
													 otpRequestData!!.canAllowPassword,
													 otpRequestData!!.stdCode,
													 otpRequestData!!.mobileNumber,
													 otpRequestData!!.tempAuthToken,
													 otpFlowSource)

		userProfileAttributes?.let {
			AppPreferences.getInstance(this).putString("PROFILE_ATTRIBUTES", Gson().toJson(it))
		}
		AppPreferences.getInstance(this).putString("SELECTED_LANGUAGE", selectedLanguage)
		val prefs = AppPreferences.getInstance(this).preferences
		val prefEditor = prefs.edit()
		prefEditor.putBoolean("ATTRIBUTE_PAGE_VISITED", true)
		prefEditor.apply()
		startActivity(intent)
		finish()
	}

	val maxRetries = 4
	/**
	 * Counts failed profile uploads in the current attempt; it is reset to 0 each time the submit
	 * button is tapped.
	 */
	private var errorCount = 0

	/**
	 * Shows the progress bar unless it is already visible, then builds the attributes with an
	 * empty name and the current choices. A group the user never touched is sent as an empty
	 * string.
	 */
	private fun submitProfileAttributes() {
		if (findViewById<View>(R.id.profile_attributes_progress_bar) != null && findViewById<ProgressBar>(R.id
																												  .profile_attributes_progress_bar)
						.visibility != View.VISIBLE) {
			findViewById<ProgressBar>(R.id.profile_attributes_progress_bar).visibility = View.VISIBLE
		}
		val userProfileAttributes = UserProfileAttributes()
		userProfileAttributes.userProfileName = ""
		userProfileAttributes.userProfileGender = gender
		userProfileAttributes.userProfileAge = ageRange
		userProfileAttributes.userProfileOccupation = occupation

		val userAttributeMap = HashMap<String, Any>()
		userAttributeMap["gender"] = userProfileAttributes.userProfileGender
		userAttributeMap["ageRange"] = userProfileAttributes.userProfileAge
		userAttributeMap["occupation"] = userProfileAttributes.userProfileOccupation
		// The map keys gender, ageRange and occupation are the user-profile property names given
		// to analytics.
		analytics?.updateUserProfile(userAttributeMap, false)

		val afAttrMap = HashMap<String, Any?>()
		afAttrMap["af_gender_female"] = gender

		// Compared case-insensitively against the localized female label, so the AppsFlyer event
		// fires only for that choice.
		if (gender.equals(resources.getString(R.string.gender_female), ignoreCase = true)) {
			trackAppsFlyerEvent(this, "af_gender_female", afAttrMap)
		}
		// The silent route makes no server call; the attributes travel to the OTP screen through
		// preferences instead.
		if (AppUtils.isSilentOtpFlowEnabled(this) && otpRequestData != null) {
			navigateToOtp(userProfileAttributes)
		} else {
			val userId = AppUtils.getUserId(this)
			val authToken = AppUtils.getAuthToken(this)
			val callback = SuccessCallback(object : AppClient.ApiCallback<SuccessResponse> {
				override fun onSuccess(data: SuccessResponse) {
					var platforms: Array<Platform>
					val facebook: Platform = Platform.FACEBOOK
					val firebase: Platform = Platform.FIREBASE

					hideProgressBar(this@ABProfileAttributesActivity)
					// Gender is saved lowercased with the default locale, the same form the when
					// below switches on.
					AppUtils.saveGender(this@ABProfileAttributesActivity, gender.toLowerCase(Locale.getDefault()))
					if (AppAnalyticsManager.instance == null) {
						Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
					}
					val analyticsManager: AppAnalyticsManager = AppAnalyticsManager.instance!!

					// Matches the lowercased resource string against "male" and "female". Any
					// other value, including the empty string when no gender was chosen, falls to
					// OTHERS_SIGNUP for Firebase and Facebook.
					when (gender.toLowerCase(Locale.getDefault())) {
						"male" -> {
							platforms = arrayOf(firebase, facebook)
							val event = AnalyticsEvent("MALE_SIGNUP")
							event.forPlatforms(*platforms)
							analyticsManager.trackEvent(event)
						}
						"female" -> {
							// The female case sends FEMALE_SIGNUP to Firebase only, plus a
							// separate fb_mobile_add_payment_info event to Facebook only.
							platforms = arrayOf(firebase)
							val event = AnalyticsEvent("FEMALE_SIGNUP")
							event.forPlatforms(*platforms)
							analyticsManager.trackEvent(event)
							platforms = arrayOf(facebook)
							val paymentInfoEvent = AnalyticsEvent("fb_mobile_add_payment_info")
							paymentInfoEvent.forPlatforms(*platforms)
							analyticsManager.trackEvent(paymentInfoEvent)
						}
						else -> {
							platforms = arrayOf(firebase, facebook)
							val event = AnalyticsEvent("OTHERS_SIGNUP")
							event.forPlatforms(*platforms)
							analyticsManager.trackEvent(event)
						}
					}

					// Unlike navigateToOtp, this does not finish the activity, so back navigation
					// returns here.
					startActivity(Intent(this@ABProfileAttributesActivity, ABAppGuideGifActivity::class.java))
				}

				override fun onError(error: ApiError) {
					// The counter is incremented before the comparison. After a button tap resets
					// it to 0, the first failure (1) and second failure (2) resend, and the third
					// (3) hides the progress bar and shows a toast, so at most three requests are
					// made. Each resend goes through submitProfileAttributes again, which repeats
					// the analytics updates.
					if (++errorCount >= 3) {
						hideProgressBar(this@ABProfileAttributesActivity)
						Toast.makeText(this@ABProfileAttributesActivity, resources.getString(R.string.network_default_error),
									   Toast.LENGTH_SHORT).show()
					} else {
						submitProfileAttributes()
					}
				}
			})
			AppClient.getApiClient().sendUserProfileDetailsToServer(userProfileAttributes, userId, authToken)
					.enqueue(callback)
		}
	}

	/**
	 * Takes the activity explicitly so the network callback can call it; it only changes
	 * visibility if the bar exists and is not already GONE.
	 */
	fun hideProgressBar(activity: ABProfileAttributesActivity) {
		if (activity.findViewById<View>(R.id.profile_attributes_progress_bar) != null && activity.findViewById<ProgressBar>(R.id
																																.profile_attributes_progress_bar)
						.visibility != View.GONE) {
			activity.findViewById<ProgressBar>(R.id.profile_attributes_progress_bar).visibility = View.GONE
		}
	}

	/**
	 * Localized strings from resources, empty until the matching option is tapped; they are sent
	 * to the server and analytics as they are.
	 */
	private var gender: String = ""
	private var ageRange: String = ""
	private var occupation: String = ""

	/**
	 * Marquee scrolling only runs on a selected view, hence isSelected = true; a repeat limit of
	 * -1 makes it scroll indefinitely.
	 */
	private fun setMarqueeText(view: View, value: String) {
		(view as CustomTextView).isSelected = true
		view.text = value
		view.setLines(1)
		view.setHorizontallyScrolling(true)
		view.ellipsize = TextUtils.TruncateAt.MARQUEE
		view.marqueeRepeatLimit = -1
	}

	override fun onClick(view: View) {
		// Each option sets its flag, stores its resource string and restyles its group. Occupation
		// options also rewrite the tapped view's own text with that string as a single-line
		// marquee.
		when (view.id) {

			R.id.gender_female -> {
				genderSelected = true
				gender = resources.getString(R.string.gender_female)
				highlightSelectedOption(genderViews!!, view)
			}
			R.id.gender_male -> {
				genderSelected = true
				gender = resources.getString(R.string.gender_male)
				highlightSelectedOption(genderViews!!, view)
			}

			R.id.age_18_25 -> {
				ageSelected = true
				ageRange = resources.getString(R.string.age_18_25)
				highlightSelectedOption(ageViews!!, view)
			}
			R.id.age_26_35 -> {
				ageSelected = true
				ageRange = resources.getString(R.string.age_26_35)
				highlightSelectedOption(ageViews!!, view)
			}
			R.id.age_36_plus -> {
				ageSelected = true
				ageRange = resources.getString(R.string.age_36_plus)
				highlightSelectedOption(ageViews!!, view)
			}

			R.id.occ_businessman -> {
				occupationSelected = true
				occupation = resources.getString(R.string.business)
				setMarqueeText(view, occupation)
				highlightSelectedOption(occupationViews!!, view)
			}
			R.id.occ_housewife -> {
				occupationSelected = true
				occupation = resources.getString(R.string.housewife)
				setMarqueeText(view, occupation)
				highlightSelectedOption(occupationViews!!, view)
			}
			R.id.occ_other -> {
				occupationSelected = true
				occupation = resources.getString(R.string.other)
				setMarqueeText(view, occupation)
				highlightSelectedOption(occupationViews!!, view)
			}
			R.id.occ_professional -> {
				occupationSelected = true
				occupation = resources.getString(R.string.job)
				setMarqueeText(view, occupation)
				highlightSelectedOption(occupationViews!!, view)
			}
			R.id.occ_student -> {
				occupationSelected = true
				occupation = resources.getString(R.string.student)
				setMarqueeText(view, occupation)
				highlightSelectedOption(occupationViews!!, view)
			}

			R.id.occ_teacher -> {
				occupationSelected = true
				occupation = resources.getString(R.string.teacher)
				setMarqueeText(view, occupation)
				highlightSelectedOption(occupationViews!!, view)
			}
			R.id.label_skip_this_step -> {

				// Skipping always logs OTHERS_SIGNUP, whatever was selected, and follows the same
				// route check as submit. On the non-silent path it opens the guide without sending
				// any attributes.
				if (AppAnalyticsManager.instance == null) {
					Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
				}
				val analyticsManager: AppAnalyticsManager = AppAnalyticsManager.instance!!
				val event = AnalyticsEvent("OTHERS_SIGNUP")
				event.forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
				analyticsManager.trackEvent(event)

				if (AppUtils.isSilentOtpFlowEnabled(this) && otpRequestData != null) {
					navigateToOtp(null)
				} else {
					val intent = Intent(this, ABAppGuideGifActivity::class.java)
					startActivity(intent)
				}

			}
			R.id.button_profile_attributes -> {
				// Gives each tap a fresh retry allowance, because onError only counts upward.
				errorCount = 0
				submitProfileAttributes()
			}
		}
	}

	/**
	 * Intentionally empty override.
	 */
	override fun onSessionCleared() {}
	/**
	 * Records the click for analytics, with any exception only reported. The server update happens
	 * only when the silent OTP flow is off; in that flow only selectedLanguage is kept, for
	 * navigateToOtp to save.
	 */
	override fun onLanguageSelected(language: String) {
		selectedLanguage = language
		try {
			val params = HashMap<String, Any>()
			params["VIEW_TYPE"] = "TEXT_VIEW"
			params["VIEW_HOLDING_PARENT_NAME"] = javaClass.getSimpleName()
			params["USER_VIDEO_LANGUAGE_CLICKED"] = selectedLanguage
			analytics.sendEvent("USER_CLICKED_VIEW",
								analytics.buildEventProperties(params),
								true)
		} catch (ex: Exception) {
			AnalyticsErrorReporter.reportException(ex)
		}

		if (!AppUtils.isSilentOtpFlowEnabled(this)) {
			// The label is matched exactly against fixed display labels; any unmatched value falls
			// back to the English locale code.
			val localeCode = when (language) {
				"English" -> LOCALE_CODE_ENGLISH
				"\u0939\u093f\u0902\u0926\u0940" -> LOCALE_CODE_HINDI
				"\u0c95\u0ca8\u0ccd\u0ca8\u0ca1" -> LOCALE_CODE_KANNADA
				"\u0ba4\u0bae\u0bbf\u0bb4\u0bcd" -> LOCALE_CODE_TAMIL
				"\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41" -> LOCALE_CODE_TELUGU
				"\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0" -> LOCALE_CODE_GUJARATI
				"\u092e\u0930\u093e\u0920\u0940" -> LOCALE_CODE_MARATHI
				"\u09ac\u09be\u0982\u09b2\u09be" -> LOCALE_CODE_BENGALI
				"\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02" -> LOCALE_CODE_MALAYALAM
				else -> LOCALE_CODE_ENGLISH
			}
			// This saved value is what onCreate reads the next time it fetches tutorial languages.
			AppPreferences.getInstance(this).putString("chosenLanguageLocaleCode", localeCode)
			AppClient.putLocaleCodeForUser(localeCode, AppUtils.getUserId(this), NoOpSuccessCallback())
			val lastLanguage = selectedLanguage
			val authToken = AppUtils.getAuthToken(applicationContext)
			val storeId = AppUtils.getStoreId(applicationContext)
			val userVideoLanguage = UserVideoLanguage()
			userVideoLanguage.userVideoLanguage = lastLanguage
			val lastLanguageCallback = NoOpSuccessResponseCallback()
			// Reports the chosen language for the store; the no-op callback means success and
			// failure are both ignored.
			AppClient.getApiClient().fetchLastVideoLanguage(storeId, authToken, userVideoLanguage)
					.enqueue(SuccessCallback(lastLanguageCallback))
		}
	}

	/**
	 * Locale codes in language_COUNTRY form, sent to the server and stored in preferences by
	 * onLanguageSelected.
	 */
	companion object {
		private const val LOCALE_CODE_ENGLISH = "en_IN"
		private const val LOCALE_CODE_HINDI = "hi_IN"
		private const val LOCALE_CODE_TAMIL = "ta_IN"
		private const val LOCALE_CODE_KANNADA = "kn_IN"
		private const val LOCALE_CODE_TELUGU = "te_IN"
		private const val LOCALE_CODE_MARATHI = "mr_IN"
		private const val LOCALE_CODE_BENGALI = "bn_IN"
		private const val LOCALE_CODE_MALAYALAM = "ml_IN"
		private const val LOCALE_CODE_GUJARATI = "gu_IN"
	}
}
