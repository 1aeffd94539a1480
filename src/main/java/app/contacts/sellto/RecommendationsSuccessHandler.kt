/*
 * Unpacks a recommendations response into the view model. Each catalogue entry's buyer name is
 * appended to buyerNames. Then the catalogue list, the non-profiled-contact flag and the banner
 * are each posted, as a SUCCESS Resource, to their own live data.
 */
package app.contacts.sellto

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.sell_to_your_contacts.ContactsRecommendationsResponse
import io.reactivex.functions.Consumer

class RecommendationsSuccessHandler<T>(private val viewModel: ContactProfileViewModel) : Consumer<T> {

    override fun accept(t: T) {
        val sellToYourContactRecommendationResponse = t as ContactsRecommendationsResponse
        val state = ResourceStatus.SUCCESS
        // A null or empty list adds no buyer names but is still posted below, and an entry whose
        // buyerName is null throws at the !! assertion.
        sellToYourContactRecommendationResponse.sellToContactCatalogueDetailsList?.takeIf { it.isNotEmpty() }
            ?.forEach { sellToContactCatalogueDetailsModel ->
                viewModel.buyerNames.add(sellToContactCatalogueDetailsModel.buyerName!!)
            }
        viewModel.sellToContactCatalogueLiveData.postValue(Resource(state, sellToYourContactRecommendationResponse.sellToContactCatalogueDetailsList))
        viewModel.hasNonProfiledContactLiveData.postValue(Resource(state, sellToYourContactRecommendationResponse.hasNonProfiledContact))
        viewModel.bannerLiveData.postValue(Resource(state, sellToYourContactRecommendationResponse.sellToContactBanner))
    }
}
