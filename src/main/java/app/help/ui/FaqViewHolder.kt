/*
 * Binds one FAQ topic row. injectComponent builds a FaqListViewModel from the screen component's
 * shared scheduler, disposable and error mapper, and takes a lifecycle registry. bindView then
 * observes that view model's dataLiveData with this holder as lifecycle owner, so bindView relies
 * on injectComponent having run first. Each emitted item fills the title, description and Glide
 * image, and sets a click listener for that topic.
 */
package app.help.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.FaqListItem
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder

class FaqViewHolder(private val parentView: ViewGroup):BaseViewHolder<FaqListItem, FaqListViewModel>(R.layout.item_faq_list, parentView){
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).let {
            viewModel = FaqListViewModel(it.parentComponent.schedulerProvider,it.parentComponent.compositeDisposable,it.parentComponent.networkErrorMapper)
            lifecycleRegistry = it.lifecycleRegistryProvider.get()

        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {faqItem->
            val context = parentView.context
            view.findViewById<CustomTextView>(R.id.tvTitle).text = faqItem.title
            view.findViewById<CustomTextView>(R.id.tvDescription).text = faqItem.description
            Glide.with(view.context).load(faqItem.imageUrl).into(view.findViewById<AppCompatImageView>(R.id.imageView))
            view.setOnClickListener(FaqTopicClickListener(view, faqItem, context))
        })
    }
}
