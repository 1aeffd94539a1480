/*
 * Callbacks for the start, success and failure of a load.
 */
package app.callback

interface LoadStateListener {

    fun onLoadStarted()

    fun onLoadFinished()

    fun onLoadFailed()
}
