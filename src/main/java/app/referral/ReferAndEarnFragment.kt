/*
 * Shows the user's referral details and lets them share their own code or submit someone else's.
 * initViews shows a spinner and wires four clicks through one ClickListener, which picks a branch
 * by index. injectDependencies builds the ReferralViewModel, and observeViewModel fills the screen
 * when referralDetails emits and reacts to submitResult and submitStatus. The enter-code branch
 * creates dialog, errorTextView and noteTextView, and the error/note helpers and
 * disableSubmitButton then read them, so that branch must run first. A successful submission
 * dismisses the dialog, hides the referral group, logs analytics and opens a success dialog.
 */
package app.referral

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.referAndEarn.ReferAndEarnActivity
import com.o1.shop.ui.referAndEarn.TermsAndConditionActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.whatsappads.FAQTipsActivity
import com.melvevia.client.remote.response.SupplyReferralDetailsResponse
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.OrderFactory
import app.factory.logAnalyticsEvent
import app.catalog.data.CartRemoteSource
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppConfig
import app.util.ViewModelFactory
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_refer_and_earn_fragmemt.*

class ReferAndEarnFragment : BaseViewModelFragment<ReferralViewModel>() {

	// Assigned only by the enter-code branch of ClickListener; any read before that throws
	// UninitializedPropertyAccessException, including the isShowing check in disableSubmitButton.
	lateinit var dialog: Dialog
	lateinit var errorTextView: TextView
	// Set together with dialog each time the enter-code dialog is built; the helpers toggle it
	// against the error view.
	lateinit var noteTextView: TextView
	// Holds the latest successful payload; it stays null until then, and the share branch falls
	// back to an empty code.
	var referralDetails : SupplyReferralDetailsResponse? = null
	// Sent as both the event property and the user property after a successful submission.
	var referralCode : String = ""

	override fun initViews(view: View) {
		// Both the success and failure branches of the referralDetails observer hide this spinner
		// again.
		val imageProgress = view.findViewById<ProgressBar>(R.id.image_progress)
		imageProgress.visibility = View.VISIBLE


		// Legacy HTML mode renders the markup in the string resource as styled text.
		textviewTermsAndCondition.text =
				HtmlCompat.fromHtml(getString(R.string.terms_and_conditions_note), HtmlCompat.FROM_HTML_MODE_LEGACY)

    val buttonReferFriends = view.findViewById<MaterialButton>(R.id.buttonReferFriends)
		// Each listener gets this fragment as its target and casts it back inside onClick.
		buttonReferFriends?.setOnClickListener(ClickListener(0,this))
		
		textviewEnterReferralCode?.setOnClickListener(ClickListener(1,this))
		textviewTermsAndCondition?.setOnClickListener(ClickListener(2,this))
		view.findViewById<ImageView>(R.id.image_referral).setOnClickListener(ClickListener(3,this))
	}

	// Drops to half opacity and turns off the button so the same code cannot be resent; nothing in
	// this class turns it back on.
	fun disableSubmitButton() {
		if (dialog.isShowing) {
			val buttonSubmitReferralCode = dialog.findViewById<MaterialButton>(R.id.buttonSubmitReferralCode)
			buttonSubmitReferralCode.alpha = 0.5f
			buttonSubmitReferralCode.isEnabled = false
			buttonSubmitReferralCode.isClickable = false
		}
	}

	// Red input text plus a visible error, in place of the note; showNoteHideError reverses each
	// of these three changes.
	private fun showErrorHideNote() {
		val editTextReferralCode = dialog.findViewById<EditText>(R.id.editTextReferralCode)
		editTextReferralCode.setTextColor(
				ContextCompat.getColor(
						dialog.context, R.color.scarlet
				)
		)
		noteTextView.visibility = View.GONE
		val textviewError = dialog.findViewById<CustomTextView>(R.id.textviewError)
		textviewError.visibility = View.VISIBLE
	}

	// Called on a successful submission just before the dialog is dismissed.
	fun showNoteHideError() {
		val editTextReferralCode = dialog.findViewById<EditText>(R.id.editTextReferralCode)
		editTextReferralCode.setTextColor(
				ContextCompat.getColor(
						dialog.context, R.color.text_dark_grey
				)
		)
		noteTextView.visibility = View.VISIBLE
		val textviewError = dialog.findViewById<CustomTextView>(R.id.textviewError)
		textviewError.visibility = View.GONE
	}

