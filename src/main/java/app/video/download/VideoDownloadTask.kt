/*
 * Downloads one video over HTTP into a directory as an AsyncTask, recording progress in a database
 * row and in a custom notification, with optional resume from a partial file. onPreExecute runs
 * first on the UI thread: it builds the notification and its expanded view, then inserts a fresh
 * row or, when resume is set, reports a resume. doInBackground opens the connection, resolves the
 * file name, streams the body in 1024-byte reads and pushes each whole-percent change to the
 * listener, the database and the notification. onPostExecute then records success or posts a
 * failure notification, while onCancelled only drops the connection. Every notification button is
 * a PendingIntent to VideoDownloadService.
 */
package app.video.download

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.util.Pair
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.data.dao.AppDao
import app.database.entity.VideoDownloaderData
import app.util.AppUtils
import app.util.ShareHelper
import com.o1.dash101.R
import com.o1.shop.services.VideoDownloadService
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

/**
 * Holds the Context weakly, so the task does not keep it alive; each use calls get() again. A null
 * fileName makes resolveFileName pick one from the response, and a notificationId of -1 turns off
 * the progress and success notifications posted from doInBackground.
 */
data class VideoDownloadTask(
    val url: String,
    val context: WeakReference<Context>,
    val daoVideo: AppDao?,
    private val downloadDir: String?,
    private val timeOut: Int,
    val downloadListener: RecordListener?,
    private var header: Map<String, String>?,
    private var fileName: String?,
    private var extension: String?,
    private val notificationId: Int,
    private val mVideoCatalogsVideoListResponse: VideoCatalogsVideoListResponse?
) : AsyncTask<Void, Void, Any>() {

    /**
     * Stored in a field so that onCancelled and the catch block can disconnect the connection
     * opened in doInBackground.
     */
    private var connection: HttpURLConnection? = null
    /**
     * Must be set before execute(): onPreExecute reads it to choose between inserting a row and
     * calling onResume, and doInBackground reads it to load the saved byte counts.
     */
    var resume = false
    var outputFile: File? = null
    /**
     * Written in doInBackground and read again in onPostExecute for the final database update.
     */
    var downloadedBytes = 0
    var progress = 0
    var totalBytes = 0
    private var notificationCancelled = false
    val channelId = "CHANNEL_ID"
    var notification: Notification? = null
    /**
     * Built in onPreExecute and then changed by updateProgress for every new percent value.
     */
    private var customNotificationView: RemoteViews? = null

    /**
     * Asks VideoDownloadService to cancel, passing the partial file's path. The request code is
     * notificationId, and matching ignores extras, so a second call with the same id and action
     * reuses the PendingIntent and FLAG_UPDATE_CURRENT swaps in the new extras.
     */
    fun createCancelIntent(notificationId: Int, file: File?): PendingIntent {
        val intent = Intent(context.get(), VideoDownloadService::class.java).apply {
            action = "CANCEL_NOTIFICATION"
            putExtra("NOTIFICATION_ID_KEY", notificationId)
            putExtra("NOTIFICATION_VIDEO_DOWNLOAD_PATH", file?.absolutePath)
            putExtra("VIDEO_DOWNLOAD_ACTION", "CANCEL_NOTIFICATION")
        }
        return PendingIntent.getService(
            context.get(),
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Changes the shared expanded view set up in onPreExecute, then posts the same notification
     * again under notificationId. Posting under the same id replaces the earlier one in place
     * rather than adding a new one.
     */
    private fun updateProgress(progress: Int) {
        customNotificationView?.setProgressBar(R.id.pb_progress, 100, progress, false)
        customNotificationView?.setOnClickPendingIntent(
            R.id.txt_cancel_download,
            createCancelIntent(this.notificationId, this.outputFile)
        )
        context.get()?.let {
            val notificationManager = NotificationManagerCompat.from(it)
            notification?.let {
                notificationManager.notify(notificationId, it)
            }
        }
    }

    /**
     * Posts a finished notification under notificationId, with gallery and share buttons in the
     * expanded view and a gallery link on the collapsed cover image. It runs on the background
     * thread, both when a complete file already exists and when progress reaches 100.
     */
    private fun showSuccessNotification() {
        val collapsedView = RemoteViews(
            context.get()?.packageName,
            R.layout.layout_video_download_closed_notification
        )

        val expandedView = RemoteViews(
            context.get()?.packageName,
            R.layout.layout_video_download_success
        )

        val notification =
            context.get()?.let {
                NotificationCompat.Builder(it, channelId)
                    .setSmallIcon(ShareHelper.notificationIconRes())
                    .setColor(ContextCompat.getColor(it, R.color.scarlet))
                    .setLargeIcon(BitmapFactory.decodeResource(it.resources, R.drawable.ic_logo))
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(expandedView)
                    .setOnlyAlertOnce(true)
                    .build()
            }

        // Fetching the cover can fail for a null or unreachable URL. In that case the exception is
        // only printed, and both views fall back to ic_logo.
        var bitmap: Bitmap? = null
        try {
            bitmap =
                BitmapFactory.decodeStream(URL(mVideoCatalogsVideoListResponse?.catalogueCoverImageUrl).openStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bitmap?.run {
            expandedView.setImageViewBitmap(R.id.img_catalog_cover, this)
            collapsedView.setImageViewBitmap(R.id.img_catalog_cover, this)
        } ?: kotlin.run {
            expandedView.setImageViewResource(R.id.img_catalog_cover, R.drawable.ic_logo)
            collapsedView.setImageViewResource(R.id.img_catalog_cover, R.drawable.ic_logo)
        }

        // String concatenation turns a null response or a null field into the text "null" rather
        // than an empty title.
        expandedView.setTextViewText(
            R.id.txt_video_download_title,
            "" + mVideoCatalogsVideoListResponse?.catalogueName
        )
        collapsedView.setTextViewText(
            R.id.txt_video_download_title,
            "" + mVideoCatalogsVideoListResponse?.catalogueName
        )
        expandedView.setTextViewText(R.id.txt_download_size, "" + mVideoCatalogsVideoListResponse?.videoSize + "")
        collapsedView.setTextViewText(R.id.txt_download_size, "" + mVideoCatalogsVideoListResponse?.videoSize + "")

        expandedView.setOnClickPendingIntent(
            R.id.txt_open_gallery,
            createOpenGalleryIntent(notificationId)
        )
        // The share button sends the finished file's absolute path under the extra name passed as
        // intentName.
        expandedView.setOnClickPendingIntent(
            R.id.txt_share_video,
            getIntent(
                this.notificationId,
                "SHARE_VIDEO",
                "VIDEO_URL_SHARE",
                this.outputFile?.absolutePath
            )
        )
        collapsedView.setOnClickPendingIntent(
            R.id.img_catalog_cover,
            createOpenGalleryIntent(notificationId)
        )

        context.get()?.let {

            val notificationManager = NotificationManagerCompat.from(it)
            notification?.let {
                notificationManager.notify(notificationId, it)
            }
        }
    }

    /**
     * Works like createCancelIntent but takes the action and the extra name as parameters. A
     * different action yields a separate PendingIntent even with the same request code.
     */
    private fun getIntent(
        notificationId: Int,
        action: String,
        intentName: String,
        path: String?
    ): PendingIntent {
        val intent = Intent(context.get(), VideoDownloadService::class.java).apply {
            this.action = action
            putExtra("NOTIFICATION_ID_KEY", notificationId)
            putExtra("VIDEO_DOWNLOAD_ACTION", action)
            putExtra(intentName, path)
        }
        return PendingIntent.getService(
            context.get(),
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    /**
     * Runs only when no fileName was given, and fills fileName and extension from the response.
     * For example, Content-Disposition attachment; filename="clip.mp4" splits on "=" into two
     * pieces; the second, with its quotes stripped, gives "clip.mp4", so extension is "mp4" and
     * fileName is "clip".
     */
    private fun resolveFileName() {
        val contentType = connection?.getHeaderField("Content-Type").toString()
        val disposition: String? = connection?.getHeaderField("Content-Disposition")
        if (fileName == null) {
            if (disposition != null && disposition.indexOf("=") != -1) {
                // Only the piece right after the first "=" is used, so any later "=" in the header
                // ends the name there. dropLastWhile removes only empty pieces at the end.
                var fileArr = disposition.split("=").dropLastWhile { it.isEmpty() }
                // File(...).name keeps the last path segment only, so a name containing directory
                // parts cannot point outside downloadDir.
                fileName = File(fileArr.toTypedArray()[1].replace("\"", "")).name
                extension = fileName!!.substringAfterLast(".", "")
                fileName = fileName?.substringBeforeLast(".")
            }

            if (fileName == null) {
                // Without a usable header, the last URL segment is used instead, so ".../v/a.mp4"
                // gives "a" and "mp4". A segment with no dot keeps the whole segment as the name,
                // with an empty extension.
                fileName = url.substringAfterLast("/")
                extension = fileName!!.substringAfterLast(".", "")
                fileName =
                    if (fileName != null) fileName!!.substringBeforeLast(".") else null
            }

            fileName = fileName ?: System.currentTimeMillis().toString()
        }

    }

    /**
     * Takes no file path: the service only receives the action and the notification id.
     */
    private fun createOpenGalleryIntent(notificationId: Int): PendingIntent {
        val intent = Intent(context.get(), VideoDownloadService::class.java).apply {
            this.action = "OPEN_GALLERY"
            putExtra("NOTIFICATION_ID_KEY", notificationId)
            putExtra("VIDEO_DOWNLOAD_ACTION", "OPEN_GALLERY")
        }

        return PendingIntent.getService(
            context.get(),
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    /**
     * Returns Pair(true, null) on success, or Pair(false, exception). Every exception, including
     * the ones thrown on purpose below, is caught and turned into that failure pair for
     * onPostExecute.
     */
    override fun doInBackground(vararg voids: Void?): Any {
        var chunk: BufferedInputStream
        try {
            val connection = (URL(url).openConnection() as HttpURLConnection).also {
                this.connection = it
            }

            with(connection) {
                doInput = true
                readTimeout = timeOut
                connectTimeout = timeOut
                instanceFollowRedirects = true
                requestMethod = "GET"
                header?.forEach {
                    setRequestProperty(it.key, it.value)
                }

                // Resuming needs a saved row with a percent. Without one, the NullPointerException
                // ends the task as a failure before any request is sent.
                if (resume) {
                    val downloadedFile = daoVideo?.findByUrl(this@VideoDownloadTask.url)
                    if (downloadedFile?.percent != null) {

                        downloadedFile.also {
                            progress = it.percent as Int
                            downloadedBytes = it.size
                            totalBytes = it.totalSize
                        }
                    } else throw NullPointerException()

                    // Continue from the bytes already stored
                    allowUserInteraction = true
                    // With 5000 bytes stored, this asks for "bytes=5000-", meaning everything from
                    // offset 5000 to the end.
                    setRequestProperty("Range", "bytes=${downloadedFile.size}-")
                }
                connect()
                // A server that ignores the range sends the whole file, which then replaces the part.
                if (resume && responseCode == HttpURLConnection.HTTP_OK) downloadedBytes = 0
            }
            val dir = File(downloadDir)
            if (!dir.exists()) dir.mkdirs()
            resolveFileName()

            // A fresh download takes its total from Content-Length. A resume keeps the total saved
            // in the row, because a ranged response reports only the remaining length.
            totalBytes = if (!resume) connection.contentLength else totalBytes
            val fileSize = totalBytes
            fileName = fileName?.replace("", "")
            outputFile = File(downloadDir + File.separator + fileName + "." + extension)
            // A file already on disk with exactly the expected length counts as done: the body is
            // not read, and success is reported straight away.
            outputFile?.let { f ->
                if (f.exists() && f.length() == fileSize.toLong()) {
                    if (notificationId != -1)
                        showSuccessNotification()
                    return Pair(true, null)
                }
            }

            chunk = BufferedInputStream(connection.inputStream)
            // Appends when bytes are already counted (a real resume) and overwrites otherwise, so
            // a 200 reply to a Range request, which resets downloadedBytes to 0, starts the file
            // from scratch.
            val output = BufferedOutputStream(
                FileOutputStream(
                    outputFile,
                    downloadedBytes != 0
                ),
                1024
            )
            val data = ByteArray(DEFAULT_BUFFER_SIZE * 4)
            var count = 0
            var percent = -1

            // Reads at most 1024 bytes at a time into the larger buffer and stops at end of stream
            // (-1) or once cancel() has been called. After a cancel, AsyncTask calls onCancelled
            // instead of onPostExecute.
            while (chunk.read(data, 0, 1024).also { count = it } >= 0 && !isCancelled) {

                // Checked for every chunk: a lost Context throws, and a lost network returns a
                // failure pair at once. In both cases, bytes already written stay in the file for
                // a later resume.
                val cm = context.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    ?: throw NullPointerException()
                val activeNetwork = cm.activeNetworkInfo
                val isConnected: Boolean = activeNetwork?.isConnected == true
                if (!isConnected) {
                    return Pair<Boolean?, Exception?>(
                        false,
                        IllegalStateException("Please check your network!")
                    )
                }
                output.write(data, 0, count)
                downloadedBytes += count
                // Computed in floating point to avoid integer overflow, for example 512000 * 100 /
                // 2048000 = 25. The percent is taken over the whole file, so a resumed download
                // continues from its earlier value.
                progress = (downloadedBytes * 100f / totalBytes.toLong()).toInt()
                // Only a change in the whole percent triggers the listener, the database write and
                // the notification, so there are at most about a hundred updates rather than one
                // per chunk.
                if (percent != progress) {
                    downloadListener?.onProgress(progress, downloadedBytes, totalBytes)
                    percent = progress

                    daoVideo?.updateStatus(
                        url,
                        2,
                        percent,
                        downloadedBytes,
                        totalBytes
                    )
                    if (notificationId != -1 && !notificationCancelled) {
                        // At 100 the progress notification is removed first, and then the success
                        // notification takes its id.
                        if (percent == 100) {
                            val notificationManager =
                                (context.get()
                                    ?.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager?
                                    ?: throw TypeCastException("null cannot be cast to non-null type android.app.NotificationManager")
                            notificationManager.cancel(notificationId)
                            showSuccessNotification()
                        } else {
                            updateProgress(percent)
                        }
                    }
                }

            }
            output.run {
                flush()
                close()
            }
            chunk.close()
            connection.disconnect()
        } catch (e: Exception) {
            // Uses the field, because the local connection is out of scope here; it is null if the
            // URL could not be opened.
            connection?.disconnect()
            return Pair(false, e)
        }

        return Pair(true, null)
    }

    /**
     * Disconnecting here can make a blocked read in doInBackground throw, which ends the loop.
     */
    override fun onCancelled() {
        super.onCancelled()
        connection?.disconnect()
    }

    /**
     * The result is always the Pair built in doInBackground. On success, the file is scanned into
     * the media store, handed to the listener and written to its row with status 3, using the
     * final counters.
     */
    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result as Pair<Boolean?, Exception?>)
        if (result.first == true) {
            val context = this.context.get()
            AppUtils.scanMediaFiles(context, arrayOf(outputFile?.absolutePath))
            downloadListener?.onFileReady(outputFile)

            daoVideo?.updateStatus(
                url,
                3,
                progress,
                downloadedBytes,
                totalBytes
            )


        } else {
            // For the network-loss case, toString gives the exception's class name followed by its
            // message.
            downloadListener?.onMessage(result.second.toString())
            val collapsedView = RemoteViews(
                context.get()?.packageName,
                R.layout.layout_video_download_fail
            )
            val notification =
                context.get()?.let {
                    NotificationCompat.Builder(it, channelId)
                        .setSmallIcon(ShareHelper.notificationIconRes())
                        .setLargeIcon(BitmapFactory.decodeResource(it.resources, R.drawable.ic_logo))
                        .setContent(collapsedView)
                        .setOnlyAlertOnce(true)
                        .build()
                }

            // The failure view's OK button sends the same cancel request as the progress view,
            // including the partial file's path.
            collapsedView.setOnClickPendingIntent(
                R.id.tvOK,
                createCancelIntent(this.notificationId, this.outputFile)
            )

            context.get()?.let {
                val notificationManager = NotificationManagerCompat.from(it)
                notification?.let {
                    notificationManager.notify(notificationId, it)
                }
            }

        }
    }


    /**
     * Runs on the UI thread before doInBackground and resets notificationCancelled. It must build
     * notification and customNotificationView here, because updateProgress only changes and
     * re-posts them.
     */
    override fun onPreExecute() {
        super.onPreExecute()
        downloadListener?.onStart()
        notificationCancelled = false

        val collapsedView = RemoteViews(
            context.get()?.packageName,
            R.layout.layout_video_download_closed_notification
        )

        customNotificationView = RemoteViews(
            context.get()?.packageName,
            R.layout.layout_video_download
        )

        notification =
            context.get()?.let {
                NotificationCompat.Builder(it, channelId)
                    .setSmallIcon(ShareHelper.notificationIconRes())
                    .setColor(ContextCompat.getColor(it, R.color.scarlet))
                    .setLargeIcon(BitmapFactory.decodeResource(it.resources, R.drawable.ic_logo))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(customNotificationView)
                    .setOnlyAlertOnce(true)
                    .build()
            }

        // Same cover fallback as showSuccessNotification: any failure to load the image leaves
        // ic_logo in both views.
        var bitmap: Bitmap? = null
        try {
            bitmap =
                BitmapFactory.decodeStream(URL(mVideoCatalogsVideoListResponse?.catalogueCoverImageUrl).openStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bitmap?.run {
            customNotificationView?.setImageViewBitmap(R.id.img_catalog_cover, this)
            collapsedView.setImageViewBitmap(R.id.img_catalog_cover, this)
        } ?: kotlin.run {
            customNotificationView?.setImageViewResource(R.id.img_catalog_cover, R.drawable.ic_logo)
            collapsedView.setImageViewResource(R.id.img_catalog_cover, R.drawable.ic_logo)
        }
        customNotificationView?.also {
            it.setTextViewText(
                R.id.txt_video_download_title,
                "" + mVideoCatalogsVideoListResponse?.catalogueName
            )
        }
        customNotificationView?.also {
            it.setTextViewText(R.id.txt_download_size, "" + mVideoCatalogsVideoListResponse?.videoSize + "")
        }
        collapsedView.setTextViewText(R.id.txt_video_download_title, "" + mVideoCatalogsVideoListResponse?.catalogueName)
        collapsedView.setTextViewText(R.id.txt_download_size, "" + mVideoCatalogsVideoListResponse?.videoSize + "")
        // A fresh download inserts a row with status 1 and zero counters. A resume instead relies
        // on the existing row that doInBackground reads back.
        if (!resume)
            daoVideo?.insertAll(
                VideoDownloaderData(
                    id = 0, url = url,
                    filename = fileName, status = 1,
                    percent = 0, size = 0, totalSize = 0
                )
            )
        else
            downloadListener?.onResume()
    }


}
