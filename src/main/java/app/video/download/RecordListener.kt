/*
 * Callbacks for a recording's start, stop, cancel and resume, along with messages, progress and
 * the resulting file.
 */
package app.video.download

import java.io.File

interface RecordListener {
    fun onStop()
    fun onMessage(message: String?)
    fun onProgress(position: Int, duration: Int, percent: Int)
    fun onFileReady(file: File?)
    fun onCancel()
    fun onResume()
    fun onStart()
}
