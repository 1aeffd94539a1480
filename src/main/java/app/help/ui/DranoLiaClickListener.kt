/*
 * Opens DranoLiaActivity on a tap, started from the context of the bound row's item view; of the
 * constructor arguments only holder is kept.
 */
package app.help.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.o1.shop.ui.dranolia.DranoLiaActivity
import com.ixneto.help.FaqDetailItem
import com.ixneto.help.FaqDetailQuestion

class DranoLiaClickListener(question:FaqDetailQuestion,val holder: FaqDetailViewHolder,item:FaqDetailItem,context: Context) : View.OnClickListener{

    override fun onClick(view: View?) {

        holder.itemView.context?.apply {
            startActivity(Intent(this,DranoLiaActivity::class.java))
        }

    }

}
