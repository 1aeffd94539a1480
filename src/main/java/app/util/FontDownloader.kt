/*
 * Downloads a file over HTTP and writes it into a "fonts" folder under the target directory,
 * acting as the source of an RxJava Single. subscribe registers its own disposable flag with the
 * emitter and runs a blocking OkHttp call on the subscribing thread. It takes a file name from the
 * Content-Disposition header or from the URL, and saveFile writes the bytes. A success or error is
 * emitted only while the flag is not disposed; disposing does not stop a call that is already
 * running.
 */
package app.util

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class FontDownloader(
    private val downloadId: Long,
    private val url: String,
    private val targetFileDir: String
) :
    SingleOnSubscribe<File> {

    private val disposable = DownloadDisposable()

    override fun subscribe(observer: SingleEmitter<File>) {
        observer.setDisposable(disposable)

        try {
            val client = OkHttpClient()
            val request = Request.Builder()
                .get()
                .url(url)
                .build()
            val response = client.newCall(request).execute()
            // An unsuccessful response or a missing body is reported to the subscriber as an error.
            if (response.isSuccessful && response.body() != null) {
                var filename: String? = null
                val disposition = response.headers().get("Content-Disposition")
                if (disposition != null) {
                    // Only this exact prefix is stripped, so "attachment; filename=a.ttf" gives
                    // "a.ttf". A header in any other format is kept whole as the name.
                    filename = disposition.replace("attachment; filename=", "")
                }
                // Without the header, the last path segment is used, so a URL ending in
                // /fonts/a.ttf gives "a.ttf".
                filename = filename ?: url.substring(url.lastIndexOf('/') + 1)

                val file = saveFile(filename, response.body()?.bytes())
                if (!disposable.isDisposed) observer.onSuccess(file)
            } else if (!disposable.isDisposed) {
                observer.onError(IOException("Download failed with status ${response.code()}"))
            }
        } catch (ex: Exception) {
            if (!disposable.isDisposed)
                observer.onError(ex)
        }
    }

    @Throws(IOException::class)
    private fun saveFile(fileName: String?, data: ByteArray?): File {
        val dirName = "fonts"
        val dirFile = File(targetFileDir, dirName)
        // Failing is an error only if the folder was missing, mkdirs failed and it is still not a
        // directory, so a folder that appears between the calls is accepted.
        if (!dirFile.exists() && !dirFile.mkdirs() && !dirFile.isDirectory) {
            throw RuntimeException("Error creating directory: " + dirFile)
        }

        var sourceFilename = fileName
        if (sourceFilename == null) {
            val sb = StringBuilder().append(downloadId).append('.')
            try {
                sb.append(sourceFilename!!.substring((sourceFilename as String).lastIndexOf('.') + 1))
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace();
            }
            sourceFilename = sb.toString()
        }

        val file = File(dirFile, sourceFilename)
        // Rejects names that resolve outside the fonts folder. For example, "../x.ttf"
        // canonicalizes to the parent directory and fails this prefix test.
        if (!file.canonicalPath.startsWith(dirFile.canonicalPath + File.separator)) {
            throw IOException("Invalid file name: $sourceFilename")
        }

        // An existing file of the same name is replaced, so a repeat download overwrites the
        // earlier copy.
        if (file.exists()) {
            file.delete()
        }

        if (!file.createNewFile()) {
            throw RuntimeException("Unable to create file at ${file.absolutePath}")
        }

        FileOutputStream(file).use {
            it.write(data!!)
        }

        return file
    }

    /**
     * This is only a flag: dispose cancels no request and just makes subscribe skip emitting.
     */
    private inner class DownloadDisposable : io.reactivex.disposables.Disposable {
        var disposed = false

        override fun dispose() {
            disposed = true
        }

        override fun isDisposed(): Boolean {
            return disposed
        }
    }
}
