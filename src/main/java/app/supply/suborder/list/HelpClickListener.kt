/*
 * Click handler that opens the help screen, building its intent from the context of the holder's
 * item view.
 */
package app.supply.suborder.list

import android.view.View
import com.o1.shop.ui.help.Shop101HelpActivity

class HelpClickListener constructor(private val holder: SuborderViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.itemView.context.startActivity(Shop101HelpActivity.createIntent(holder.itemView.context))
    }

}
