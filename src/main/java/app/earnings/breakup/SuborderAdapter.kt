/*
 * Feeds a list of SuborderDetails to the shared adapter base, tied to the parent lifecycle. Every
 * item uses a SuborderViewHolder, whatever the view type.
 */
package app.earnings.breakup

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.earnings.SuborderDetails
import java.util.ArrayList

class SuborderAdapter(parentLifeCycle : Lifecycle, suborderResponse: ArrayList<SuborderDetails>) : BaseAdapter<SuborderDetails, BaseViewHolder<*, *>>(parentLifeCycle, suborderResponse) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> = SuborderViewHolder(parent)
    
}
