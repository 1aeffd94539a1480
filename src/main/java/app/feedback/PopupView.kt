/*
 * UI callbacks a popup screen implements; every parameter is nullable, so implementations must
 * handle null.
 */
package app.feedback

interface PopupView {
    fun setProgressVisible(isVisible: Boolean?)
    fun setFeedbackButtonEnabled(enabled: Boolean?)
    fun showToast(message: String?)
    fun showMessage(message: String?)
    fun showTitle(message: String?)
    fun showPopupType(popupType: Int?)

}
