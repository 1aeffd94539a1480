/*
 * Callback through which a setup step reports its code, its status text and whether it succeeded.
 */
package app.ctw.payment

interface OnStepActionListener {
    fun onStepUpdated(stepCode: Int, stepStatus: String, success: Boolean)
}
