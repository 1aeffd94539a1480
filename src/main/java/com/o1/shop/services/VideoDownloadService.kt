/*
 * Runs catalogue video downloads and drives their notification controls. Each start intent first
 * copies any supplied notification id, image position, video response, image URL and download path
 * into fields, which persist between starts. The intent's action then picks a branch: pause,
 * resume, open gallery, cancel, share, or, for any other action, start a new download. Pause and
 * resume rebuild a task from the stored response and redraw a custom notification whose button
 * starts this service again with the opposite action. Started tasks are kept in activeDownloads so
 * a later cancel can reach them.
 */
package com.o1.shop.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.data.dao.VideoDownloaderDao
import app.util.AppUtils
import app.util.ShareHelper
import app.video.download.DownloadTask
import app.video.download.RecordListener
import com.o1.shop.ui.videoGallery.DeviceVideoGalleryActivity
import com.ixneto.R
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse
import java.io.File
import java.net.URL

class VideoDownloadService : Service() {

    /**
     * Stays -1 until a start intent is read; it then serves as the notification id, the
     * PendingIntent request code and the cancel lookup key.
     */
    private var notificationId = -1
    /**
     * Passed as the url to createDownloadTask; stays empty until some intent supplies it.
     */
    private var imageUrl = ""
    /**
     * Every branch that builds a task builds it from this value, so while it is null no task is
     * created.
     */
    private var videoResponse: VideoCatalogsVideoListResponse? = null
    private var downloadTask: DownloadTask? = null
    /**
     * Id of the channel registered in onStartCommand on Android O and later, and used for this
     * service's notifications.
     */
    private val channelId = "CHANNEL_ID"
    /**
     * Read by createDownloadTask, so it must be set from the intent before a task is built; it is
     * also the key under which started tasks are stored.
     */
    private var imagePosition: Int = -1
    /**
     * Only passed on to the task's cancel call in the cancel branch.
     */
    private var downloadPath: String? = null
    /**
     * Keyed by image position when a download starts or resumes, but cancel looks it up by notification id,
     * so both must match for cancel to find the task.
     */
    private var activeDownloads = HashMap<Int, DownloadTask>()

    /**
     * Removes the notification for the current notificationId and broadcasts the
     * close-system-dialogs action so the notification shade collapses after a button tap.
     */
    private fun dismissNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
        sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    /**
     * Builds a DownloadTask for the given URL and response, saving into a Storefront_VIDEO folder
     * at the external storage root and tagged with the current imagePosition. Each call returns a
     * new task object, separate from any task already stored in activeDownloads.
     */
    private fun createDownloadTask(url : String, videoResponse: VideoCatalogsVideoListResponse): DownloadTask {

        val storageDirectory = Environment.getExternalStorageDirectory()
        val downloadDir = storageDirectory.absolutePath.toString() + "/Storefront_VIDEO"

        val downloadTaskBuilder = DownloadTask.DownloadTaskBuilder(this, url, videoResponse)

        // All callbacks are empty, so the service reacts to no download event through this
        // listener.
        downloadTaskBuilder.setDownloadListener(object : RecordListener{
            override fun onMessage(message: String?) {}

            override fun onFileReady(file: File?) {}

            override fun onProgress(
                downloadedSize: Int,
                totalSize: Int,
                downloadProgress: Int
            ) {
            }

            override fun onCancel() {}

            override fun onStart() {}

            override fun onResume() {}

            override fun onStop() {}

        })
        downloadTaskBuilder.setDownloadDir(downloadDir)
        downloadTaskBuilder.setImagePosition(imagePosition)
        return downloadTaskBuilder.build()
    }

