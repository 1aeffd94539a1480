/*
 * Builds a list of sections from string markers. Each "Banner" entry becomes a banner row, and
 * every other entry becomes a section row whose inner RecyclerView is filled from the matching
 * card of mItem. getItemViewType turns a marker into one of two view-type numbers, and
 * onCreateViewHolder picks the holder from that number. onBindViewHolder then chooses the layout
 * manager, inner adapter, title and see-all controls by the marker. mItem must be assigned before
 * the first section is bound, and both holders take their view model and lifecycle registry from a
 * ScreenComponent.
 */
package app.help.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.help.LearnItem
import kotlinx.android.synthetic.main.item_learn_horizontal_list.view.*
import unnamed.ItemListenerClickListener

class LearnAdapter(lifecycle:Lifecycle,mItems:ArrayList<Any>):BaseAdapter<Any, BaseViewHolder<*, *>>(lifecycle,mItems) {

    /**
     * Null until assigned from outside.
     */
    var listener: ActionListener? = null
    /**
     * Holds the cards for all sections; reading it before assignment throws
     * UninitializedPropertyAccessException, so it must be set before a Videos, Images, Faqs or
     * Modules row is bound.
     */
    lateinit var mItem:LearnItem
    /**
     * Starts as the same list given to the base; count, view type and section marker are all read
     * from it.
     */
    var items: ArrayList<Any> = mItems
    /**
     * Returned by getItemViewType and compared in onCreateViewHolder; in this class only their
     * being different matters.
     */
    val viewTypeItem = 1
    val viewTypeBanner = 2

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // equals compares the entry with the string, so a non-string entry or any other string
        // yields viewTypeItem; for example ["Banner", "Faqs"] gives types 2 and 1.
        return if(items[position].equals("Banner")) viewTypeBanner else viewTypeItem
    }

   override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
       // The base binding runs first, then the section-specific setup below.
       super.onBindViewHolder(holder, position)
       when(holder){

           is HorizontalViewHolder ->{
               // Markers other than these four get no inner adapter or title set here.
               when(items[position]){
                   "Videos"->{
                       // Videos: a horizontal strip of MustWatchVideoAdapter; a missing video card
                       // yields an empty list instead of null, and the see-all text and icon are
                       // hidden.
                       holder.itemView.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context,LinearLayoutManager.HORIZONTAL,false)
                       holder.itemView.recyclerView.adapter= MustWatchVideoAdapter(holder.lifecycle,mItem.videoCard?.videos ?: ArrayList())
                       holder.itemView.tvSeeAll.visibility = View.INVISIBLE
                       holder.itemView.ivSeeAll.visibility = View.INVISIBLE

                       holder.itemView.tvTitle.text = mItem.videoCard?.title
                   }
                   "Images"->{
                       // Images: the same horizontal strip, backed by HelpVideoAdapter over the
                       // image card's images.
                       holder.itemView.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context,LinearLayoutManager.HORIZONTAL,false)
                       holder.itemView.recyclerView.adapter= HelpVideoAdapter(holder.lifecycle,mItem.imageCard?.images ?: ArrayList())
                       holder.itemView.tvSeeAll.visibility = View.INVISIBLE
                       holder.itemView.ivSeeAll.visibility = View.INVISIBLE

                       holder.itemView.tvTitle.text = mItem.imageCard?.title
                   }
                   "Faqs"->{
                       // Faqs: a vertical list; this is the only section that puts tap listeners
                       // on the see-all text and icon, passing 0 and 1 respectively together with
                       // the holder.
                       holder.itemView.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context,LinearLayoutManager.VERTICAL,false)
                       holder.itemView.recyclerView.adapter= HelpListAdapter(holder.lifecycle,mItem.faqCard?.faqs ?: ArrayList())
                       holder.itemView.tvSeeAll.setOnClickListener(
                           ItemListenerClickListener(
                               0,
                               holder
                           )
                       )
                       holder.itemView.ivSeeAll.setOnClickListener(
                           ItemListenerClickListener(
                               1,
                               holder
                           )
                       )
                       holder.itemView.tvTitle.text = mItem.faqCard?.title



                   }
                   "Modules"->{
                       // Modules: a two-column grid of ModuleListAdapter with the see-all controls
                       // hidden.
                       holder.itemView.recyclerView.layoutManager = GridLayoutManager(holder.itemView.context,2)
                       holder.itemView.recyclerView.adapter= ModuleListAdapter(holder.lifecycle,mItem.moduleCard?.modules ?: ArrayList())

                       holder.itemView.tvSeeAll.visibility = View.INVISIBLE
                       holder.itemView.ivSeeAll.visibility = View.INVISIBLE
                       holder.itemView.tvTitle.text = mItem.moduleCard?.title
                   }
               }

           }
       }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        // viewTypeBanner gives a BannerViewHolder; any other number gives a HorizontalViewHolder.
        return if(viewType==viewTypeBanner){
            BannerViewHolder(parent)
        }else
            HorizontalViewHolder(parent)
    }

    /**
     * Single-method callback type held in listener.
     */
    interface ActionListener {
        fun onAction()

    }
    /**
     * Inner class, so each row keeps a reference to this adapter; its layout supplies the
     * recyclerView, tvTitle, tvSeeAll and ivSeeAll that onBindViewHolder fills.
     */
    inner class HorizontalViewHolder(parent: ViewGroup) :
        BaseViewHolder<Any, GenericDetailPresenter>(
            R.layout.item_learn_horizontal_list,
            parent
        ) {
        /** The adapter this row belongs to; its see-all listeners reach the adapter's listener through it. */
        @JvmField val learnAdapter: LearnAdapter = this@LearnAdapter

        /**
         * The component must be a ScreenComponent or the cast throws ClassCastException; the view
         * model comes from createHelperFeature and the lifecycle registry from its provider.
         */
        override fun injectComponent(viewHolderComponent: ScopeMarker) {
            (viewHolderComponent as ScreenComponent).let {
                viewModel = it.createHelperFeature()
                lifecycleRegistry = it.lifecycleRegistryProvider.get()
            }
        }
        /**
         * Left empty because all row content is set in the adapter's onBindViewHolder.
         */
        override fun bindView(view: View) {
        }
    }

    inner class BannerViewHolder(parent: ViewGroup) :
        BaseViewHolder<Any, GenericDetailPresenter>(
            R.layout.item_learn_banner,
            parent
        ) {
        /**
         * Same injection as HorizontalViewHolder, with the same ScreenComponent requirement.
         */
        override fun injectComponent(viewHolderComponent: ScopeMarker) {
            (viewHolderComponent as ScreenComponent).let {
                viewModel = it.createHelperFeature()
                lifecycleRegistry = it.lifecycleRegistryProvider.get()
            }
        }
        override fun bindView(view: View) {
        }
        /**
         * The tap listener is set once, when the holder is created, so it survives rebinding; it
         * sends HELP_TAP_ON_BANNER with no extra properties.
         */
        init {
            itemView.setOnClickListener{
                AnalyticsTracker.getInstance(itemView.context).apply {
                    sendEvent("HELP_TAP_ON_BANNER", buildEventProperties(hashMapOf<String, Any>()), true)
                }
            }
        }
    }
}
