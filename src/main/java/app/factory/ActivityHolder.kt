package app.factory

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity

/**
 * Wraps the activity so it can be passed around as one typed value.
 */
class ActivityHolder(@JvmField val activity: BaseActivity<*>) {

    // The layout manager the activities ask their module for, made by ProviderFactories.
    fun provideLinearLayoutManager(): LinearLayoutManager = ProviderFactories.createActivityLayoutManager(this)
}
