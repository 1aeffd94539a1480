/*
 * Shows one help item (a video, an image or a formatted FAQ answer) picked from whichever
 * parcelable extra the launching intent carries, and lets the user download the media. initViews
 * sizes the WebView and image, fills the title and description, then hands the media link to
 * loadVideo or loadImage. Both of those route download taps into downloadFile. downloadFile either
 * enqueues a DownloadManager job or keeps the URL and file name in pendingUrl and pendingFileName
 * until onPermissionResult replays it. For FAQ answers, phrases in the title decide which redirect
 * button is shown and which analytics event is logged.
 */
package com.o1.shop.ui.help

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.o1.dash101.R
import com.ixneto.help.FaqDetailAnswer
import com.ixneto.help.ModuleDetailItem
import com.ixneto.help.MustWatchVideoItem
import com.ixneto.help.PopularFaqItem
import com.ixneto.help.SellingTipItem

import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.PermissionActivity
import app.help.ui.HelpContentViewModel
import app.help.ui.VideoDetailClickListener
import app.help.ui.VideoLinkSpan
import app.help.ui.VideoWebChromeClient
import app.help.ui.VideoWebViewClient
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppConfig
import app.util.AppUtils

import kotlinx.android.synthetic.main.activity_video_detail.*

import java.io.File

class VideoDetailActivity : PermissionActivity<HelpContentViewModel>() {

    companion object {
        /**
         * Puts only the itemFaqDetail extra and no CALLED_FROM, so an activity opened through here
         * gets an empty calledFrom and getViewType reports "FAQ".
         */
        fun createIntent(context: Context, itemFaqDetail: FaqDetailAnswer?): Intent {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("itemFaqDetail", itemFaqDetail)
            return intent
        }
    }

