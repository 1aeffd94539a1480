/*
 * Row for one terms or FAQ entry. injectComponent builds a new item view model from the parent
 * component's services and takes a lifecycle registry. observeViewModel then writes each emitted
 * response's question and answer into the row.
 */
package app.wallet.termsfaqs

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.melvevia.client.remote.response.WalletTermsFaqsResponse
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.network2.NetworkErrorMapper
import kotlinx.android.synthetic.main.item_row_wallet_terms_faqs.view.*

class WalletTermsFaqsViewHolder(parent: ViewGroup) :
        BaseViewHolder<WalletTermsFaqsResponse, WalletTermsFaqsItemViewModel>(layoutId = R.layout.item_row_wallet_terms_faqs, parent = parent) {

    override fun observeViewModel() {
        super.observeViewModel()
        // The !! throws if a null response is emitted; the question is set to bold sans-serif on
        // each emission before its text is set.
        viewModel.responseLiveData.observe(this, Observer { response ->
            itemView.faqQuestion.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            itemView.faqQuestion.text = response!!.question
            itemView.faqAnswer.text = response.answer
        })
    }

    override fun bindView(view: View) {
    }

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws ClassCastException if the component is not a ScreenComponent.
        with(viewHolderComponent as ScreenComponent) {
            val schedulerProvider = parentComponent.schedulerProvider()
            val compositeDisposable = parentComponent.compositeDisposable()
            val networkHelper: NetworkErrorMapper = parentComponent.networkHelper()
            viewModel = WalletTermsFaqsItemViewModel(schedulerProvider, compositeDisposable, networkHelper)
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }
}
