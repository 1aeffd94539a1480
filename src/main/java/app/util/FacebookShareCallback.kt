/*
 * Handles the result of a Facebook share. Success and cancel are only printed to standard output.
 * An error whose message is the text "null" shows the same content again through the share dialog
 * in web mode.
 */
package app.util

import android.content.Context
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import com.facebook.share.widget.ShareDialog

class FacebookShareCallback(
    private val shareContent: ShareContent<*, *>,
    private val context: Context,
    private val text: String,
    private val shareDialog: ShareDialog
) : FacebookCallback<Sharer.Result> {

    override fun onSuccess(result: Sharer.Result) {
        println("result - $result")
    }

    override fun onCancel() {
        println("result - cancel")
    }

    override fun onError(error: FacebookException) {
        // The ignoreCase comparison also matches "NULL". A null message compares unequal, so
        // nothing is shown again.
        if (error.message.equals("null", true)) {
            shareDialog.show(shareContent, ShareDialog.Mode.WEB)
        }
    }
}
