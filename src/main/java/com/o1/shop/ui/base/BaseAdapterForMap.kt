/*
 * Shows an insertion-ordered, string-keyed map in a RecyclerView, with positions following the
 * map's iteration order, and passes lifecycle states to the view holders. Holders are marked
 * resumed when attached to the window and stopped when detached. An observer on the parent
 * lifecycle repeats this for on-screen holders and also destroys them. It walks the recyclerView
 * field, which is set by attach and cleared by detach, and does nothing while that field is null.
 */
package com.o1.shop.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder
import app.ui.base.ListItemViewModel

abstract class BaseAdapterForMap<T, VH: BaseViewHolder<T, out ListItemViewModel<T>>>(parentLifecycle: Lifecycle, val dataMap: LinkedHashMap<String, T>): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var recyclerView: RecyclerView? = null

    /**
     * Item count at or below which addData starts the changed range at the old size rather than
     * one position before it.
     */
    var visibleItemThreshold: Int = 0

    init {
        parentLifecycle.addObserver(object: LifecycleObserver {

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onParentStart() {
                recyclerView?.let {
                    if (it.layoutManager is LinearLayoutManager) {
                        // Both calls return -1 when nothing is laid out, so the start >= 0 check
                        // skips the loop. Unbound positions return null and are skipped.
                        val start = (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val end = (it.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                        if (start >= 0 && end >= start && start <= end)
                            for (i in start..end) {
                                it.findViewHolderForAdapterPosition(i)?.let { (it as BaseViewHolder<*, *>).markResumed() }
                                if (i == end) break
                            }
                    }
                }
            }

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onParentStop() {
                recyclerView?.let {
                    for (i in 0 until it.childCount) {
                        (it.getChildViewHolder(it.getChildAt(i) ?: continue) as BaseViewHolder<*, *>).markStopped()
                    }
                }
            }

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onParentDestroy() {
                recyclerView?.let {
                    for (i in 0 until it.childCount) {
                        // Unlike stop, destroy also calls onCleared on each attached holder's view
                        // model after marking it destroyed.
                        val holder = it.getChildViewHolder(it.getChildAt(i) ?: continue) as BaseViewHolder<*, *>
                        holder.markDestroyed()
                        holder.viewModel.onCleared()
                    }
                }
            }
        })
    }

    override fun getItemCount() = dataMap.size

    /**
     * The parameter shadows the property: this.dataMap is the backing map, while a bare dataMap is
     * the incoming batch. putAll overwrites existing keys in place, so a batch of only known keys
     * keeps the size equal and, without banners, sends no notification.
     */
    @Suppress("unused")
    fun addData(dataMap: Map<String, T>) {
        val oldDataSize = itemCount
        this.dataMap.putAll(dataMap)
        val newDataSize = itemCount
        when {
            // the banners section is refreshed in place at position 1
            dataMap.containsKey("banners") -> notifyItemChanged(1)
            oldDataSize == 0 && newDataSize > 0 -> notifyDataSetChanged()
            // Example: growing from 5 to 8 items notifies range (5, 3) with threshold 10, and (4,
            // 3) with threshold 3.
            oldDataSize in 1 until newDataSize -> {
                if (oldDataSize <= visibleItemThreshold)
                    notifyItemRangeChanged(oldDataSize, newDataSize - oldDataSize)
                else notifyItemRangeChanged(oldDataSize - 1, newDataSize - oldDataSize)
            }
        }
    }

    /**
     * Removes entries from the last index down to from. Example: size 5 and from 2 removes indices
     * 4, 3 and 2, then notifies range (2, 3).
     */
    @Suppress("unused")
    fun removeDataFrom(from: Int) {
        val oldSize = dataMap.size
        for (index in oldSize-1 downTo from) {
            dataMap.entries.remove(dataMap.entries.elementAt(index))
            if (index == from) break
        }
        notifyItemRangeRemoved(from, oldSize - from)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Holders are cast to VH without a check, so every holder this adapter creates must be a
     * BaseViewHolder.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as VH).markResumed()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as VH).markStopped()
    }
}
