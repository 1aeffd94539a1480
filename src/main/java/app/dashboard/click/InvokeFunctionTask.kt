/*
 * Runnable adapter whose run invokes the wrapped function directly on the calling thread.
 */
package app.dashboard.click

class InvokeFunctionTask(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
