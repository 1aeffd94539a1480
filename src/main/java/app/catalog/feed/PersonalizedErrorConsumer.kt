package app.catalog.feed

/**
 * Passes stream errors to the owner; a value that isn't a Throwable makes the cast throw.
 */
class PersonalizedErrorConsumer<T> constructor(private val owner: DateSelectionListener.H) :
    io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        owner.handleError(t as Throwable)
    }

}
