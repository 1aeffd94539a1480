/*
 * Prepares a loaded leaderboard response for display and posts it as SUCCESS. It copies the
 * response-wide showOrderCount onto every seller entry, then joins the terms list into tnc.
 */
package g.a.a.a.leaderboard

import com.melvevia.client.remote.response.SupplyLeaderboardOfferDataResponse
import io.reactivex.functions.Consumer as d
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class LeaderboardSuccessConsumer(val viewModel: LeaderboardViewModel) : d<SupplyLeaderboardOfferDataResponse>{

    override fun accept(leaderboardSellerDataModelS: SupplyLeaderboardOfferDataResponse?) {
        viewModel.loadingLiveData.postValue(false)

        // The response and its seller list must be non-null, or the !! operator throws.
        for(element in leaderboardSellerDataModelS?.supplyLeaderboardSellerDataList!!){
            // Set on each entry so the adapter and row binder, which only see single entries, can
            // read it.
            element.showOrdersCount=leaderboardSellerDataModelS!!.showOrderCount
        }

        // joins the terms into one text, one line each
        var termsAndConditions=""
        // For example, terms ["A", "B"] give "A\nB\n", which ends in a newline. An empty terms
        // list gives an empty string.
        for(element in leaderboardSellerDataModelS!!.termsAndConditions){
            termsAndConditions+=element
            termsAndConditions+="\n"
        }
        leaderboardSellerDataModelS.tnc=termsAndConditions

        viewModel.leaderboardLiveData.postValue(
            Resource(ResourceStatus.SUCCESS,
            leaderboardSellerDataModelS
        ))
    }
}
