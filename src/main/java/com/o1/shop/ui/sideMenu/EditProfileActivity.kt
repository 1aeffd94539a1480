/*
 * Lets the user edit their profile: it loads the stored profile through ProfileViewModel, fills
 * the name, store, occupation, birth date, gender and picture views from it, and sends the edited
 * values back as a string map. LiveData observers drive the screen: userProfileLive fills the
 * form, jsonLive saves the gender and closes the screen after a submit, loadingLive toggles the
 * spinner and imageUploadLive clears the picture. A picture change goes from the bottom sheet to a
 * permission check, then to the camera or gallery, a preview page, and finally onActivityResult.
 * imageSource and the request codes carry the choice between those steps. hasPendingChanges
 * decides whether leaving asks first.
 */
package com.o1.shop.ui.sideMenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ProfilePicPage
import com.o1.shop.ui.activity.CameraImageUploadActivity
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity
import com.melvevia.client.remote.request.SideMenuModels.UserProfileAttributesModel
import com.ixneto.inventory.ImageUploadOptionModel
import app.callback.LoadStateListener
import app.callback.PermissionHelper
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.inventory.widgets.ProfilePicBottomSheet
import app.sideMenu.ProfileViewModel
import app.sideMenu.SideMenuRepository
import app.ui.adapter.ProfilePicOptionAdapter.ImageOptionListener
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.ui.decor.Resource
import app.core.bundle.UiUtils
import kotlinx.android.synthetic.main.activity_edit_profile.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import com.google.firebase.crashlytics.FirebaseCrashlytics

