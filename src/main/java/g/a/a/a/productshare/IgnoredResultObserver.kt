/*
 * Singleton success callback that discards whatever value it receives.
 */
package g.a.a.a.productshare

import io.reactivex.functions.Consumer

object IgnoredResultObserver : Consumer<Any> {

	override fun accept(response: Any) {
		//do nothing
	}

}
