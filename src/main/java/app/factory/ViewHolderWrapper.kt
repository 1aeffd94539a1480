package app.factory

import app.ui.base.BaseViewHolder

/**
 * ViewHolder wrapper.
 */
class ViewHolderWrapper(
    @JvmField val viewHolder: BaseViewHolder<*, *>
)
