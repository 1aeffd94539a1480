/*
 * Forwards each received error to the view model's handleError as a Throwable.
 */
package app.ixmeria

import io.reactivex.functions.Consumer

class SuggestedGroupErrorConsumer<T>(
        private val owner: JoinedFbGroupViewModel): Consumer<T> {
    override fun accept(error: T) { owner.handleError(error as Throwable) }

}
