package app.logo.render

import io.reactivex.disposables.Disposable as c
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Flags a render as disposed. The renderers check it so a result or error is never sent after
 * dispose.
 */
class RenderDisposable : c {
    // Set once disposed; the renderers stop delivering results after that.
    private val active = AtomicBoolean(false)

    val isActive: Boolean
        get() = active.get()

    override fun dispose() {
        active.set(true)
    }

    override fun isDisposed(): Boolean = active.get()

}
