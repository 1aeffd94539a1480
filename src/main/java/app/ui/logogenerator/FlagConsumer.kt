/*
 * Reactive callback that posts each emitted Boolean to the owner's imposeLogoLiveData.
 */
package app.ui.logogenerator

import io.reactivex.functions.Consumer

class FlagConsumer<T>(private val owner: LogoGeneratorViewModel) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        owner
            .imposeLogoLiveData
            .postValue(t)
    }
}
