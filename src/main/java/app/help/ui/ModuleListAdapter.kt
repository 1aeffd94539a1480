/*
 * Shows a list of LearningModuleItem, creating a LearningModuleViewHolder for every position
 * regardless of view type; LearnAdapter uses it as the two-column grid of its Modules section.
 */
package app.help.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.help.LearningModuleItem

class ModuleListAdapter(parentLifeCycle: Lifecycle, list: ArrayList<LearningModuleItem>) :
    BaseAdapter<LearningModuleItem, LearningModuleViewHolder>(parentLifeCycle, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearningModuleViewHolder {
        return LearningModuleViewHolder(parent)
    }

}
