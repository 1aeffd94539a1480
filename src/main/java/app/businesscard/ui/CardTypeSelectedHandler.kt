/*
 * Records a share event on the holder's fragment for the selected share channel, always passing
 * false as the second argument.
 */
package app.businesscard.ui

import app.util.AppConfig
import app.ui.decor.Resource

class CardTypeSelectedHandler(private val holder: BusinessCardFragment.CardTypeHolder, resource: Resource<Any>) : Function1<AppConfig.ShareChannel, Unit> {
    override fun invoke(type: AppConfig.ShareChannel) {
        holder.fragment.recordShareEvent(type, false)
    }
}
