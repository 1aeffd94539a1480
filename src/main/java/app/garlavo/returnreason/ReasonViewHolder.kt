/*
 * Draws one reason row from the presenter's LiveData and passes its clicks on. Each emission sets
 * the text and shows either the empty or the selected radio image by the flag. It also attaches a
 * click listener bound to that Reason. bindView reads the presenter that injectComponent creates,
 * and the adapter supplies the listener.
 */
package app.garlavo.returnreason

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import kotlinx.android.synthetic.main.supply_suborder_return_reason.view.*

class ReasonViewHolder(parent: ViewGroup) :
    BaseViewHolder<Reason, ReasonViewHolderPresenter>(R.layout.supply_suborder_return_reason, parent) {

    // This stays null until the adapter binds the row, and clicks made before that are ignored.
    var listener: ReasonSelectListener? = null

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            view.reasonText.text = it?.text
            if (it?.isSelected!!) {
                view.radioEmpty.visibility = View.GONE
                view.radioSelected.visibility = View.VISIBLE
            } else {
                view.radioEmpty.visibility = View.VISIBLE
                view.radioSelected.visibility = View.GONE
            }
            // A fresh listener is made per emission, so a click always reports the latest Reason
            // object.
            view.reasonTrigger.setOnClickListener(ReasonClickListener(this, it))
        })
    }


    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            viewModel = ReasonViewHolderPresenter(
                parentComponent.schedulerProvider(),
                parentComponent.compositeDisposable(),
                parentComponent.networkHelper()
            )
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

}
