/*
 * Reads the IMPOSE_LOGO_ON_IMAGES preference through the owner's repository, giving false if it
 * was never saved.
 */
package app.ui.logogenerator

import java.util.concurrent.Callable

class ImposeLogoFlagCallable<V>(private val owner :LogoGeneratorViewModel) : Callable<Any?> {
    override fun call(): Any? {
        return owner
            .logoGeneratorRepository
            .sharedPreference
            .preferences
            .getBoolean("IMPOSE_LOGO_ON_IMAGES",false)

    }
}
