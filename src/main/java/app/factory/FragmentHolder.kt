package app.factory

import app.ui.base.BaseViewModelFragment

/**
 * Wraps one fragment so it can be passed as a single value.
 */
class FragmentHolder(@JvmField val fragment: BaseViewModelFragment<*>)
