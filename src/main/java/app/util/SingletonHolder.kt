package app.util

/**
 * Holds the creator lambda; newInstance builds a T with it.
 */
open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    /** A new T from the creator, e.g. a fragment built with its argument. */
    fun newInstance(arg: A): T = creator!!(arg)
}