    /**
     * Assigned in initViews; the pause, resume and destroy overrides use it, so they rely on
     * initViews having run first.
     */
    lateinit var videoWebview: WebView
    /**
     * Holds the last download that was waiting for permission; a second tap before the result
     * overwrites both values.
     */
    private var pendingUrl = ""
    private var pendingFileName = ""
    /**
     * Set only by the cancel, return and track branches of the FAQ case, and left empty otherwise.
     */
    var contentType: String = ""
    var contentFilter: String = ""
    var calledFrom: String = ""

    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = (activityComponent as ViewModelComponent).createHelpViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null emission is ignored, so the bar keeps its last visibility.
        viewModel.loadingState.observe(this, Observer { isLoading ->
            isLoading?.let {
                if (it) progressBar.visibility = View.VISIBLE else progressBar.visibility = View.GONE
            }
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_video_detail
    }

    override fun initViews(savedInstanceState: Bundle?) {
        videoWebview = webView
        progressBar.visibility = View.VISIBLE

        //set height and width of the view
        val dm = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        // Converts the screen height to dp and keeps three quarters of it, e.g. 1920 px at density
        // 3 gives (1919.5 / 3) * 0.75 = 479.875, rounded up to 480, which AppUtils.dpToPx then
        // turns back for the layout height.
        val height = Math.ceil(((dm.heightPixels - 0.5f) / dm.density) * 0.75).toInt()

        val params = videoWebview.layoutParams
        params.width = width
        params.height = AppUtils.dpToPx(this, height.toFloat()).toInt()
        videoWebview.requestLayout()

        val settings = webView.settings
        settings.javaScriptEnabled = true

        videoWebview.webViewClient = VideoWebViewClient(this)
        videoWebview.webChromeClient = VideoWebChromeClient(this)


        val dm1 = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(dm1)
        // Same dp conversion applied to the width, so the image height tracks the screen width,
        // e.g. 1080 px at density 3 gives 359.83.
        val width1 = ((dm1.widthPixels - 0.5f) / dm1.density)
        val param1 = imageView.layoutParams
        param1.height = AppUtils.dpToPx(this, width1).toInt()
        backButton.setOnClickListener {
            finish()
        }

        // The extras are tested in a fixed order and only the first one present is used; each
        // branch reads CALLED_FROM the same way.
        if (intent.hasExtra("itemMustWatchVideo")) {
            calledFrom = intent.getStringExtra("CALLED_FROM") ?: ""
            val item: MustWatchVideoItem? = intent.getParcelableExtra("itemMustWatchVideo")
            tvTitle.text = item?.title
            tvHeader.text = item?.title
            tvDescription.text = item?.videoDescription

            // A null item or link becomes an empty string, which loadVideo still splits and loads.
            loadVideo(item?.videoLink ?: "", item?.title ?: "")
        } else if (intent.hasExtra("itemSellingTip")) {
            calledFrom = intent.getStringExtra("CALLED_FROM") ?: ""
            val item: SellingTipItem? = intent.getParcelableExtra("itemSellingTip")
            tvTitle.text = item?.imageTitle
            tvHeader.text = item?.imageTitle
            tvDescription.text = item?.imageData?.dataDescription
            // Image-type items pass possibly null values; loadImage hides the media views when the
            // URL is blank.
            loadImage(item?.imageData?.dataVideoLink, item?.imageTitle)
        } else if (intent.hasExtra("itemPopularFaq")) {
            calledFrom = intent.getStringExtra("CALLED_FROM") ?: ""
            val item: PopularFaqItem? = intent.getParcelableExtra("itemPopularFaq")
            tvTitle.text = item?.answer?.title
            tvHeader.text = item?.question
            tvDescription.text = item?.answer?.description
            loadImage(item?.answer?.mediaLink, item?.answer?.title)
        } else if (intent.hasExtra("itemModuleVideo")) {
            calledFrom = intent.getStringExtra("CALLED_FROM") ?: ""
            val item: ModuleDetailItem.VideoItem? = intent.getParcelableExtra("itemModuleVideo")
            tvTitle.text = item?.title
            tvHeader.text = item?.title
            tvDescription.text = item?.videoData?.description
            loadVideo(item?.videoData?.mediaLink ?: "", item?.title ?: "")
        } else if (intent.hasExtra("itemModuleImage")) {
            calledFrom = intent.getStringExtra("CALLED_FROM") ?: ""
            val item: ModuleDetailItem.ImageItem? = intent.getParcelableExtra("itemModuleImage")
            tvTitle.text = item?.title
            tvHeader.text = item?.title
            tvDescription.text = item?.imageData?.description
            loadImage(item?.imageData?.mediaLink, item?.title)
        } else if (intent.hasExtra("itemFaqDetail")) {
            calledFrom = intent.getStringExtra("CALLED_FROM") ?: ""
            val item: FaqDetailAnswer? = intent.getParcelableExtra("itemFaqDetail")
            val title = item?.title ?: ""
            tvTitle.text = title
            tvHeader.text = title

            // Description
            val description = item?.description ?: ""
            var styledDescription: SpannableStringBuilder
            if (description.isEmpty()) {
                styledDescription = SpannableStringBuilder("")
            } else {
                styledDescription = SpannableStringBuilder("")
                // Segments between '#' alternate text and link: even indices are plain text and
                // odd indices are links. For example "Tap *here* or #Watch_x#" splits into "Tap
                // *here* or ", "Watch_x" and "".
                val hrefExtractedStrings = ArrayList(description.split("#"))
                for (index in hrefExtractedStrings.indices) {
                    if (index % 2 == 0) { // Text
                        // Within text, pieces between '*' alternate too, and each odd piece is
                        // bolded. "Tap *here* or " yields "Tap ", "here" (bold) and " or ".
                        val normalText = hrefExtractedStrings[index].split("*")
                        for (j in normalText.indices) {
                            styledDescription.append(normalText[j])
                            if (j % 2 != 0) {
                                // Spans are placed on the piece just appended, from the builder's
                                // length minus the piece length up to the end.
                                styledDescription.setSpan(StyleSpan(Typeface.BOLD), styledDescription.length - normalText[j].length,
                                        styledDescription.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    } else {
                        /*divide each part of string on the basis of _.*/
                        val links = hrefExtractedStrings[index].split("_")

                        val clickableSpan: VideoLinkSpan
                        // Only the part before the first '_' is displayed, e.g. "Watch" from
                        // "Watch_x"; the whole split list goes to VideoLinkSpan.
                        val linkSpannedString = SpannableString(links[0])
                        styledDescription.append(linkSpannedString)
                        clickableSpan = VideoLinkSpan(this, links, linkSpannedString)

                        styledDescription.setSpan(clickableSpan, styledDescription.length - linkSpannedString.length, styledDescription.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        styledDescription.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.bright_blue)),
                                styledDescription.length - linkSpannedString.length, styledDescription.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                }
            }
            tvDescription.text = styledDescription
            // LinkMovementMethod is needed for the clickable spans to receive taps.
            tvDescription.movementMethod = LinkMovementMethod.getInstance()

            //No specific Media type
            loadImage(item?.mediaLink, title)

            val dimension = resources.getDimensionPixelOffset(R.dimen.dimension_48dp)
            // All matches ignore case, and the if-chain below takes the first matching flag, so a
            // title matching several phrases follows the earliest branch.
            val isProvideBankDetails = title.contains("Where do I provide", true)
            val isContactUs = title.contains("How do I contact", true)
            val isTrackOrder = title.contains("How do I track", true)
            val isCancelOrder = title.contains("How do I cancel", true)
            val isReturnOrder = title.contains("How do I return", true)
            val isIncorrectRefund = title.contains("received incorrect refund", true)
            val isMarginNotReceived = title.contains("not received my margin", true)
            val isBonusNotReceived = title.contains("not received my bonus", true)
            val isRefundNotReceived = title.contains("not received refund", true)

            var showCheckOrdersButton = false

            if (isProvideBankDetails) {
                showCheckOrdersButton = false
                scrollbar_help_details.setPadding(0, 0, 0, dimension)
                btnRedirect.visibility = View.VISIBLE
                btnRedirect.text = "Provide Bank Details"
            } else if (isContactUs || isIncorrectRefund || isMarginNotReceived || isBonusNotReceived || isRefundNotReceived) {
                showCheckOrdersButton = false
                val type = getViewType()
                val data = HashMap<String, Any>()
                data["VIEW_NAME"] = "CONTACT_US"
                data["VIEW_TYPE"] = type
                try {
                    val tracker = AnalyticsTracker.getInstance(this)
                    tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(data), true)
                    val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                    AppUtils.logAnalyticsEvent(this, Gson().toJson(eventInfo), Gson().toJson(data))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // The bottom padding keeps the scroll content clear of the visible redirect
                // button.
                scrollbar_help_details.setPadding(0, 0, 0, dimension)
                btnRedirect.visibility = View.VISIBLE
                btnRedirect.text = "Contact Us"

            } else if (isCancelOrder || isReturnOrder) {
                showCheckOrdersButton = true
                contentType = "Details"
                contentFilter = "All"
                showCheckOrdersButton(dimension)

            } else if (isTrackOrder) {
                showCheckOrdersButton = true
                contentType = "Track"
                contentFilter = "All"
                showCheckOrdersButton(dimension)
            } else {
                showCheckOrdersButton = false
                // Without a redirect, the padding is reset and the button hidden.
                scrollbar_help_details.setPadding(0, 0, 0, 0)
                btnRedirect.visibility = View.GONE
            }

            // The listener is attached in every FAQ case, even when the button is hidden. It
            // receives the flags computed above, including the local showCheckOrdersButton value
            // rather than the method of the same name.
            btnRedirect.setOnClickListener(VideoDetailClickListener(this, isProvideBankDetails, showCheckOrdersButton, isContactUs,
                    isIncorrectRefund, isMarginNotReceived, isBonusNotReceived, isRefundNotReceived))
        }
    }

    /**
     * The stored URL and name are replayed regardless of requestCode.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        // This retries the stored download only when permission was granted. A denial leaves
        // the download undone until the user taps again.
        if (granted) {
            downloadFile(pendingUrl, pendingFileName)
        }
    }

    private fun downloadFile(url: String, fileName: String) {
        // Without the check passing, the else branch stores the request and asks for storage
        // permission under request code 11.
        if (AppUtils.hasPermission(this, 11)) {
            // Files go into a folder named by AppConfig.appName under the external storage root,
            // and mkdirs creates it on first use.
            val rootPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + AppConfig.appName
            val dir = File(rootPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val file = File(dir, fileName)
            // An existing file of the same name blocks the download, so two items with the same
            // title share one file.
            if (file.exists()) {
                AppUtils.showShortGreyToast(this, "Already Downloaded")
            } else {
                AppUtils.showShortGreyToast(this, "Download Starting")
                try {
                    // The system notification stays after completion, and metered and roaming
                    // networks are both allowed.
                    val request = DownloadManager.Request(Uri.parse(url)).setTitle(fileName).setDescription("Downloading").setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationUri(Uri.fromFile(file)).setAllowedOverMetered(true).setAllowedOverRoaming(true)
                    val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    downloadManager.enqueue(request)
                } catch (e: Exception) {
                    // A bad URL or a missing DownloadManager only prints a stack trace, after the
                    // "Download Starting" toast has already been shown.
                    e.printStackTrace()
                }
            }
        } else {
            pendingFileName = fileName
            pendingUrl = url
            requestPermissionsCompat(
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                    11)

        }
    }

    /**
     * Logs the CHECK_YOUR_ORDERS view and shows the redirect button with bottom padding, using the
     * same tracking and error-reporting pattern as the contact branch.
     */
    private fun showCheckOrdersButton(dimension: Int) {
        val type = getViewType()
        val data = hashMapOf<String, Any>(
                "VIEW_NAME" to "CHECK_YOUR_ORDERS",
                "VIEW_TYPE" to type
        )
        try {
            val tracker = AnalyticsTracker.getInstance(this)
            tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(data), true)
            val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
            AppUtils.logAnalyticsEvent(this, Gson().toJson(eventInfo), Gson().toJson(data))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
        scrollbar_help_details.setPadding(0, 0, 0, dimension)
        btnRedirect.visibility = View.VISIBLE
        btnRedirect.text = "Check your Orders"
    }

    private fun getViewType(): String {
        // A non-empty calledFrom (any CALLED_FROM extra) reports "CONTACT_US"; otherwise "FAQ".
        return if (calledFrom.isNotEmpty()) "CONTACT_US" else "FAQ"
    }

    private fun loadImage(imageUrl: String?, title: String?) {
        // The WebView is hidden for every image item, including when no image URL exists.
        videoWebview.visibility = View.GONE
        // A null or blank URL hides the image, the spinner and the download icon, and skips the
        // title and click setup below.
        if (imageUrl.isNullOrBlank()) {
            imageView.visibility = View.GONE
            progressBar.visibility = View.GONE
            ivDownload.visibility = View.GONE
            return
        }

        imageView.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE

        Glide.with(this)
            .asDrawable()
            .load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar.visibility = View.GONE
                    // Returning false lets Glide still apply its own failure handling to the
                    // target; only the spinner is hidden here.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar.visibility = View.GONE
                    return false
                }
            })
            .into(imageView)

        // Without a title there is nothing to name the file, so the download icon is hidden.
        if (title.isNullOrBlank()) {
            ivDownload.visibility = View.GONE
        } else {
            ivDownload.setOnClickListener {
                val trimmedTitle = title.trim()
                // Avoids a doubled dot: "Tips." becomes "Tips.jpg" and "Tips" becomes "Tips.jpg".
                val fileName = "$trimmedTitle${if (trimmedTitle.endsWith(".")) "jpg" else ".jpg"}"
                downloadFile(imageUrl, fileName)
                analytics.trackEvent("HELP_TAP_ON_DOWNLOAD", analytics.buildProperties(hashMapOf("DOWNLOAD_TYPE" to "Image")), true)
            }
        }
    }

    /**
     * videoLinks is a comma list where the first entry is streamed and the second is downloaded,
     * e.g. "a,b" plays a and downloads b.
     */
    fun loadVideo(videoLinks: String, title: String) {
        val links = videoLinks.split(",")
        val videoUrl = links[0]
        videoWebview.loadUrl(videoUrl)
        ivDownload.setOnClickListener {
            val linksArr = videoLinks.split(",")
            // With a single link there is nothing to download, but the tap is still tracked below.
            if(linksArr.size > 1){
                val videoDownloadLink = linksArr[1]
                val trimmedTitle = title.trim()
                // Same dot handling as images, giving "Intro.mp4" for "Intro" or "Intro.".
                val fileName = "$trimmedTitle${if (trimmedTitle.endsWith(".")) "mp4" else ".mp4"}"
                downloadFile(videoDownloadLink, fileName)
            }
            analytics.trackEvent("HELP_TAP_ON_DOWNLOAD", analytics.buildProperties(hashMapOf("DOWNLOAD_TYPE" to "Video")), true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView after super releases it once the activity is done.
        videoWebview.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwarding pause and resume lets the WebView pause and resume its content along with the
        // activity.
        videoWebview.onPause()
    }

    override fun onResume() {
        super.onResume()
        videoWebview.onResume()
    }

    override fun onSessionCleared() {

    }

    override fun onReturnFromBackground() {
        try {
            pageName = "HELP_PAGE"
            subPageName = "MEDIA_PAGE"
            pendingParams = HashMap<String, Any>()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            // The page view is sent with the label that was set before this call, and only
            // afterwards are action and label replaced with this page's names.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
