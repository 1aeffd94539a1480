/*
 * A return image list item holding an optional picked-image uri.
 */
package app.supplyorder.suborderreturn.images

import android.net.Uri

data class Image(val uri: Uri? = null)
