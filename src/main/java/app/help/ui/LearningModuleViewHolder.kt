/*
 * Shows a learning module card with a Glide-loaded image and a title. The holder makes its own
 * ModuleDetailPresenter from the parent component and observes that presenter's dataLiveData. Each
 * emitted item redraws the card and sets a new click listener that opens that module.
 */
package app.help.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.LearningModuleItem
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder

class LearningModuleViewHolder(parent: ViewGroup) :
        BaseViewHolder<LearningModuleItem, ModuleDetailPresenter>(R.layout.item_learn_module, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).let {
            viewModel = ModuleDetailPresenter(it.parentComponent.schedulerProvider(), it.parentComponent.compositeDisposable(), it.parentComponent.networkHelper())
            lifecycleRegistry = it.lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, object : Observer<LearningModuleItem> {
            override fun onChanged(item: LearningModuleItem) {
                // Glide loads imageLink into imageView, tied to the view's context.
                Glide.with(view.context).load(item.imageLink)
                        .into(itemView.findViewById(R.id.imageView) as AppCompatImageView)
                itemView.findViewById<CustomTextView>(R.id.tvTitle).let {
                    it.text = item.title
                }
                // Each emission replaces the click listener, so a tap always opens the latest
                // item.
                view.setOnClickListener(LearningModuleClickListener(view, this, item))
            }
        })
    }
}
