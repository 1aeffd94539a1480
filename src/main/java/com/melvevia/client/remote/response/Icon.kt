/*
 * Holds an optional imageUrl, null by default; unlike the other models here, it carries no
 * @Expose.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.SerializedName

data class Icon(

        @field:SerializedName("imageUrl")
        val imageUrl: String? = null
)
