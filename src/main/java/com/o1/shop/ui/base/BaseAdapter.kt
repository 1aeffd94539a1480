/*
 * Keeps the items in a mutable list shared with subclasses and binds each holder through
 * publishData. The init block registers an observer on the parent lifecycle that works through the
 * recyclerView captured on attach. On parent start it resumes the visible holders, on stop it
 * stops the attached ones, and on destroy it destroys those holders and clears their view models.
 * The window attach and detach hooks also resume and stop holders, so rows scrolled in or out
 * follow the same states.
 */
package com.o1.shop.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder

/**
 * List twin of BaseAdapterForMap: position N is dataList[N], each bound holder gets its item
 * through publishData, and the holders follow the parent lifecycle while attached. A list of mixed
 * items binds holders of several kinds: BaseAdapter<Any, BaseViewHolder<*, *>>.
 */
abstract class BaseAdapter<T, VH : BaseViewHolder<*, *>>(
    parentLifecycle: Lifecycle,
    val dataList: ArrayList<T>
) : RecyclerView.Adapter<VH>() {

    /**
     * null while the adapter is not attached, and then the lifecycle callbacks below do nothing.
     */
    var recyclerView: RecyclerView? = null

    init {
        parentLifecycle.addObserver(object : LifecycleObserver {

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onParentStart() {
                recyclerView?.let {
                    // Only a LinearLayoutManager can report the visible range; with any other
                    // manager, start leaves the holders unchanged.
                    val layoutManager = it.layoutManager as? LinearLayoutManager ?: return
                    val start = layoutManager.findFirstVisibleItemPosition()
                    val end = layoutManager.findLastVisibleItemPosition()
                    // Both positions are -1 when nothing is visible, which this check skips.
                    if (start >= 0 && end >= start) {
                        for (i in start..end) {
                            (it.findViewHolderForAdapterPosition(i) as? BaseViewHolder<*, *>)?.markResumed()
                        }
                    }
                }
            }

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onParentStop() {
                recyclerView?.let {
                    // Stop and destroy go over every attached child instead of the visible range,
                    // so rows laid out just off screen are included.
                    for (i in 0 until it.childCount) {
                        (it.getChildViewHolder(it.getChildAt(i) ?: continue) as? BaseViewHolder<*, *>)?.markStopped()
                    }
                }
            }

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onParentDestroy() {
                recyclerView?.let {
                    for (i in 0 until it.childCount) {
                        val holder = it.getChildViewHolder(it.getChildAt(i) ?: continue) as? BaseViewHolder<*, *> ?: continue
                        holder.markDestroyed()
                        // Destroy also clears each holder's view model.
                        holder.viewModel.onCleared()
                    }
                }
            }
        })
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Each holder is made for the item at its position, so it takes that item's type.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseViewHolder<T, *>).publishData(dataList[position])
    }

    /**
     * Replaces the items in place, so subclasses holding the same list reference see the new ones.
     */
    fun updateItems(items: List<T>) {
        // The items are copied first, because calling updateItems(dataList) would otherwise empty
        // the source in clear() before addAll.
        val newItems = ArrayList(items)
        dataList.clear()
        dataList.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * A position outside 0 until dataList.size throws.
     */
    fun getItem(position: Int): T = dataList[position]

    /** Appends a page of items after the ones already shown. */
    fun addItems(items: List<T>) {
        val start = dataList.size
        dataList.addAll(items)
        // Only the new range is announced: with 10 items and a page of 5, positions 10 to 14 are
        // inserted.
        notifyItemRangeInserted(start, items.size)
    }

    fun clearItems() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.markResumed()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.markStopped()
    }
}
