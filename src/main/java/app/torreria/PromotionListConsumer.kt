/*
 * Applies one page of promotions to the shared view model. It stores the share text, the footer
 * flag and whether another page can load, then posts SUCCESS with the list, or ERROR with no data
 * when the list is null or empty.
 */
package app.torreria

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.contentcenter.TorreRiaListResponse
import io.reactivex.functions.Consumer

class PromotionListConsumer<T>(
  private val viewModel: TorreRiaShareViewModel,
  private val shareArg: String?,
  private val expectedCount: Int,
  private val trackCount: Boolean
) : Consumer<Any> {

  override fun accept(value: Any) {
    val response = value as TorreRiaListResponse
    val shareMessage = response.shareMessage

    // The "%s" placeholder is filled in only when a share argument is given
    shareMessage?.let { message ->
      viewModel.lastQuery = shareArg?.let { message.replace("%s", it) } ?: message
    }

    viewModel.shareMessage = response.shareTrackableMessage
    response.hasCustomDomain?.let { viewModel.showFooter = it }
    // More can load only for a full page: expectedCount 20 with 20 items gives true, 15 items
    // gives false, and null gives false.
    viewModel.canLoadMore = response.dailyPromotions?.run { isNotEmpty() && size == expectedCount } ?: false

    val dailyPromotions = response.dailyPromotions
    if (!dailyPromotions.isNullOrEmpty()) {
      // pageNumber advances by item count, not by one, so 20 items moves it from 40 to 60.
      if (trackCount) viewModel.pageNumber = viewModel.pageNumber + dailyPromotions.size
      viewModel.dailyPromotionsLiveData.postValue(Resource(ResourceStatus.SUCCESS, dailyPromotions))
    } else {
      viewModel.dailyPromotionsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
  }
}
