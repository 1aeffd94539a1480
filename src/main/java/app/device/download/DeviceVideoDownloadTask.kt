/*
 * Downloads one file over HTTP on a background thread, writing it under downloadDir and reporting
 * progress to a RecordListener and status rows to AppDao. onPreExecute inserts a row with status
 * 1, doInBackground connects, picks the name, writes the bytes and stores status 2 at each
 * whole-percent change, then onPostExecute stores status 3 or passes the error message on. The
 * connection, output file and byte counters are fields so that onPostExecute can read what
 * doInBackground left.
 */
package app.device.download

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.AsyncTask
import app.database.entity.VideoDownloaderData
import app.data.dao.AppDao
import app.util.AppUtils
import app.video.download.RecordListener
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

@SuppressLint("StaticFieldLeak")
data class DeviceVideoDownloadTask @JvmOverloads constructor(
    private val url: String,
    private val context: WeakReference<Context>,
    private val daoVideo: AppDao?,
    private val downloadDir: String?,
    private val timeOut: Int,
    private val downloadListener: RecordListener?,
    private val header: Map<String, String>? = null,
    private var fileName: String? = null,
    private var extension: String? = null,
    private val notificationId: Int
) : AsyncTask<Void?, Void?, kotlin.Pair<Boolean, Exception?>>() {

    private var connection: HttpURLConnection? = null
    private var outputFile: File? = null
    private var progress = 0
    private var totalBytes = 0
    private var downloadedBytes = 0

    /**
     * Runs only after connect(), because it reads response headers. It leaves fileName without its
     * extension, and extension as "" when the chosen name has no dot.
     */
    private fun resolveFileName() {
        if (fileName == null) {
            // Take the name from the Content-Disposition header first, then from the URL; its extension becomes the
            // file's, unless the caller gave one
            val contentDispositionHeader = connection?.getHeaderField("Content-Disposition")

            // A header without "=" skips this block. A null header runs it but yields a null name
            // through the safe calls, so the URL is used next.
            if (contentDispositionHeader == null || contentDispositionHeader.indexOf("=") != -1) {
                // For `attachment; filename="clip.mp4"` the second "=" part, unquoted and stripped
                // of any path, is "clip.mp4". That gives extension "mp4" and name "clip".
                fileName = contentDispositionHeader?.split("=".toRegex())?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()?.get(1)?.replace("\"", "")
                    ?.substringAfterLast("/")?.substringAfterLast("\\")
                extension = extension ?: fileName?.substringAfterLast(".", "")
                fileName = fileName?.let { if (it.lastIndexOf(".") != -1) it.substring(0, it.lastIndexOf(".")) else it }
            }

            if (fileName == null) {
                // For ".../v/a.b.mp4" this gives extension "mp4" and name "a.b"; only the last dot
                // splits.
                fileName = url.substringAfterLast("/")
                extension = extension ?: fileName!!.substringAfterLast(".", "")
                fileName = fileName!!.let { if (it.lastIndexOf(".") != -1) it.substring(0, it.lastIndexOf(".")) else it }
            }

            // fallback
            if (fileName == null)
                fileName = System.currentTimeMillis().toString()
        }

    }

    /**
     * Walks up the parent chain comparing each parent to base, so base itself is never reported as
     * within itself.
     */
    private fun isWithin(file: File, base: File): Boolean {
        var parent = file.parentFile
        while (parent != null) {
            if (parent == base) return true
            parent = parent.parentFile
        }
        return false
    }

    override fun doInBackground(vararg params: Void?): kotlin.Pair<Boolean, Exception?> {

        // Every failure, including the invalid-name check, is caught below and returned as a
        // failed pair instead of thrown.
        try {
            val video = URL(url)

            connection = video.openConnection() as HttpURLConnection
            connection?.doInput = true

            connection?.readTimeout = timeOut
            connection?.connectTimeout = timeOut

            connection?.instanceFollowRedirects = true

            connection?.requestMethod = "GET"

            header?.forEach { (key, value) ->
                connection?.setRequestProperty(key, value)
            }

            connection?.connect()

            // Check if folder exist
            val folder = File(downloadDir)
            if (!folder.exists())
                folder.mkdirs()

            resolveFileName()

            // Read before the file is opened because the already-complete check compares against
            // it.
            totalBytes = connection?.contentLength!!

            fileName = fileName?.replace("", "")
            outputFile = File("$downloadDir${File.separator}$fileName.$extension")

            // Both sides are canonical, so "/d/../x.mp4" resolves to "/x.mp4", whose parents never
            // equal "/d", and the download is refused.
            val baseDir = File("$downloadDir${File.separator}").canonicalFile
            if (!isWithin(outputFile!!.canonicalFile, baseDir))
                throw IllegalStateException("Invalid file name")

            // The file is already complete
            if (outputFile!!.exists() && outputFile!!.length() == totalBytes.toLong()) {
                if(notificationId != -1)
                    downloadListener?.onFileReady(outputFile)

                // Counts as success, so onPostExecute still scans the file and stores status 3.
                return kotlin.Pair(true, null)
            }

            var previousProgress = -1

            // Init Streams
            val inStream = BufferedInputStream(connection?.inputStream)
            val outStream = if (downloadedBytes == 0) {
                FileOutputStream(outputFile)
            } else {
                FileOutputStream(outputFile, true)
            }
            val bufOutputStream = BufferedOutputStream(outStream, 1024)

            // Writing Data
            val data = ByteArray(1024 * 32)
            var bytesIn: Int

            while (inStream.read(data, 0, 1024).also { bytesIn = it } >= 0) {

                if (isCancelled) break

                // check network connection
                val mgr =
                    (context.get()!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)!!.activeNetworkInfo

                // Stop when the network is lost
                if (mgr?.isConnected != true)
                    // Streams are left open on this path.
                    return kotlin.Pair(false, IllegalStateException("Please check your network!"))

                bufOutputStream.write(data, 0, bytesIn)
                downloadedBytes += bytesIn
                // Integer percent, e.g. 512 of 2048 bytes gives 25. Listener and DAO updates fire
                // only when that value changes.
                progress = (downloadedBytes * 100f / totalBytes).toInt()
                if (previousProgress != progress) {
                    downloadListener?.onProgress(progress, downloadedBytes, totalBytes)
                    previousProgress = progress

                    daoVideo?.updateStatus(url, 2, previousProgress, downloadedBytes, totalBytes)
                }
            }

            // Close streams
            bufOutputStream.flush()
            bufOutputStream.close()
            inStream.close()
            connection?.disconnect()
            return kotlin.Pair(true, null)

        } catch (e: Exception) {

            connection?.disconnect()
            return kotlin.Pair(false, e)
        }

    }

    override fun onPostExecute(result: kotlin.Pair<Boolean, Exception?>) {
        super.onPostExecute(result)

        if(result.first) {
            // Let the media scanner pick up the file
            AppUtils.scanMediaFiles(
                context.get(),
                arrayOf(outputFile?.absolutePath)
            )

            downloadListener?.onFileReady(outputFile)

            // Stores the final status 3 with the last counters.
            daoVideo?.updateStatus(url, 3, progress, downloadedBytes, totalBytes)
        } else {
            downloadListener?.onMessage(result.second.toString())
        }

    }

    override fun onPreExecute() {
        super.onPreExecute()
        downloadListener?.onStart()
        // Stores status 1 with zero counters before the background work runs. fileName here is the
        // caller's value, possibly null.
        daoVideo?.insertAll(VideoDownloaderData(0, url, fileName, 1, 0, 0, 0))
    }
}
