/*
 * Callback that receives each loaded history payload, which may be null.
 */
package app.belvodex.history

import com.ixneto.belvodex.BelvoDexHistory

interface BelvoDexHistoryListener {

    fun onHistoryLoaded(belvoDexHistory: BelvoDexHistory?)
}