	override fun injectDependencies(fragmentComponent: ModuleMarker) {
		// The cast throws ClassCastException unless the component is a ViewModelFactoryComponent.
		val component = fragmentComponent as ViewModelFactoryComponent
		// The ViewModel is scoped to the fragment from the fragment module, and the factory is
		// built from app-level schedulers, disposables, the error mapper, a cart remote source and
		// store preferences.
		viewModel = ViewModelProvider(
				component.fragmentModule.fragment, ViewModelFactory(
				ReferralViewModel::class, OrderFactory(
				component.appComponent.schedulerProvider(),
				component.appComponent.compositeDisposable(),
				component.appComponent.networkErrorMapper(),
				CartRemoteSource(component.appComponent.networkService()),
				component.appComponent.storePreferencesRepository()
		)
		)
		).get(ReferralViewModel::class.java)
	}

	override fun trackScreen() {

	}


	override fun observeViewModel() {
		super.observeViewModel()
		// On failure only the spinner is hidden; every other view keeps its layout default.
		viewModel.referralDetails.observe(this, Observer { apiYieldData ->
			if(apiYieldData.isSuccess) {
				apiYieldData.data?.let {
					// Cached so the checks below and the share click can read the same payload.
					it?.let { referralDetails = it }
					requireView().findViewById<ProgressBar>(R.id.image_progress).visibility = View.GONE
					Glide.with( requireContext())
							.asBitmap()
							.load(it.bannerImage)
							.into(requireView().findViewById<ImageView>(R.id.image_referral))

					val oldReferralCode = it.oldReferralCode

					val textViewReferralCodeOld = requireView().findViewById<TextView>(R.id.textViewReferralCodeOld)
					// A non-empty old code is shown struck through, e.g. "ABC" appears with a line
					// through it; an empty one hides the view.
					if (oldReferralCode.isNotEmpty()) {
						textViewReferralCodeOld.apply {
							this.visibility = View.VISIBLE
							text = oldReferralCode
							paintFlags = textViewReferralCodeOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
						}
					} else {
						textViewReferralCodeOld.apply {
							this.visibility = View.GONE
						}
					}

					// A count of 0 hides the earned layout and any positive count shows it; a null
					// payload counts as 0.
					if ((referralDetails?.referralCount ?: 0L) > 0) {
						requireView().findViewById<View>(R.id.earned_referrals_layout).visibility = View.VISIBLE
					} else {
						requireView().findViewById<View>(R.id.earned_referrals_layout).visibility =
								View.GONE
					}

					// Sharing is hidden when a user who can accept a referral has no own code yet
					if (referralDetails?.canAcceptReferral == true) {
						// When accepting is allowed, a null or "" own code hides the share button
						// and any other code leaves it untouched. When canAcceptReferral is false,
						// the button is never changed here.
						if (referralDetails?.referralCode != null) {
							if (referralDetails?.referralCode.equals("")) {
							  requireView().findViewById<MaterialButton>(R.id.buttonReferFriends).apply {
									this.visibility = View.GONE
								}
							}
						} else {
							requireView().findViewById<MaterialButton>(R.id.buttonReferFriends).apply {
								this.visibility = View.GONE
							}
						}
					}

					requireView().findViewById<TextView>(R.id.textViewReferralCode).apply { text = it.referralCode }
					// The amount is formatted into the string resource as text, e.g.
					// commissionEarned 120 fills the placeholder with "120".
					requireView().findViewById<TextView>(R.id.textview_comission).apply {
						text = String.format(resources.getString(R.string.referral_total_commission),
								it.commissionEarned.toString())
					}
					requireView().findViewById<TextView>(R.id.textview_closed_sale).apply {
						text =String.format(resources.getString(R.string.referral_closed_sale),
								it.totalSales.toString())
					}
					requireView().findViewById<TextView>(R.id.textview_referral_count).apply {
						text = it.referralCount.toString()
					}

					referralDetails?.couponCode.let {
					}
					// This only ever shows the layout and repeats the earlier count check.
					if (it.referralCount > 0) {
						requireView().findViewById<View>(R.id.earned_referrals_layout).visibility =
								View.VISIBLE
					}

					// Net effect: group_referral is visible only when referrerCode equals "" and
					// canAcceptReferral is true. Example: referrerCode "X" with true gives GONE,
					// and "" with true gives VISIBLE. A null referrerCode compares unequal to "",
					// so it falls into the first two branches.
					if(!referralDetails?.referrerCode.equals("") && referralDetails?.canAcceptReferral == true){
						requireView().findViewById<Group>(R.id.group_referral).visibility = View.GONE
					}else if(!referralDetails?.referrerCode.equals("") && referralDetails?.canAcceptReferral == false){
						requireView().findViewById<Group>(R.id.group_referral).visibility = View.GONE
					} else{

						if(referralDetails?.canAcceptReferral == true){
							requireView().findViewById<Group>(R.id.group_referral).visibility = View.VISIBLE
						}else {
							requireView().findViewById<Group>(R.id.group_referral).visibility = View.GONE
						}
					}
				}
			} else {
				requireView().findViewById<ProgressBar>(R.id.image_progress).visibility = View.GONE
			}
		})
		// Success needs non-null data before anything runs; a failed result shows the error and
		// locks the submit button.
		viewModel.submitResult.observe(this, Observer { apiYieldData ->
			if(apiYieldData.isSuccess) {
				apiYieldData.data?.let {
					showNoteHideError()
					// Dismissing and hiding the group stop the code from being entered again on
					// this screen.
					dialog.dismiss()
					requireView().findViewById<Group>(R.id.group_referral).visibility = View.GONE
					val context = requireContext()
					// Analytics sits in a try so a tracker failure is reported but still lets the
					// success dialog open.
					try{
						val eventMap = HashMap<String, Any>()

						val userPropertiesMap = HashMap<String, Any>()

						eventMap["REFERRAL_PHONE_NUMBER"] = referralCode

						userPropertiesMap["REFERRAL_CODE"] = referralCode

						AnalyticsTracker.getInstance(context).updateUserProfile(userPropertiesMap, false)

						val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)
						analyticsTracker.sendEvent(
								"REFERRAL_NUMBER_SUBMITTED",
								analyticsTracker.buildEventProperties(eventMap), true
						)

					}catch (ex: Exception) {
						AnalyticsErrorReporter.reportException(ex)
					}
					this@ReferAndEarnFragment.showSubmissionSuccessDialog()
				}
			} else {
				showErrorHideNote()
				disableSubmitButton()
			}
		})
		// Every status emission is treated as an error, whatever its value.
		viewModel.submitStatus.observe(this, Observer { status ->
			showErrorHideNote()
			disableSubmitButton()
		})

	}

	private fun showSubmissionSuccessDialog() {
	// Not cancelable, so only the Got It view closes it, through HideReferralListener, which gets
	// the fragment and this dialog.
	Dialog(requireContext()).apply {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			setCancelable(false)
			setContentView(R.layout.dialog_referral_submission_success)
		  findViewById<TextView>(R.id.textViewGotIt).setOnClickListener(HideReferralListener(this@ReferAndEarnFragment,this))
			show()
		}
	}
	override fun onDestroyView() {
		super.onDestroyView()
	}


	// BaseViewModelFragment inflates this layout.
	override fun getLayoutId() = R.layout.fragment_refer_and_earn_fragmemt

	// index 0: share referral text, 1: enter-code dialog, 2: terms, 3: banner click
	inner class ClickListener(private val index: Int, private val target: Any) : View.OnClickListener{
		override fun onClick(view: View?) {

			when(index){
				0 ->{
					with(target as ReferAndEarnFragment) {
						val context = requireContext()
						val TAG: String = ReferAndEarnActivity::class.java.simpleName
						// Before details load the code is "", so the link ends in "/invite/" and
						// the last line has no code.
						val referralCode = referralDetails?.referralCode ?: ""

						try {
							val eventMap = HashMap<String, Any>()
							eventMap["PAGE_NAME"] = "REFER_AND_EARN"
							eventMap["REFERRAL_CODE"] = referralCode
							val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)
							analyticsTracker.sendEvent(
									"REFER_AND_EARN",
									analyticsTracker.buildEventProperties(eventMap),
									true
							)
						} catch (ex: Exception) {

							AnalyticsErrorReporter.reportException(ex)
						}

						val myIntent = Intent()
						myIntent.action = Intent.ACTION_SEND
						val sb = StringBuilder()
						// Message shape: earn text, blank line, download text, space, base URL,
						// "/invite/" and code, blank line, enter-code text, blank line, then the
						// use-code text directly followed by the code.
						sb.append(getString(R.string.REFERRAL_message_earnFromHome)).append("\n").append(
								"\n"
						).append(getString(R.string.REFERRAL_downloadNow)).append(" ").append(AppConfig.getStaticBaseUrl()).append(
								"/invite/"
						).append(referralCode).append("\n").append("\n").append(
								getString(
										R.string.REFERRAL_enterMyReferralCode
								)
						)
						myIntent.putExtra(Intent.EXTRA_TEXT, sb.append("\n").append("\n").append(
								getString(
										R.string.REFERRAL_useReferralCode
								)
						).append(referralCode)
								.toString())
						myIntent.type = "text/plain"
						// Plain-text ACTION_SEND goes straight to startActivity with no chooser
						// wrapper.
						startActivity(myIntent)

					}
				}

				1->{
					with(target as ReferAndEarnFragment) {
						val context = requireContext()
						// Each tap builds a new dialog and replaces dialog, errorTextView and
						// noteTextView.
						dialog = Dialog(context)
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
						dialog.setCancelable(false)
						dialog.setContentView(R.layout.dialog_enter_referral_code)
						val layoutParams = WindowManager.LayoutParams()
						val window = dialog.window
						// The window's own attributes are copied first, so only size and gravity
						// change: full width, wrapped height, centered.
						layoutParams.copyFrom(window!!.attributes)
						layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
						layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
						layoutParams.gravity = Gravity.CENTER
						window.attributes = layoutParams
						val editTextReferralCode = dialog.findViewById<EditText>(R.id.editTextReferralCode)
						// The watcher and the submit listener both get this fragment, so they can
						// reach its fields and helpers.
						editTextReferralCode.addTextChangedListener(ReferralCodeWatcher(this@ReferAndEarnFragment))
						errorTextView = dialog.findViewById<TextView>(R.id.textviewError)
						noteTextView = dialog.findViewById<TextView>(R.id.textviewNote)
						val buttonSubmitReferralCode =
								this.dialog.findViewById<MaterialButton>(R.id.buttonSubmitReferralCode)
						buttonSubmitReferralCode.setOnClickListener(SubmitReferralClickListener(this@ReferAndEarnFragment,editTextReferralCode))
						val buttonCancelReferralCode = dialog.findViewById<MaterialButton>(R.id.buttonCancelReferralCode)
						buttonCancelReferralCode.setOnClickListener(DismissDialogListener(this@ReferAndEarnFragment))
						dialog.show()
					}
				}
				2 ->{
					with(target as ReferAndEarnFragment) {
						startActivity(Intent(activity, TermsAndConditionActivity::class.java))
					}
				}
				3 ->{
					with(target as ReferAndEarnFragment) {
						val context = requireContext()
						val intent = Intent(context, FAQTipsActivity::class.java)
						intent.putExtra("SOURCE_TAG", "ReferAndEarnFragment")
						startActivity(intent)

						// The same event is sent twice: through AnalyticsTracker and through
						// logAnalyticsEvent, which gets JSON of a name map and of eventMap.
						val topActivity =  (target as ReferAndEarnFragment).requireContext()
						val eventMap = HashMap<String, Any>()
						eventMap["PAGE_NAME"] = "SUPPLY_REFERRAL_SCREEN"
						eventMap["SOURCE_PAGE_NAME"] = "SUPPLY_REFERRAL_SCREEN"
						eventMap["ACTION_NAME"] = "BANNER_CLICK"
						// Only the analytics calls are guarded; the FAQ activity has already been
						// started when this runs.
						try {
							val analyticsTracker = AnalyticsTracker.getInstance(topActivity)
							analyticsTracker.sendEvent(
									"USER_PERFORMED_ACTION",
									analyticsTracker.buildEventProperties(eventMap),
									true
							)

							logAnalyticsEvent(topActivity,
									Gson().toJson(
											HashMap<String, Any>().apply {
												put(
														"eventName",
														"USER_PERFORMED_ACTION"
												)
											}), Gson().toJson(eventMap)
							)
						} catch (ex: Exception) {
							AnalyticsErrorReporter.reportException(ex)
						}
					}
				}

				else ->{
					throw NullPointerException()
				}
			}
		}
	}

}
