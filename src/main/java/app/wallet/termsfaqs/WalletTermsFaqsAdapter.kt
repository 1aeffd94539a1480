/*
 * Recycler adapter for terms and FAQ entries where every position gets the same holder type, built
 * from the parent; the lifecycle and starting list go to the base adapter.
 */
package app.wallet.termsfaqs

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.WalletTermsFaqsResponse

class WalletTermsFaqsAdapter(parentLifeCycle: Lifecycle, walletTermsFaqsResponse: ArrayList<WalletTermsFaqsResponse>) : BaseAdapter<WalletTermsFaqsResponse, BaseViewHolder<*, *>>(parentLifeCycle, walletTermsFaqsResponse) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return WalletTermsFaqsViewHolder(parent)
    }
}
