/*
 * Binds one help module row. injectComponent builds the item view model and takes a lifecycle
 * registry and two list adapters from the screen component. bindView then observes the view
 * model's data and repaints the row on each emission: image, title, a subtitle with counts, a
 * vertical list of videos, a horizontal list of tips, and an expandable section driven by the
 * item's dropdownOpen flag. bindView reads fields that only injectComponent sets, so
 * injectComponent must run first.
 */
package app.help.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.help.ModuleDetailItem
import kotlinx.android.synthetic.main.item_module_list.view.*

class HelpModuleViewHolder : BaseViewHolder<ModuleDetailItem, ModuleItemViewModel> {

    // Both adapters are lateinit and are assigned only in injectComponent; touching them before
    // that throws.
    lateinit var horizontalAdapter: ImageItemAdapter
    lateinit var verticalAdapter: VideoAdapter

    constructor(parent: ViewGroup) : super(R.layout.item_module_list, parent) {

    }

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).let {
            viewModel = ModuleItemViewModel(
                it.parentComponent.schedulerProvider,
                it.parentComponent.compositeDisposable,
                it.parentComponent.networkErrorMapper
            )
            lifecycleRegistry = it.lifecycleRegistryProvider.get()
            horizontalAdapter = it.queryProvider.get()
            verticalAdapter = it.resultProvider.get()
        }
    }

    override fun bindView(view: View) {
        view.apply {
            // This holder is passed as the lifecycle owner, so updates follow the holder's
            // lifecycle.
            viewModel.dataLiveData.observe(this@HelpModuleViewHolder, Observer {
                Glide.with(context).load(it.imageLink).into(imageView)
                tvDescription.text = it.title
                // Counts are appended only when non-zero. For example, subtitle "Basics" with 3
                // videos and no tips gives "Basics · 3 videos", and adding 2 tips gives "Basics ·
                // 3 videos · 2 tips".
                var subtext = it.subtitle
                if ((it.videos?.size ?: 0) > 0)
                    subtext += " · ${it.videos?.size} videos"
                if ((it.tips?.size ?: 0) > 0)
                    subtext += " · ${it.tips?.size} tips"
                tvTitle.text = subtext
                if (it.dropdownOpen) {
                    llList.visibility = View.VISIBLE
                    ivDown.setImageResource(R.drawable.ic_chevron_up)
                } else {
                    llList.visibility = View.GONE
                    ivDown.setImageResource(R.drawable.ic_chevron)
                }

                // A new layout manager is created and the adapter is reattached on every emission.
                // A null videos list becomes an empty list, so the adapter is cleared rather than
                // left with old items.
                rvVertical.layoutManager = LinearLayoutManager(context)
                rvVertical.adapter = verticalAdapter
                verticalAdapter.updateItems(it.videos ?: arrayListOf())

                if ((it.videos?.size ?: 0) == 0) {
                    rvVertical.visibility = View.GONE
                } else {
                    rvVertical.visibility = View.VISIBLE
                }

                rvHorizontal.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rvHorizontal.adapter = horizontalAdapter
                horizontalAdapter.updateItems(it.tips ?: arrayListOf())

                // The quick tips label hides together with the tips list, so no heading is left
                // above an empty row.
                if ((it.tips?.size ?: 0) == 0) {
                    rvHorizontal.visibility = View.GONE
                    tvQuickTips.visibility = View.GONE
                } else {
                    rvHorizontal.visibility = View.VISIBLE
                    tvQuickTips.visibility = View.VISIBLE
                }
                tvQuickTips.text = context.getString(R.string.quick_tips)
                // The click flips dropdownOpen on the data item itself, so the open state lives on
                // the item rather than on the view. Each emission replaces this listener with one
                // bound to the new item.
                llHeader.setOnClickListener(View.OnClickListener { _ ->
                    it.dropdownOpen = !it.dropdownOpen
                    if (it.dropdownOpen) {
                        llList.visibility = View.VISIBLE
                        ivDown.setImageResource(R.drawable.ic_chevron_up)
                    } else {
                        llList.visibility = View.GONE
                        ivDown.setImageResource(R.drawable.ic_chevron)
                    }
                })

            })
        }
    }
}