class EditProfileActivity : BaseActivity<ProfileViewModel>(), ImageOptionListener,
        ProfilePicBottomSheet.RemoveListener, LoadStateListener {

    /**
     * Request codes tell onActivityResult which started activity a result belongs to: camera
     * capture, gallery choice, or the preview and edit page.
     */
    private val cameraRequestCode: Int = 200
    private val galleryRequestCode: Int = 300
    private val editImageRequestCode: Int = 400

    /**
     * Set true by taps and focus on the edit fields, not by typing itself; when true, back and
     * cancel open the discard dialog instead of leaving.
     */
    @JvmField var hasPendingChanges: Boolean = false
    /**
     * Written only by selectFemale, selectMale and selectOther; it stays empty until one of them
     * runs and is sent as is in the submit payload.
     */
    private var gender: String = ""
    /**
     * Holds "CAMERA" or "GALLERY" between the option tap and the permission outcome, so
     * launchImagePicker knows which activity to start.
     */
    private var imageSource: String = ""
    @JvmField var profileImageUrl: String = ""
    @JvmField var hasProfileImage: Boolean = false
    /**
     * Preselected row in the occupation dialog, set from the loaded profile; 6 is the position of
     * "Others" in occupationOptions.
     */
    var occupationIndex: Int = 0
    /**
     * Created by showProfileImageSheet; the !! uses in onOptionSelected and the imageUploadLive
     * observer need the sheet to have been shown first.
     */
    private var imageSourceSheet: ProfilePicBottomSheet ?= null
    /**
     * Last loaded profile, kept so that submit can resend its ageRange, which the form does not
     * edit.
     */
    private var profileResource: Resource<UserProfileAttributesModel> ?= null

    /**
     * Shared by showDobPicker, which seeds it from the field, and the date-set listener, which
     * writes the picked date into it.
     */
    val dobCalendar = Calendar.getInstance()
    private var dobDateSetListener: DatePickerDialog.OnDateSetListener?= null
    val occupationOptions: Array<String> = arrayOf("House wife", "Student", "Teacher", "Shop Owner", "Working Professional", "Looking For Job", "Others")

    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_profile
    }

    /**
     * Builds the view model by hand from the application component. Each dependency getter is
     * checked for null and fails fast with NullPointerException. The store preferences repository
     * is fetched twice, once for SideMenuRepository and once for the view model.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).applicationComponent.run {
            val schedulerProvider = schedulerProvider()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
            val compositeDisposable = compositeDisposable()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
            val networkErrorMapper = networkErrorMapper()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
            val networkService = networkService()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
            val storePreferencesRepository = storePreferencesRepository()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
            val sideMenuRepository = SideMenuRepository(networkService, storePreferencesRepository)
            viewModel = ProfileViewModel(schedulerProvider, compositeDisposable,
                    networkErrorMapper, sideMenuRepository, storePreferencesRepository()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Null values are ignored; true shows the progress view and false hides it.
        viewModel.loadingLive.observe(this, Observer {
            if (it != null) {
                edit_loading_progress.visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        // Fills the form from the fetched profile, and the !! means a null resource throws here.
        // Fields with no value get a hint instead of text.
        viewModel.userProfileLive.observe(this, Observer {
            profileResource = it
            val userProfile = it!!.data
            // Appending to an empty builder turns a null thumbnail url into the text "null" before
            // it is handed to Glide.
            loadProfileImage(StringBuilder("").append(userProfile?.thumbnailImageUrl).toString())
            if(!userProfile?.thumbnailImageUrl.isNullOrEmpty()) {
                // hasProfileImage decides whether the picture sheet offers a remove option;
                // profileImageUrl keeps the full-size url rather than the thumbnail.
                hasProfileImage = true
                profileImageUrl = StringBuilder("").append(userProfile?.profileImageUrl).toString()
            }
            if(userProfile?.name != null) et_full_name_value.setText(StringBuilder("").append(userProfile.name).toString())
            else et_full_name_value.hint = resources?.getString(R.string.your_full_name)
            if(userProfile?.storeName != null) et_store_name_displayed.setText(StringBuilder("").append(userProfile.storeName).toString())
            else et_store_name_displayed.hint = resources?.getString(R.string.store_name)
            if(userProfile?.occupation != null) et_occupation_value.setText(StringBuilder("").append(userProfile.occupation).toString())
            else et_occupation_value.hint = resources?.getString(R.string.select_an_occupation)
            // The server date is yyyy-MM-dd and is shown as dd-MMM-yyyy, so 1990-05-07 becomes
            // 07-May-1990; an unparsable date shows empty text.
            if(userProfile?.dateOfBirth != null) et_dob_value.setText(StringBuilder("").append(formatDobForDisplay(StringBuilder("")
                    .append(userProfile.dateOfBirth).toString())).toString())
            else et_dob_value.hint = resources?.getString(R.string.select_a_date)
            // Matching ignores case; any other gender value leaves all three options unselected
            // and gender empty.
            if(userProfile?.gender.equals("Female", true)) selectFemale() else if(userProfile?.gender.equals("Male", true)) selectMale() else if(userProfile?.gender.equals("Other", true)) selectOther()
            // Stays empty when the occupation is one of the predefined options other than "Others"
            var occupation = ""
            // Every non-matching pass copies the profile text into occupation, so after the loop
            // it holds that text unless a match broke out. For example, "Teacher" breaks at the
            // third option and leaves it empty, while "Baker" or "Others" run through and keep
            // their text.
            for (option in occupationOptions) {
                if(option.equals(userProfile?.occupation, true) && !userProfile?.occupation.equals("Others", true)) {
                    occupation = ""
                    break
                }
                occupation = StringBuilder("").append(userProfile?.occupation).toString()
            }
            if(userProfile?.occupation != null) {
                // Empty means a predefined option: "Teacher" gives occupationIndex 2 and hides the
                // free-text field.
                if(occupation.isEmpty()) {
                    occupationIndex = occupationOptions.indexOf(userProfile.occupation)
                    et_occupation_other_value.visibility = View.GONE
                } else {
                    // Free text goes into the extra field while the main field reads "Others".
                    // This matches submit, which sends the extra field whenever "Others" is
                    // chosen.
                    et_occupation_other_value.visibility = View.VISIBLE
                    et_occupation_other_value.setText(userProfile.occupation)
                    et_occupation_value.setText("Others")
                    occupationIndex = 6
                }
            }
        })

        // Runs after jsonUpload succeeds: it stores the gender in lower case, then leaves without
        // the discard check.
        viewModel.jsonLive.observe(this, Observer {
            AppUtils.saveGender(this, gender.toLowerCase(Locale.getDefault()))
            finishAfterDialog()
        })

        // Resets to the placeholder picture and closes the sheet, which must have been created by
        // showProfileImageSheet.
        viewModel.imageUploadLive.observe(this, Observer {
            profileImageUrl = ""
            hasProfileImage = false
            loadProfileImage(profileImageUrl)
            imageSourceSheet!!.dismiss()
        })
    }

    override fun initViews(bundle: Bundle?) {

        // Must exist before any picture option is tapped, since requestImagePermissions
        // dereferences it.
        permissionHelper = PermissionHelper(this)

        // Records the page view on first open as well as on each return.
        onReturnFromBackground()

        UiUtils.configureEditText(et_dob_value)

        // Starts the fetch whose result arrives in the userProfileLive observer.
        viewModel.getUserProfileAttributes()

        img_cancel.setOnClickListener {
            if (hasPendingChanges) {
                showDiscardDialog()
            } else {
                onBackPressed()
            }
        }

        et_full_name_value.setOnClickListener {
            hasPendingChanges = true
        }

        et_full_name_value.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                AppUtils.hideKeyboard(this, view)
            }
        }

        et_store_name_displayed.setOnClickListener { hasPendingChanges = true }

        et_store_name_displayed.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                AppUtils.hideKeyboard(this, view)
            }
        }

        txt_occupation.setOnClickListener({})

        // TYPE_NULL keeps the keyboard away, so the field is filled only through the occupation
        // dialog opened on focus.
        et_occupation_value.inputType = InputType.TYPE_NULL

        et_occupation_value.setOnClickListener { hasPendingChanges = true }

        // The dialog opens only when the field gains focus, so tapping an already focused field
        // does not reopen it.
        et_occupation_value.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                showOccupationDialog()
            }
        }
        // Sends the form right away, without the discard dialog.
        btn_submit.setOnClickListener { submitProfileChanges() }

        et_dob_value.inputType = InputType.TYPE_NULL

        // The picker's month is zero-based, as Calendar.MONTH is, so it is stored unchanged.
        dobDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            AppUtils.hideKeyboard(this, view)
            dobCalendar.set(Calendar.YEAR, year)
            dobCalendar.set(Calendar.MONTH, month)
            dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // Same "dd-MMM-yyyy" pattern as the other date code, which parses it back with
            // Locale.US. This formatter uses Locale.US as well, so the month text parses back in
            // any device locale.
            val date = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
            val dateString = date.format(dobCalendar.time)
            et_dob_value.setText(dateString)
        }

        // Taps open the picker; the focus listener below only hides the keyboard and marks
        // changes.
        et_dob_value.setOnClickListener { showDobPicker(view = et_dob_value) }

        et_dob_value.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                AppUtils.hideKeyboard(this, view)
            }
            // This runs on losing focus too, so simply leaving the field counts as a change.
            hasPendingChanges = true
        }

        // The camera row skips the bottom sheet and goes straight to the permission check.
        rl_camera.setOnClickListener {
            imageSource = "CAMERA"
            requestImagePermissions()
        }

        txt_female.setOnClickListener {
            hasPendingChanges = true
            selectFemale()
        }

        txt_male.setOnClickListener {
            hasPendingChanges = true
            selectMale()
        }

        txt_others.setOnClickListener {
            hasPendingChanges = true
            selectOther()
        }

        // The remove option appears only when a picture is loaded or was picked.
        img_edit_profile_pic.setOnClickListener {
            showProfileImageSheet(hasProfileImage)
        }
    }

    private var permissionHelper: PermissionHelper? = null

    private fun requestImagePermissions() {
        // Both permissions must be held before the camera or gallery activity is started.
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // permissionHelper is set in initViews, and the !! turns a null result into an exception.
        if (permissionHelper?.checkPermissions(this, permissions)!!) {
            launchImagePicker()
        } else
            permissionHelper!!.requestPermissions(permissions, this)
    }

    override fun onLoadStarted() {
    }

    /**
     * Of the LoadStateListener callbacks this activity implements, onLoadFinished shows the
     * permission prompt. onLoadFailed, below, launches the picker with the saved imageSource.
     */
    override fun onLoadFinished() {
        Toast.makeText(this, "Please grant permission", Toast.LENGTH_SHORT).show()
    }

    override fun onLoadFailed() {
        launchImagePicker()
    }

    /**
     * With pending changes, back only opens the dialog. Its Discard button calls
     * finishAfterDialog, which runs the base back handling.
     */
    override fun onBackPressed() {
        if (hasPendingChanges) {
            showDiscardDialog()
        } else {
            super.onBackPressed()
        }
    }

    fun showDiscardDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Submit changes?")
        builder.setMessage("By going back, you will lose changes made to your profile")
        // 0 and 1 are DialogButtonListener's SUBMIT and DISCARD codes. Submit sends the form, and
        // leaving then happens when jsonLive fires.
        builder.setPositiveButton("Submit", DialogButtonListener(0, this))
        builder.setNegativeButton("Discard", DialogButtonListener(1, this))
        val alert = builder.create()
        alert.show()
        // Button colors are set after show(), since AlertDialog creates its buttons only when
        // shown.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.bright_blue))
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.bright_blue))
    }

    fun showOccupationDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("YOUR OCCUPATION")
                .setSingleChoiceItems(occupationOptions, occupationIndex) { _, which ->
                    et_occupation_value.setText(occupationOptions[which])
                    et_occupation_other_value.visibility = if (occupationOptions[which].equals("Others", true)) View.VISIBLE else View.GONE
                }
        builder.create().show()
    }

    fun showDobPicker(view: View) {
        // Seeds the picker from the field only when it holds a full dd-MMM-yyyy value of 11
        // characters, such as 07-May-1990. Otherwise the picker opens on dobCalendar's current
        // date, which starts as today.
        if(et_dob_value.text.toString().isNotEmpty() && et_dob_value.text.toString().length >= 11) {
            val dateString = et_dob_value.text.toString()
            var date = Date()
            if (dateString.isEmpty()) date = Date()
            else try {
                val originalFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                date = originalFormat.parse(dateString)
            } catch (e: ParseException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            dobCalendar.time = date
        }
        DatePickerDialog(view.context, dobDateSetListener, dobCalendar.get(Calendar.YEAR),
                dobCalendar.get(Calendar.MONTH),dobCalendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDobForDisplay(date: String?) : String {
        return if(date.isNullOrEmpty()) ""
        else try {
            // Converts the server's yyyy-MM-dd into dd-MMM-yyyy; any exception while parsing
            // yields empty text.
            SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date))
        } catch (e: Exception) { "" }
    }

    /**
     * Each select method sets the gender that submit sends. It also highlights the chosen option
     * in blue and turns the other two grey with black text.
     */
    fun selectFemale() {
        gender = "Female"
        txt_female.setBackgroundResource(R.drawable.border_blue); txt_male.setBackgroundResource(R.drawable.border_grey_4dp); txt_others.setBackgroundResource(R.drawable.border_grey_4dp)
        txt_female.setTextColor(resources.getColor(R.color.bright_blue)); txt_male.setTextColor(resources.getColor(R.color.black)); txt_others.setTextColor(resources.getColor(R.color.black))
    }

    fun selectMale() {
        gender = "Male"
        txt_female.setBackgroundResource(R.drawable.border_grey_4dp); txt_male.setBackgroundResource(R.drawable.border_blue); txt_others.setBackgroundResource(R.drawable.border_grey_4dp)
        txt_female.setTextColor(resources.getColor(R.color.black)); txt_male.setTextColor(resources.getColor(R.color.bright_blue)); txt_others.setTextColor(resources.getColor(R.color.black))
    }

    fun selectOther() {
        gender = "Other"
        txt_female.setBackgroundResource(R.drawable.border_grey_4dp); txt_male.setBackgroundResource(R.drawable.border_grey_4dp); txt_others.setBackgroundResource(R.drawable.border_blue)
        txt_female.setTextColor(resources.getColor(R.color.black)); txt_male.setTextColor(resources.getColor(R.color.black)); txt_others.setTextColor(resources.getColor(R.color.bright_blue))
    }

    fun submitProfileChanges() {
        // Every key is sent on each submit except dateOfBirth, which is included only when the
        // date field has text.
        val jsonPayload = HashMap<String, String>()
        jsonPayload["name"] = et_full_name_value.text.toString()
        jsonPayload["gender"] = gender
        // Resent from the loaded profile; before any load, appending null gives the text "null".
        jsonPayload["ageRange"] = StringBuilder("").append(profileResource?.data?.ageRange).toString()
        if(et_dob_value.text.toString().isNotEmpty()) {
            var date = ""
            // 07-May-1990 becomes 1990-05-07; if parsing fails, the key is still sent, with empty
            // text.
            try { date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(et_dob_value.text.toString())) } catch (e: Exception) {}
            jsonPayload["dateOfBirth"] = StringBuilder("").append(date).toString()
        }
        // When "Others" is chosen, the free-text field is sent instead of the word Others.
        if(et_occupation_value.text.toString().equals("Others", true)) jsonPayload["occupation"] = et_occupation_other_value.text.toString()
        else jsonPayload["occupation"] = et_occupation_value.text.toString()
        jsonPayload["storeName"] = et_store_name_displayed.text.toString()
        // Success is handled by the jsonLive observer, which closes the screen.
        viewModel.jsonUpload(jsonPayload)
    }

    /**
     * Calls the base back handling directly, skipping this class's override so the pending-change
     * check is not repeated.
     */
    fun finishAfterDialog() {
        super.onBackPressed()
    }

    private fun launchImagePicker() {
        // Any imageSource other than CAMERA or GALLERY starts nothing.
        if (imageSource.equals("CAMERA")) startActivityForResult(CameraImageUploadActivity.createIntent(this, cameraRequestCode), cameraRequestCode)
        else if (imageSource.equals("GALLERY")) startActivityForResult(PhoneGalleryAlbumsActivity
                .createIntentWithFlow(this, 1,
                        galleryRequestCode, EditProfileActivity::class.java.simpleName), galleryRequestCode)
    }

    /**
     * Camera and gallery results both reach here with isProfile false, which opens the edit mode;
     * its result returns under editImageRequestCode.
     */
    fun openProfileImagePreview(imagePath: String?, isProfile: Boolean) {
        AnalyticsErrorReporter.label = "REACT_ALL_WHOLESALERS_FEED"
        val intent = if(isProfile) ProfilePicPage.createIntent(this, ProfilePicPage.VIEW_IMAGE, imagePath)
                     else ProfilePicPage.createIntent(this, ProfilePicPage.EDIT_IMAGE, imagePath)
        startActivityForResult(intent, this.editImageRequestCode)
    }

    fun showProfileImageSheet(showRemoveOption: Boolean) {
        // Each call creates a new sheet and replaces the previous reference.
        imageSourceSheet = ProfilePicBottomSheet.newInstance()
        imageSourceSheet!!.run {
            listener = this@EditProfileActivity
            removeListener = this@EditProfileActivity
            this.showRemoveOption = showRemoveOption
            this.show(supportFragmentManager, "profileImageUploadBottomSheetDialog")
        }
    }

    override fun onRemove() {
        // Only asks the view model to delete the picture; the sheet is not dismissed here.
        viewModel.deleteProfilePic()
    }

    override fun onOptionSelected(imageUploadOptionModel: ImageUploadOptionModel?) {
        // contextText picks the source, ignoring case, and the sheet is dismissed before the
        // permission check. Any other text does nothing and leaves the sheet open.
        if (imageUploadOptionModel!!.contextText.equals("Gallery", true)) {
            imageSourceSheet!!.dismiss()
            imageSource = "GALLERY"
            requestImagePermissions()
        } else if (imageUploadOptionModel.contextText.equals("Camera", true)) {
            imageSourceSheet!!.dismiss()
            imageSource = "CAMERA"
            requestImagePermissions()
        }
    }

    override fun onSessionCleared() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results chain together: a camera or gallery result opens the preview page, and that
        // page's OK result carries the fileName that becomes the shown picture.
        if (requestCode == editImageRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                profileImageUrl = StringBuilder("").append(data.extras!!.get("fileName")).toString()
                // An empty fileName counts as no picture, so the sheet will hide the remove
                // option.
                hasProfileImage = profileImageUrl.isNotEmpty()
                loadProfileImage(profileImageUrl)
            }
        } else if (requestCode == this.galleryRequestCode) {
            if (data != null) openProfileImagePreview(data.extras!!.getString("CHOSEN_IMAGE"), false)
        } else if (requestCode == this.cameraRequestCode) {
            if (data != null) openProfileImagePreview(StringBuilder("file://")
                    .append(data.extras!!.getString("CHOSEN_IMAGE")!!).toString(), false)
        }
        else if (requestCode == 900) {
            // Results with request code 900 are handled exactly like camera results.
            if (data != null) openProfileImagePreview(StringBuilder("file://")
                    .append(data.extras!!.getString("CHOSEN_IMAGE")!!).toString(), false)
        }
    }

    private fun loadProfileImage(imageUrl: String) {
        // The placeholder shows until the load completes, and dontAnimate swaps in the picture
        // without a transition.
        Glide.with(this).load(imageUrl).placeholder(AppUtils.getCompatDrawable(R.drawable.ic_empty_profile, this))
                .dontAnimate().into(img_edit_profile_pic)
    }

    override fun onReturnFromBackground() {
        // Sets the inherited analytics page fields before tracking; any exception is reported
        // rather than thrown, so opening or returning to the screen carries on.
        try {
            pageName = "EDIT_PROFILE_SCREEN"
            subPageName = "RIGHT_SIDE_DRAWER"
            pendingParams = HashMap()
            pendingParams.put("SUB_PAGE_NAME", subPageName)
            analytics.trackPageView(pageName, pendingParams, "REACT_ALL_WHOLESALERS_FEED")
            AnalyticsErrorReporter.action = subPageName
            AnalyticsErrorReporter.label = "REACT_ALL_WHOLESALERS_FEED"
            analytics.pushSourcePageName(subPageName)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
