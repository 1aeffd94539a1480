/*
 * Opens ModuleDetailActivity for one learning module and logs the tap with AnalyticsTracker.
 */
package app.help.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.util.AnalyticsTracker
import com.o1.shop.ui.help.ModuleDetailActivity
import com.ixneto.help.LearningModuleItem

class LearningModuleClickListener(val view: View, observer: Observer<LearningModuleItem>, val item: LearningModuleItem) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(this.view.context, ModuleDetailActivity::class.java)
        // Submodules go as a parcelable list under "item" and the module title under "header".
        intent.putParcelableArrayListExtra("item", item.submodules)
        intent.putExtra("header", item.title)
        this.view.context.startActivity(intent)
        val tracker = AnalyticsTracker.getInstance(this.view.context)
        tracker.trackEvent("HELP_TAP_ON_MODULE", tracker.buildProperties(hashMapOf(Pair("MODULE_TITLE", item.title))), true)
    }
}
