package com.o1.shop.utils

import android.content.Context
import android.util.AttributeSet

/**
 * Banner and collage image view: its height follows the loaded bitmap, as in DynamicImageView.
 */
class DynamicHeightImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DynamicImageView(context, attrs, defStyleAttr)
