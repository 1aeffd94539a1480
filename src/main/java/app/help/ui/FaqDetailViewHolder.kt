/*
 * Binds one FAQ detail group into a list row: its title and one tappable line per question. The
 * holder makes its own FaqDetailPresenter from the parent component and observes that presenter's
 * dataLiveData. On each emission it rebuilds llList from the group's question list. Questions
 * whose text contains the upload-return guideline string get DranoLiaClickListener; all others get
 * FaqLinkClickListener.
 */
package app.help.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.FaqDetailItem

class FaqDetailViewHolder(private val parent: ViewGroup) : BaseViewHolder<FaqDetailItem,
        FaqDetailPresenter>(R.layout.item_faq_detail_list, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).let {
            // The presenter gets the scheduler, composite disposable and network helper from the
            // parent component, not from this holder's own scope.
            viewModel = FaqDetailPresenter(it.parentComponent.schedulerProvider(), it.parentComponent.compositeDisposable(), it.parentComponent.networkHelper())
            lifecycleRegistry = it.lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        // Every emission clears llList before adding rows, so binding the same holder twice
        // shows each question once.
        viewModel.dataLiveData.observe(this, Observer { item ->
            parent.context.let { context ->
                view.findViewById<CustomTextView>(R.id.tvTitle).let {
                    it.text = item.title
                }
                // The !! throws when an emitted group has a null question list.
                item.questionList!!.let {
                    view.findViewById<LinearLayout>(R.id.llList).removeAllViews()
                    it.forEach { question ->
                        val layout = LayoutInflater.from(view.context).inflate(R.layout.item_popular_faq,
                                view.findViewById<LinearLayout>(R.id.llList),
                                false)
                        val tvText = layout.findViewById<CustomTextView>(R.id.textView)
                        tvText.text = question.title
                        // The upload-return guideline question gets its own click handling
                        if (tvText.text.contains(itemView.context.getString(R.string.guideline_to_upload_return)))
                            tvText.setOnClickListener(DranoLiaClickListener(question, this, item, context))
                        else tvText.setOnClickListener(FaqLinkClickListener(tvText, question, this, item, context))
                        view.findViewById<LinearLayout>(R.id.llList).addView(layout)
                    }
                }
            }
        })
    }
}
