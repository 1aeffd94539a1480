/*
 * Applies LiveData values to DorraLioFragment's views, with the constructor's integer selecting
 * the behaviour. Type 0 treats the value as a loading flag and shows or hides the progress bar and
 * its text. Type 1 treats it as an empty flag: it switches between the empty layout with the
 * zero-balance header and the list with the full header, and records emptyWalletFlag on the
 * fragment. When the wallet is not empty, type 1 also loads the header background with Glide from
 * the URL the data observer stored. The observer is typed to Any? so one class serves both
 * LiveData, and values are cast to Boolean.
 */
package app.dorralio.ui

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import android.widget.ImageView

class DorraLioObserver(
    private val type: Int,
    private val fragment: DorraLioFragment
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when(type) {
            // A null value is skipped by the safe call; a value that is not a Boolean makes the
            // cast throw ClassCastException.
            0 ->
                (it as Boolean?)?.let { isLoading ->
                    if (fragment.requireView().findViewById<ProgressBar>(R.id.progressDorraLio) != null) {
                        fragment.requireView().findViewById<ProgressBar>(R.id.progressDorraLio)?.run {
                            if (isLoading == true) {
                                visibility = View.VISIBLE
                            }
                            else if(isLoading == false) {
                                visibility = View.GONE
                            }
                        }
                    }
                    // The text follows the same flag, but only when the layout contains the
                    // progress bar.
                    if (fragment.requireView().findViewById<ProgressBar>(R.id.progressDorraLio) != null) {
                        fragment.requireView().findViewById<CustomTextView>(R.id.progressDorraLioText).visibility =
                            if (isLoading) View.VISIBLE else View.GONE
                    }
                }
            1 ->
                (it as Boolean?)!!.let { isEmpty ->
                    if (isEmpty){
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.container_virtual_wallet_header).visibility = View.GONE
                        fragment.requireView().findViewById<View>(R.id.layoutListDorraLio).visibility = View.GONE
                        fragment.requireView().findViewById<View>(R.id.layoutSellMoreProductsStripe).visibility = View.GONE
                        fragment.requireView().findViewById<View>(R.id.layoutEmptyDorraLio).visibility = View.VISIBLE
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.container_virtual_wallet_header_zero).visibility = View.VISIBLE
                        // The fragment's data observer reads this flag.
                        fragment.emptyWalletFlag = true
                    } else {
                        fragment.requireView().findViewById<View>(R.id.layoutEmptyDorraLio).visibility = View.GONE
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.container_virtual_wallet_header_zero).visibility = View.GONE
                        fragment.requireView().findViewById<View>(R.id.layoutListDorraLio).visibility = View.VISIBLE
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.container_virtual_wallet_header).visibility = View.VISIBLE
                        fragment.emptyWalletFlag = false
                        // The image loads only if an earlier data response already set
                        // headerImageUrl; a data response that arrives later does not start the
                        // load.
                        if(!fragment.headerImageUrl.isNullOrEmpty() && (fragment.requireView().findViewById<View>(R.id.layoutListDorraLio).visibility == View.VISIBLE)){
                            // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk, so
                            // centerCrop is applied again when the image is reloaded from the
                            // cache.
                            Glide.with(fragment.requireContext()).load(fragment.headerImageUrl).centerCrop().diskCacheStrategy(
                                DiskCacheStrategy.DATA).into(fragment.requireView().findViewById<ImageView>(R.id.wallet_header_background))
                        }
                    }
                }
        }
    }
}
