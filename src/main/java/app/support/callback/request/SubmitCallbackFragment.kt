/*
 * Collects a support callback request made of a date, a time slot picked from a three-column grid,
 * a free-text issue description and up to three optional images, then submits it through the view
 * model. initViews reads the slot list from the fragment arguments, picks the starting date and
 * fills the adapter. The text watcher, the slot listener and the time-slot observer all end in
 * updateSubmitButton, which shows the submit button only when date, slot and description are all
 * non-empty. After submitSchedule, a userId emission either ends the flow or, when images are
 * attached, sends them with submitRequestImage; the outcome then swaps the container to
 * SubmitSuccessFragment or CallFailedFragment. Images live in two maps keyed by slot 0 to 2, so
 * they can be removed one by one and redrawn in onResume after returning from CallFailedFragment.
 */
package app.support.callback.request

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.gallery.TelroTiaActivity
import com.o1.shop.ui.supportCallBack.SupportCallBackActivity
import com.ixneto.help.SupportCallBackSchedule
import com.ixneto.help.SupportCallBackTimeSlotsResponse
import com.google.gson.Gson
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppUtils
import app.factory.replaceFragment
import app.ui.decor.DpGridSpacingItemDecoration
import app.factory.getFilePathFromUri
import app.factory.logAnalyticsEvent
import kotlinx.android.synthetic.main.fragment_submit_call_back_request.view.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Also acts as the TimeSlotSelectListener of its own adapter, so taps on the slot grid arrive in
 * onTimeSlotSelected.
 */
class SubmitCallbackFragment : BaseViewModelFragment<ValueFormatter>(), TimeSlotSelectListener{

    /**
     * Created in initViews and fed a schedule both there and by the timeSlots observer.
     */
    var timeSlotAdapter: TimeSlotAdapter? = null
    /**
     * Read from the "slot_list_item" argument; entries 0 and 1 are the two dates offered in the
     * date dialog.
     */
    private var timeSlots: ArrayList<SupportCallBackTimeSlotsResponse>? = null
    /**
     * Index into timeSlots of the date in use; the timeSlots observer and onResume both read their
     * entry through it.
     */
    var selectedSlotIndex: Int = 0
    /**
     * Set when CallFailedFragment replaces this screen; onResume uses it to restore the date label
     * and the image previews.
     */
    @JvmField var isDatePickerOpen: Boolean = false
    /**
     * An empty string means nothing chosen yet; updateSubmitButton compares all three text fields
     * against "".
     */
    var selectedTimeSlot: String = ""
    var callbackDate: String = ""
    private var issueDescription: String = ""
    /**
     * Keyed by slot position 0, 1 or 2, the same keys as imageUris; picking a new image for a slot
     * overwrites the entry, so each slot sends at most one part.
     */
    private val imageParts : HashMap<Int, MultipartBody.Part> = HashMap()
    /**
     * Keeps each slot's source Uri so its preview can be redrawn in onResume without picking
     * again.
     */
    private val imageUris : HashMap<Int, Uri> = HashMap()

    companion object {
        // Request codes passed to startActivityForResult; onActivityResult maps 77, 78 and 79 to
        // slots 0, 1 and 2.
        private const val FIRST_PHOTO_CODE: Int = 77
        private const val SECOND_PHOTO_CODE: Int = 78
        private const val THIRD_PHOTO_CODE: Int = 79
    }

    override fun getLayoutId() = R.layout.fragment_submit_call_back_request

