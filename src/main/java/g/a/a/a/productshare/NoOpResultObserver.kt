/*
 * Singleton Consumer that accepts any result and does nothing with it.
 */
package g.a.a.a.productshare

import io.reactivex.functions.Consumer

object NoOpResultObserver : Consumer<Any> {

	override fun accept(response: Any) {
		//do nothing
	}

}
