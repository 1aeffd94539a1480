/*
 * A Runnable that calls permissionFlowContinue on the auto-responder activity it holds, keeping
 * that activity referenced for as long as the runnable exists.
 */
package app.ui.autoresponder

import com.o1.shop.ui.autoresponder.AutoResponderManagerActivity

/** Shows the pending WhatsApp Business nudge on the auto-responder screen, if it is in front. */
class AutoResponderNudgeHandler(private val activity: AutoResponderManagerActivity) : Runnable {
    override fun run() {
        activity.permissionFlowContinue()
    }
}