    override fun onCleanup() = Unit

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast throws ClassCastException if the injected component is not a
        // ViewModelFactoryComponent.
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideOptionsViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.loading.observe(this, Observer {
            requireView().progress_bar.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.userId.observe(this, Observer {
            // With no images, this emission ends the flow: a non-null id opens the success screen
            // and null opens the failure screen. With images, the id goes out with the parts, and
            // the outcome comes through submitResponse, which also re-enables the button.
            if (imageParts.isEmpty()) {
                requireView().btn_submit_request.isEnabled = true
                requireView().btn_submit_request.isClickable = true
                if (it != null) {
                    requireActivity().replaceFragment(R.id.fragment_support_call_back_container,
                        SubmitSuccessFragment().apply { arguments = Bundle() }, "SupportCallBackActivity")
                } else {
                    showDatePickerFragment()
                }
            } else {
                // Copies the map values, so later slot changes do not alter the list being
                // uploaded.
                viewModel.submitRequestImage(it, ArrayList(imageParts.values))
            }

        })

        viewModel.submitResponse.observe(this, Observer {
            requireView().btn_submit_request.isEnabled = true
            requireView().btn_submit_request.isClickable = true
            // Only the exact string "success" counts; any other status opens the failure screen.
            if (it.status == "success") {
                requireActivity().replaceFragment(R.id.fragment_support_call_back_container,
                    SubmitSuccessFragment().apply { arguments = Bundle() }, "SupportCallBackActivity")
            } else {
                showDatePickerFragment()
            }
        })

        // A false emission is ignored; only true opens the failure screen.
        viewModel.submitError.observe(this, Observer {
            if (it) {
                showDatePickerFragment()
            }
        })

        viewModel.timeSlots.observe(this, Observer {
            // Expects the new list to hold an entry at selectedSlotIndex with a non-null schedule,
            // since the schedule is forced with !!.
            val timeSlot: SupportCallBackTimeSlotsResponse? = it?.get(selectedSlotIndex)
            val schedule = timeSlot?.supportCallSchedule!!
            timeSlotAdapter?.setTimeSlots(schedule)
            // The old slot may not exist in the new schedule, so it is cleared; this hides the
            // submit button until a slot is tapped again.
            selectedTimeSlot = ""
            updateSubmitButton()
        })
    }

    override fun initViews(view: View) {
        timeSlotAdapter = TimeSlotAdapter()
        requireView().rl_first_image_container.setOnClickListener { openImagePicker(FIRST_PHOTO_CODE) }
        requireView().rl_second_image_container.setOnClickListener { openImagePicker(SECOND_PHOTO_CODE) }
        requireView().rl_third_image_container.setOnClickListener { openImagePicker(THIRD_PHOTO_CODE) }
        // Each cancel button clears the slot position that attachImage used for the same picker:
        // 0, 1 and 2.
        requireView().img_cancel_first.setOnClickListener {
            resetImageSlot(requireView().img_selected_image_first, requireView().img_first_image,
                    requireView().img_cancel_first, requireView().cv_selected_image_first, 0)
        }
        requireView().img_cancel_second.setOnClickListener {
            resetImageSlot(requireView().img_selected_image_second, requireView().img_second_image,
                    requireView().img_cancel_second, requireView().cv_selected_image_second, 1)
        }
        requireView().img_cancel_third.setOnClickListener {
            resetImageSlot(requireView().img_selected_image_third, requireView().img_third_image,
                    requireView().img_cancel_third, requireView().cv_selected_image_third, 2)
        }
        (activity as SupportCallBackActivity).setToolBarHidden(false)
        // A list that is missing or empty fails at the size and index checks below.
        timeSlots = arguments?.getParcelableArrayList("slot_list_item")

        var timeSlotSchedule: ArrayList<SupportCallBackSchedule>? = null

        requireView().et_issue_details_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Trims the text and collapses whitespace runs, so "  my   phone  " becomes "my
                // phone". Text of only spaces becomes "", which updateSubmitButton treats as
                // missing.
                val res = s.toString().trim().replace("\\s+".toRegex(), " ")
                if (res != "" || res != " ") {
                    issueDescription = res
                    updateSubmitButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // With two or more entries, the first date is used when its available flag is true;
        // otherwise the second is used whatever its own flag. For example, [available=false,
        // available=true] gives index 1 and the second date.
        if (timeSlots!!.size > 1) {
            val timeSlotOne: SupportCallBackTimeSlotsResponse? = timeSlots?.get(0)
            val timeSlotTwo: SupportCallBackTimeSlotsResponse = timeSlots?.get(1)!!
            when (timeSlotOne!!.available!!) {
                true -> {
                    timeSlotSchedule = timeSlotOne.supportCallSchedule
                }
                false -> {
                    timeSlotSchedule = timeSlotTwo.supportCallSchedule!!
                }
            }

            when (timeSlotOne.available!!) {
                true -> {
                    selectedSlotIndex = 0
                    // A blank date leaves callbackDate empty, which keeps the submit button hidden
                    // and, below, the date dialog unreachable.
                    callbackDate = if (!timeSlotOne.date.isNullOrBlank()) timeSlotOne.date!! else ""
                }
                false -> {
                    selectedSlotIndex = 1
                    callbackDate = if (!timeSlotTwo.date.isNullOrBlank()) timeSlotTwo.date!! else ""
                }
            }

            // The label shows the formattedDate of the same entry chosen above, or "" when that is
            // blank.
            requireView().txt_date_selector.text = when (timeSlotOne.available!!) {
                true -> {
                    if (!timeSlotOne.formattedDate.isNullOrBlank())
                        timeSlotOne.formattedDate!!
                    else {
                        ""
                    }
                }
                false -> {
                    if (!timeSlotTwo.formattedDate.isNullOrBlank())
                        timeSlotTwo.formattedDate!!
                    else {
                        ""
                    }
                }

            }
            // The date dialog only opens once a usable date was found.
            if (callbackDate.isNotBlank()) {
                requireView().txt_date_selector.setOnClickListener { timeSlots?.let { showDateDialog(it) } }
            }
        } else {
            // With one entry and a blank date, the schedule stays null, the date stays empty and
            // no dialog is wired. Otherwise entry 0 is used, and both its date and formattedDate
            // must be non-null.
            when (timeSlots!![0].date.isNullOrBlank()) {
                true -> {
                    timeSlotSchedule = null
                }
                false -> {
                    selectedSlotIndex = 0
                    val timeSlotOne: SupportCallBackTimeSlotsResponse? = timeSlots?.get(0)
                    timeSlotSchedule = timeSlotOne?.supportCallSchedule
                    callbackDate = timeSlotOne?.date!!
                    requireView().txt_date_selector.text = timeSlotOne?.formattedDate!!
                    requireView().txt_date_selector.setOnClickListener { timeSlots?.let { showDateDialog(it) } }
                }
            }
        }
        with(requireView().recycler_submit_callback_time_slots) {
            // Three columns per row of time slots.
            layoutManager = GridLayoutManager(this.context, 3)
            adapter = timeSlotAdapter
            addItemDecoration(DpGridSpacingItemDecoration(this.context!!, 2, 3))
        }

        // Receives null when no usable date was found.
        timeSlotAdapter?.setTimeSlots(timeSlotSchedule)

        requireView().recycler_submit_callback_time_slots.isNestedScrollingEnabled = true
        // Set after the adapter is attached; slot taps reach onTimeSlotSelected through it.
        timeSlotAdapter?.timeSlotSelectListener = this
        requireView().btn_submit_request.setOnClickListener {
            // Disabled until a response observer re-enables it, so a second tap cannot start
            // another submission meanwhile.
            requireView().btn_submit_request.isEnabled = false
            requireView().btn_submit_request.isClickable = false
            viewModel.submitSchedule(callbackDate, selectedTimeSlot, issueDescription)
            updateSubmitButton()
            context?.let { it1 ->
                val isReseller = AppPreferences.getInstance(it1).preferences
                    .getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false)
                val eventProperties = HashMap<String, Any>()
                eventProperties["USER_TAG"] = if (isReseller) "RESELLER" else "RETAILER"
                eventProperties["DATE"] = callbackDate
                eventProperties["TIME_SLOT"] = selectedTimeSlot
                // Tracking failures are caught and reported, so they never stop the click handler
                // after submitSchedule has been called.
                try {
                    val tracker = AnalyticsTracker.getInstance(it1)
                    tracker.trackEvent("CALLBACK_REQUEST_CREATED", tracker.buildEventProperties(eventProperties), true)
                    // The same event is also logged through logAnalyticsEvent as two JSON strings:
                    // the event name and the property map.
                    val eventName = hashMapOf("eventName" to "CALLBACK_REQUEST_CREATED")
                    logAnalyticsEvent(it1, Gson().toJson(eventName), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.logException(e)
                }
            }
        }
    }

    /**
     * Hides the preview, its card and the cancel button and shows the placeholder again. Removing
     * the position from both maps keeps the image out of the upload and out of the onResume
     * redraw; removing an absent key does nothing.
     */
    fun resetImageSlot(imgSelectedImage: ImageView,
                               txtImageSlot: ImageView,
                               imgCancel: ImageView,
                               slotContainer: CardView,
                               position: Int) {
        imgSelectedImage.visibility = View.GONE
        txtImageSlot.visibility = View.VISIBLE
        imgCancel.visibility = View.GONE
        slotContainer.visibility = View.GONE
        imageParts.remove(position)
        imageUris.remove(position)
    }

    private fun showDateDialog(supportCallBackTimeSlotResponseList: ArrayList<SupportCallBackTimeSlotsResponse>) {
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_callback_date)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        // Copies the dialog's current window attributes and widens them to full screen width,
        // centred.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        dialog.window!!.attributes = layoutParams
        val dateSelectionGroup = dialog.findViewById<RadioGroup>(R.id.radio_group_dates)
        val radioDateOne = dialog.findViewById<RadioButton>(R.id.radio_date_one)
        val radioDateTwo = dialog.findViewById<RadioButton>(R.id.radio_date_two)
        radioDateOne.tintRadioButton(R.color.bright_blue)
        radioDateTwo.tintRadioButton(R.color.bright_blue)
        // Date one is pre-checked only when it is the current selection and available; otherwise
        // date two is. Only the pre-checked button dismisses on click, since tapping an
        // already-checked radio does not fire a checked-change event.
        when (selectedSlotIndex == 0 && supportCallBackTimeSlotResponseList[0].available!!) {
            true -> {
                radioDateOne.isChecked = true
                radioDateTwo.isChecked = false
                radioDateOne.setOnClickListener { dialog.dismiss() }

            }
            false -> {
                radioDateOne.isChecked = false
                radioDateTwo.isChecked = true
                radioDateTwo.setOnClickListener { dialog.dismiss() }
            }
        }
        when {
            // A single entry shows only date one; its label is replaced only when formattedDate is
            // non-blank.
            supportCallBackTimeSlotResponseList.size < 2 && supportCallBackTimeSlotResponseList.size != 0-> {
                if (!supportCallBackTimeSlotResponseList[0].formattedDate.isNullOrBlank()) {
                    radioDateOne.text = supportCallBackTimeSlotResponseList[0].formattedDate
                }
                radioDateTwo.visibility = View.GONE
            }
            // With two or more entries, each radio is enabled by its entry's available flag.
            // Unavailable dates are labelled through no_slot_available with the date filled in,
            // and are greyed in text and tint.
            supportCallBackTimeSlotResponseList.size >= 2 && supportCallBackTimeSlotResponseList.size != 0-> {
                when (supportCallBackTimeSlotResponseList[0].available!!) {
                    true -> {
                        radioDateOne.isEnabled = true
                        radioDateOne.text = supportCallBackTimeSlotResponseList[0].formattedDate
                    }
                    false -> {
                        radioDateOne.isEnabled = false
                        radioDateOne.text = getString(R.string.no_slot_available,
                            supportCallBackTimeSlotResponseList[0].formattedDate)
                        radioDateOne.setTextColor(dialog.context?.let { ContextCompat.getColorStateList(it, R.color.inactive_button) })
                        radioDateOne.tintRadioButton(R.color.inactive_button)
                    }
                }
                when (supportCallBackTimeSlotResponseList[1].available!!) {
                    true -> {
                        radioDateTwo.isEnabled = true
                        radioDateTwo.text = supportCallBackTimeSlotResponseList[1].formattedDate
                    }
                    false -> {
                        radioDateTwo.isEnabled = false
                        radioDateTwo.text = getString(R.string.no_slot_available,
                            supportCallBackTimeSlotResponseList[1].formattedDate)
                        radioDateTwo.setTextColor(dialog.context?.let { ContextCompat.getColorStateList(it, R.color.inactive_button) })
                        radioDateTwo.tintRadioButton(R.color.inactive_button)
                    }
                }
            }
        }
        // Registered after the isChecked calls above, so the preset selection does not reach the
        // listener; only user changes do.
        dateSelectionGroup.setOnCheckedChangeListener(TimeSlotDateChangeListener(dialog,
            this@SubmitCallbackFragment, supportCallBackTimeSlotResponseList))
        dialog.show()
    }

    /**
     * Tints the radio's button drawable; when the fragment has no context, the tint list is null.
     */
    private fun RadioButton.tintRadioButton(resourceId: Int) {
        CompoundButtonCompat.setButtonTintList(this,
            this@SubmitCallbackFragment.context?.let { ContextCompat.getColorStateList(it, resourceId) })
    }

    /**
     * Only the slot label is stored; the slot index is not used.
     */
    override fun onTimeSlotSelected(slot: Int, timeSlot: String) {
        selectedTimeSlot = timeSlot
        updateSubmitButton()
    }

    fun showDatePickerFragment() {
        isDatePickerOpen = true
        // The failure screen is added to the back stack, so going back returns here. The flag
        // makes onResume restore the date and image previews.
        val fragment = CallFailedFragment().apply { arguments = Bundle() }
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.replace(R.id.fragment_support_call_back_container, fragment)
        transaction?.addToBackStack("SupportCallBackActivity")
        transaction?.commit()
    }

    fun openImagePicker(requestCode: Int) {
        // Launched with "single_selection_image"; the picked Uri returns to onActivityResult under
        // the given request code.
        val intent: Intent = TelroTiaActivity.getIntent(context!!, "single_selection_image")
        startActivityForResult(intent, requestCode)
    }

    /**
     * Swaps the placeholder for the preview card and cancel button, then loads the Uri with Glide.
     * The second and third variants do the same for their own views.
     */
    private fun showFirstImage(uri: Uri) {
        requireView().cv_selected_image_first.visibility = View.VISIBLE
        requireView().img_cancel_first.visibility = View.VISIBLE
        requireView().img_first_image.visibility = View.GONE
        requireView().img_selected_image_first.visibility = View.VISIBLE
        loadImage(uri, requireView().img_selected_image_first)
    }

    private fun showSecondImage(uri: Uri) {
        requireView().cv_selected_image_second.visibility = View.VISIBLE
        requireView().img_cancel_second.visibility = View.VISIBLE
        requireView().img_second_image.visibility = View.GONE
        requireView().img_selected_image_second.visibility = View.VISIBLE
        loadImage(uri, requireView().img_selected_image_second)
    }

    private fun showThirdImage(uri: Uri) {
        requireView().cv_selected_image_third.visibility = View.VISIBLE
        requireView().img_cancel_third.visibility = View.VISIBLE
        requireView().img_third_image.visibility = View.GONE
        requireView().img_selected_image_third.visibility = View.VISIBLE
        loadImage(uri, requireView().img_selected_image_third)
    }

    private fun loadImage(uri: Uri, imageView: ImageView) {
        Glide.with(context!!)
                .load(uri)
                .into(imageView)
    }

    /**
     * For example, a date and a slot with an empty description hide the button and show
     * txt_fill_issue_title; filling in the description then shows the button.
     */
    fun updateSubmitButton() {
        when {
            callbackDate == "" || selectedTimeSlot == "" || issueDescription == "" -> {
                requireView().btn_submit_request.visibility = View.GONE
                requireView().txt_fill_issue_title.visibility = View.VISIBLE
            }
            else -> {
                requireView().btn_submit_request.visibility = View.VISIBLE
                requireView().txt_fill_issue_title.visibility = View.GONE
            }

        }
    }

    /**
     * Returns true only when the image was stored, and the caller then shows the preview. A false
     * result shows a toast and leaves the slot as it was.
     */
    private fun attachImage(uri : Uri, requestId : Int) : Boolean {
        val img = File(getFilePathFromUri(uri.toString(), context))
        // Integer division gives whole KB: 512,000 bytes gives 500 and is accepted, while 513,024
        // bytes gives 501 and is rejected.
        val fileSizeInKB = (img.length() / 1024).toString().toInt()
        // Only images up to 500 KB are attached to the request
        return if(fileSizeInKB <= 500) {
            val path = getFilePathFromUri(uri.toString(), context)
            val file = File(path)
            imageUris.put(requestId, uri)
            // Sent as image/jpg whatever the real format; OkHttp reads the file contents only when
            // the request body is written.
            val reqFile = RequestBody.create(MediaType.parse("image/jpg"), file)
            // The form field name carries the slot, for example "request0" for the first image.
            val image : MultipartBody.Part = MultipartBody.Part.createFormData("request" + requestId, file.name, reqFile)
            imageParts.put(requestId, image)
            true
        }
        else {
            AppUtils.showAbToast(context, getString(R.string.upload_image_err_msg))
            false
        }

    }

    /**
     * Only RESULT_OK is handled; a cancelled pick or a result without data changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FIRST_PHOTO_CODE -> {
                    data?.data?.let {
                        val uri = it
                        if(attachImage(uri, 0)) showFirstImage(uri)
                    }
                }
                SECOND_PHOTO_CODE -> {
                    data?.data?.let {
                        val uri = it
                        if(attachImage(uri, 1)) showSecondImage(uri)
                    }
                }
                THIRD_PHOTO_CODE -> {
                    data?.data?.let {
                        val uri = it
                        if(attachImage(uri, 2)) showThirdImage(uri)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // After returning from CallFailedFragment, the date and label are read again from the
        // entry at selectedSlotIndex, and both must be non-null.
        if (isDatePickerOpen) {
            callbackDate = timeSlots?.get(selectedSlotIndex)?.date!!
            requireView().txt_date_selector.text = timeSlots?.get(selectedSlotIndex)?.formattedDate!!
            viewModel.activateRequestImageStreamState()
            // Each stored slot key is redrawn through its matching show function, so images picked
            // before the failure screen appear again.
            for(i in ArrayList(imageUris.keys)) {
                when (i) {
                    0 -> {
                        val uri = imageUris[0]
                        uri?.let { showFirstImage(it) }
                    }
                    1 -> {
                        val uri = imageUris[1]
                        uri?.let { showSecondImage(it) }
                    }
                    2 -> {
                        val uri = imageUris[2]
                        uri?.let { showThirdImage(it) }
                    }
                }
            }
        }
    }

}
