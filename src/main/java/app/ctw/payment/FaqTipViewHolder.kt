/*
 * List row that shows one FaqTipsResponse's tip in textFaqTip. It builds its own FaqTipViewModel
 * from the screen component. During binding it observes that model's dataLiveData, so each new
 * item value rewrites the text.
 */
package app.ctw.payment

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.FaqTipsResponse

class FaqTipViewHolder(parent: ViewGroup) :
    BaseViewHolder<FaqTipsResponse, FaqTipViewModel>(R.layout.layout_item_faq_tips, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The marker must be a ScreenComponent, or this cast throws ClassCastException.
        val component = viewHolderComponent as ScreenComponent
        viewModel = FaqTipViewModel(
            component.parentComponent.schedulerProvider(),
            component.parentComponent.compositeDisposable(),
            component.parentComponent.networkHelper()
        )
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        // The holder is the lifecycle owner, so updates arrive only while its lifecycle is active.
        // The text view is looked up again on every update.
        viewModel.dataLiveData.observe(this, Observer {
            itemView.findViewById<CustomTextView>(R.id.textFaqTip).text = it.tip
        })
    }
}
