/*
 * Carries a single flag from the recharge screen to its host: whether a recharge is loading.
 */
package app.belvodex.recharge

/**
 * Told by BelvoDexRechargeFragment when a recharge starts loading, so the host screen can hold
 * its other pages meanwhile.
 */
interface RechargeLoadingCallback {
    fun showLoading(state: Boolean)
}
