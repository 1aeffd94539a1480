/*
 * Consumer whose accept only casts the received value to a map of strings.
 */
package app.contacts.sellto

import io.reactivex.functions.Consumer

class MapConsumer<T> (private val viewModel: ContactProfileViewModel) : Consumer<Any> {

    override fun accept(t: Any) {
       t as Map<String, String>
    }
}