    /**
     * Binding is not supported, so clients reach this service only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        // Runs on every start; creating a channel whose id already exists does not make a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "Storefront Video Download"
            val mNotificationManager = getSystemService(
                NotificationManager::class.java
            )
            mNotificationManager.createNotificationChannel(channel)
        }

        // getInt yields 0 when extras exist but lack the key, so -1 results only when the intent
        // has no extras at all. For example, an intent carrying only DOWNLOAD_IMAGE_URL gets id 0.
        notificationId = intent.extras?.getInt("NOTIFICATION_ID_KEY") ?: -1

        // Each extra overwrites its field only when present, so values from an earlier start carry
        // over to later starts that omit them.
        if (intent.hasExtra("DOWNLOAD_IMAGE_POSITION")) {
            imagePosition = intent.getIntExtra("DOWNLOAD_IMAGE_POSITION", -1)
        }

        if (intent.hasExtra("DOWNLOAD_VIDEO_RESPONSE")) {
            // The cast assumes the extra holds this response type; the same object is later put
            // back into the pause and resume intents.
            videoResponse = intent.getSerializableExtra("DOWNLOAD_VIDEO_RESPONSE") as VideoCatalogsVideoListResponse
        }

        if (intent.hasExtra("DOWNLOAD_IMAGE_URL")) {
            imageUrl = intent.getStringExtra("DOWNLOAD_IMAGE_URL") ?: ""
        }

        if (intent.hasExtra("NOTIFICATION_VIDEO_DOWNLOAD_PATH")) {
            downloadPath = intent.getStringExtra("NOTIFICATION_VIDEO_DOWNLOAD_PATH")
        }

        // Every branch returns, so the code after this when runs only for actions none of them
        // match, including a null action.
        when (intent.action) {
            "PAUSE_VIDEO_DOWNLOAD" -> {

                // A new task is built from the stored response instead of being taken from
                // activeDownloads.
                downloadTask = videoResponse?.let { createDownloadTask(imageUrl, it) }
                val task = downloadTask
                if (task != null) {
                    val id = notificationId
                    val response = videoResponse
                    val asyncTask = task.asyncTask
                    if (asyncTask != null) {
                        // Signals stop to the task's listener before its stored row is updated.
                        asyncTask.downloadListener?.onStop()
                        val dao = asyncTask.daoVideo
                        if (dao != null) {
                            (dao as VideoDownloaderDao).updateStatus(
                                asyncTask.url,
                                5,
                                asyncTask.progress,
                                asyncTask.downloadedBytes,
                                asyncTask.totalBytes
                            )
                        }
                        // The custom layout comes from the task context's package; the builder
                        // below uses it as the big content view, and it is filled in after that.
                        val views = RemoteViews(
                            asyncTask.context.get()?.packageName,
                            com.o1.dash101.R.layout.layout_video_download
                        )
                        val context = asyncTask.context.get()
                        // The task holds its context weakly; if the context has been cleared,
                        // notification stays null.
                        val notification: Notification? = if (context != null) {
                            val builder = NotificationCompat.Builder(context, asyncTask.channelId)
                                .setSmallIcon(ShareHelper.notificationIconRes())
                                .setColor(ContextCompat.getColor(context, com.o1.dash101.R.color.scarlet))
                            val pattern = AppUtils.INVALID_SLUG_PATTERN
                            builder.setLargeIcon(
                                BitmapFactory.decodeResource(context.resources, com.o1.dash101.R.drawable.ic_logo)
                            ).setAutoCancel(true)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setCustomBigContentView(views)
                                .setOnlyAlertOnce(true)
                                .build()
                        } else {
                            null
                        }
                        // The cover image is read from the network inside this call. Any
                        // exception, such as a null or malformed URL or a failed connection, is
                        // caught and leaves bitmap null.
                        val bitmap: Bitmap? = try {
                            BitmapFactory.decodeStream(URL(response?.catalogueCoverImageUrl).openStream())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // A missing cover falls back to the app logo.
                        if (bitmap != null) {
                            views.setImageViewBitmap(com.o1.dash101.R.id.img_catalog_cover, bitmap)
                        } else {
                            views.setImageViewResource(
                                com.o1.dash101.R.id.img_catalog_cover,
                                com.o1.dash101.R.drawable.ic_logo
                            )
                        }
                        views.setTextViewText(
                            com.o1.dash101.R.id.txt_video_download_title,
                            "${response?.catalogueName}"
                        )
                        views.setTextViewText(
                            com.o1.dash101.R.id.txt_download_size,
                            "${response?.videoSize} MB"
                        )
                        // The button now offers resume, and the pending intent built below starts
                        // this service with the resume action.
                        views.setTextViewText(com.o1.dash101.R.id.txt_pause_download, "RESUME DOWNLOAD")
                        // The bar's maximum is 100, so a progress of 40 fills 40% of it.
                        views.setProgressBar(com.o1.dash101.R.id.pb_progress, 100, asyncTask.progress, false)
                        // Carries the same id, response, URL and position, so the resume start
                        // restores the fields this pause used.
                        val resumeIntent = Intent(asyncTask.context?.get(), VideoDownloadService::class.java)
                        resumeIntent.action = "RESUME_VIDEO_DOWNLOAD"
                        resumeIntent.putExtra("NOTIFICATION_ID_KEY", id)
                        resumeIntent.putExtra("DOWNLOAD_VIDEO_RESPONSE", response)
                        resumeIntent.putExtra("DOWNLOAD_IMAGE_URL", imageUrl)
                        resumeIntent.putExtra("DOWNLOAD_IMAGE_POSITION", imagePosition)
                        resumeIntent.putExtra("VIDEO_DOWNLOAD_ACTION", "RESUME_VIDEO_DOWNLOAD")
                        // Using the notification id as request code with FLAG_UPDATE_CURRENT keeps
                        // one pending intent per notification id and action, replacing its extras
                        // each time.
                        val pendingIntent = PendingIntent.getService(
                            asyncTask.context?.get(),
                            id,
                            resumeIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        views.setOnClickPendingIntent(com.o1.dash101.R.id.txt_pause_download, pendingIntent)
                        // The cancel button's intent comes from the task itself, built for this id
                        // and the task's output file.
                        views.setOnClickPendingIntent(
                            com.o1.dash101.R.id.txt_cancel_download,
                            asyncTask.createCancelIntent(id, asyncTask.outputFile)
                        )
                        val notificationManager = asyncTask.context.get()
                            ?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Reusing the same id redraws the existing notification in place.
                        notificationManager.notify(id, notification)
                        // The task is cancelled last, after its progress has been saved and the
                        // paused notification posted.
                        asyncTask.cancel(true)
                    }
                }
                // START_NOT_STICKY means the system does not restart the service for this command
                // if its process is killed.
                return START_NOT_STICKY
            }

            "RESUME_VIDEO_DOWNLOAD" -> {

                downloadTask = videoResponse?.let { createDownloadTask(imageUrl, it) }
                val task = downloadTask
                if (task != null) {
                    val id = notificationId
                    val response = videoResponse
                    val asyncTask = task.asyncTask
                    // The resume flag is set on the fresh task before it is started below.
                    asyncTask?.resume = true
                    if (asyncTask != null) {
                        val views = RemoteViews(
                            asyncTask.context.get()?.packageName,
                            com.o1.dash101.R.layout.layout_video_download
                        )
                        val context = asyncTask.context.get()
                        val notification: Notification? = if (context != null) {
                            val builder = NotificationCompat.Builder(context, asyncTask.channelId)
                                .setSmallIcon(ShareHelper.notificationIconRes())
                                .setColor(ContextCompat.getColor(context, com.o1.dash101.R.color.scarlet))
                            val pattern = AppUtils.INVALID_SLUG_PATTERN
                            builder.setLargeIcon(
                                BitmapFactory.decodeResource(context.resources, com.o1.dash101.R.drawable.ic_logo)
                            ).setAutoCancel(true)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setCustomBigContentView(views)
                                .setOnlyAlertOnce(true)
                                .build()
                        } else {
                            null
                        }
                        val bitmap: Bitmap? = try {
                            BitmapFactory.decodeStream(URL(response?.catalogueCoverImageUrl).openStream())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (bitmap != null) {
                            views.setImageViewBitmap(com.o1.dash101.R.id.img_catalog_cover, bitmap)
                        } else {
                            views.setImageViewResource(
                                com.o1.dash101.R.id.img_catalog_cover,
                                com.o1.dash101.R.drawable.ic_logo
                            )
                        }
                        views.setTextViewText(
                            com.o1.dash101.R.id.txt_video_download_title,
                            "${response?.catalogueName}"
                        )
                        views.setTextViewText(
                            com.o1.dash101.R.id.txt_download_size,
                            "${response?.videoSize}"
                        )
                        // The button now offers pause, mirroring the pause branch.
                        views.setTextViewText(com.o1.dash101.R.id.txt_pause_download, "PAUSE DOWNLOAD")
                        views.setProgressBar(com.o1.dash101.R.id.pb_progress, 100, asyncTask.progress, false)
                        // Carries the same extras as the resume intent in the pause branch, so the
                        // two branches hand their state back and forth through notification taps.
                        val pauseIntent = Intent(asyncTask.context?.get(), VideoDownloadService::class.java)
                        pauseIntent.action = "PAUSE_VIDEO_DOWNLOAD"
                        pauseIntent.putExtra("NOTIFICATION_ID_KEY", id)
                        pauseIntent.putExtra("DOWNLOAD_VIDEO_RESPONSE", response)
                        pauseIntent.putExtra("DOWNLOAD_IMAGE_URL", imageUrl)
                        pauseIntent.putExtra("DOWNLOAD_IMAGE_POSITION", imagePosition)
                        pauseIntent.putExtra("VIDEO_DOWNLOAD_ACTION", "PAUSE_VIDEO_DOWNLOAD")
                        val pendingIntent = PendingIntent.getService(
                            asyncTask.context?.get(),
                            id,
                            pauseIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        views.setOnClickPendingIntent(com.o1.dash101.R.id.txt_pause_download, pendingIntent)
                        views.setOnClickPendingIntent(
                            com.o1.dash101.R.id.txt_cancel_download,
                            asyncTask.createCancelIntent(id, asyncTask.outputFile)
                        )
                        val notificationManager = asyncTask.context.get()
                            ?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(id, notification)
                    }
                    // Replaces any task already stored for this position, then starts the new one.
                    activeDownloads[imagePosition] = task
                    task.start()
                }
                return START_NOT_STICKY
            }

            "OPEN_GALLERY" -> {

                // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP
                // reuses the gallery if it is already on top.
                val intent = Intent(this, DeviceVideoGalleryActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                dismissNotification()
                return START_NOT_STICKY
            }

            "CANCEL_NOTIFICATION" -> {

                // When tasks are tracked, only the one stored under the current notificationId is
                // cancelled. If none matches, nothing is cancelled, but the notification is still
                // dismissed.
                if (activeDownloads.size > 0) {
                    if (activeDownloads[notificationId] != null) {
                        activeDownloads[notificationId]?.cancel(notificationId,downloadPath)
                    }
                } else {
                    // With nothing tracked, a fresh task is built just to run its cancel for this
                    // id and path; if no response was ever supplied, nothing is built and nothing
                    // is cancelled.
                    downloadTask =  videoResponse?.let { createDownloadTask(imageUrl, it) }
                    downloadTask?.cancel(notificationId, downloadPath)
                }

                // Dismissal happens whether or not a task was found.
                dismissNotification()

                return START_NOT_STICKY
            }

            "SHARE_VIDEO" -> {

                // Requires VIDEO_URL_SHARE; without it, the non-null assertion throws.
                val filePath = intent.extras?.getString("VIDEO_URL_SHARE")!!
                // FileProvider turns the local path into a content URI under this authority, and
                // the read grant lets the receiving app open it.
                val fileUri = FileProvider.getUriForFile(this, "com.o1.dash101.fileprovider", File(filePath))
                val info = Intent(Intent.ACTION_SEND)
                info.type = "video/3gp"
                info.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                info.putExtra(Intent.EXTRA_STREAM, fileUri)
                // The chooser also needs NEW_TASK because it is started from a service.
                val intent = Intent.createChooser(info, "Open With")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                dismissNotification()
                return START_NOT_STICKY
            }

        }

        // Reached for any unmatched action; a new task is built, stored under imagePosition and
        // started.
        downloadTask = videoResponse?.let { createDownloadTask(imageUrl, it) }
        // The non-null assertion throws if no video response has ever been supplied, since then no
        // task is built.
        activeDownloads[imagePosition] = downloadTask!!
        downloadTask?.start()
        return START_NOT_STICKY
    }

    companion object {

        const val defaultNotificationId = 0
    }
}
