/*
 * When the font Completable finishes, starts a logo search for the stored name, passing 0.
 */
package app.ui.logogenerator

import io.reactivex.functions.Action

internal class LogoLoadSuccessHandler(
        private val viewModel: LogoGeneratorViewModel,
        private val name: String
) : Action {
    override fun run() {
        viewModel.searchLogos(name, 0)
    }
}
