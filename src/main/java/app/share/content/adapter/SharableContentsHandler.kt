/*
 * Consumes a successful sharable-contents response and fans it out onto the view model. It first
 * copies the pro-user flag, then routes each content section by its type string to one of four
 * LiveData streams, and stores that section's trackable or branding message beside it.
 */
package app.share.content.adapter

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.shareyourshop.SharableContentsResponse
import io.reactivex.functions.Consumer

class SharableContentsHandler(private val viewModel: ShareYourShopViewModel) : Consumer<SharableContentsResponse> {
    override fun accept(sharableContentsResponse: SharableContentsResponse) {
        val resource = ResourceStatus.SUCCESS
        viewModel.proUser = sharableContentsResponse.proUser
        // Each content section goes to the LiveData matching its type
        for (sharableContentsDetail in sharableContentsResponse.contentsDetails) {
            // Matching is exact and case-sensitive, and unknown types fall through to
            // otherLiveData. When two sections share a type, the later one overwrites the
            // earlier's message and posted value.
            when (sharableContentsDetail.type) {
                "Daily Promotions" -> {
                    viewModel.dailyPromotionsMessage = sharableContentsDetail.shareTrackableMessage
                    viewModel.dailyPromotionsLiveData.postValue(Resource(resource, sharableContentsDetail.contents))
                }
                "Business Card" -> {
                    // A missing branding message becomes an empty string, so the lateinit field is
                    // set whenever a Business Card section arrives.
                    viewModel.brandingMessage = sharableContentsDetail.brandingMessage ?: ""
                    viewModel.businessCardMessage = sharableContentsDetail.shareTrackableMessage
                    viewModel.businessCardLiveData.postValue(Resource(resource, sharableContentsDetail.contents))
                }
                "Story" -> {
                    viewModel.storyMessage = sharableContentsDetail.shareTrackableMessage
                    viewModel.storyLiveData.postValue(Resource(resource, sharableContentsDetail.contents))
                }
                else ->
                    viewModel.otherLiveData.postValue(Resource(resource, sharableContentsDetail.contents))
            }
        }
    }
}
