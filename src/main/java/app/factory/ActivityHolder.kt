package app.factory

import app.ui.base.BaseActivity

/**
 * Wraps the activity so it can be passed around as one typed value.
 */
class ActivityHolder(@JvmField val activity: BaseActivity<*>)
