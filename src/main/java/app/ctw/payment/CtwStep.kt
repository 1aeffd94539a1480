/*
 * Lists the campaign setup states, from pending link and language steps through payment and review
 * to running.
 */
package app.ctw.payment

enum class CtwStep {
    LINK_FB_PENDING_STEP,
    LINK_WHATSAPP_PENDING_STEP,
    LANGUAGE_SETUP_PENDING_STEP,
    CONFIRM_CAMPAIGN_DETAILS_PENDING_STEP,
    PAYMENT_STEP,
    PAYMENT_UNDER_REVIEW,
    REFUND_DONE,
    CAMPAIGN_IN_SETUP,
    REVIEW_DONE,
    CAMPAIGN_RUNNING,
    ERROR_SCREEN
}
