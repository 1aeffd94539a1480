/*
 * Stores the logo URL on the fragment, copies it to the adapter, then redraws every card.
 */
package app.businesscard.ui

class StoreLogoUpdater(private val owner: BusinessCardFragment, private val logoUrl: String) : Runnable {
    override fun run() {
        owner.storeLogo = logoUrl
        owner.businessCardsAdapter.storeLogoUrl = owner.storeLogo
        owner.businessCardsAdapter.notifyDataSetChanged()
    }
}
