package app.logo.edit

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import app.ui.decor.Resource
import java.io.File

internal class ImageShareClickListener(
        private val result: Resource<out Any>,
        private val fragment: LogoExistingFragment): View.OnClickListener {

    override fun onClick(view: View?) {
        // The resource's data must be a File, or this cast throws.
        val file = result.data as File
        val uri = Uri.fromFile(file)
        fragment.activity?.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri))
        val shareIntent = Intent(Intent.ACTION_VIEW).apply {
            // From Android N on, a FileProvider content URI is used; older versions use the plain
            // file URI.
            setDataAndType(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(fragment.requireContext(),
                        "com.o1.dash101.fileprovider", result.data as File)
            } else {
                uri
            }, "image/*")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        fragment.startActivity(shareIntent)
    }


}
