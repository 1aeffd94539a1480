/*
 * Adapts a list of business cards to view holders, handing each holder the banner text when it is
 * created and the store logo URL each time it is bound.
 */
package app.businesscard.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.businessCard.BusinessCard
import java.util.ArrayList

class BusinessCardAdapter(parentLifeCycle: Lifecycle, businessCards: ArrayList<BusinessCard>) : BaseAdapter<BusinessCard, BusinessCardViewHolder>(parentLifeCycle, businessCards) {

    var bannerText: String? = null
    lateinit var storeLogoUrl: String

    override fun getItemId(position: Int): Long {
        // The item id comes from the card's own id, so the base adapter can tell cards apart by
        // that value rather than by position.
        val card: BusinessCard = dataList[position] as BusinessCard
        return card.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessCardViewHolder {
        return BusinessCardViewHolder(parent, bannerText)
    }

    override fun onBindViewHolder(holder: BusinessCardViewHolder, position: Int) {
        // storeLogoUrl is lateinit, so it must be set before the first bind or this line throws;
        // it is set before super binds so the holder already has it.
        holder.storeLogo = storeLogoUrl
        super.onBindViewHolder(holder, position)
    }
}
