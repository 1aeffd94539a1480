/*
 * Click handler that opens the image viewer for one suborder's product image. The single product
 * image URL is wrapped in a one-element list of paths, so the viewer is started at index 0.
 */
package app.supply.suborder.list

import android.view.View
import com.o1.shop.ui.activity.ImageViewerActivity
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import com.ixneto.ImageViewModel

class ProductImageClickListener constructor(private val boundView: View, private val suborder: SupplySuborder) : View.OnClickListener {

    override fun onClick(view: View) {
        val imageViewData = ImageViewModel()
        val imagePaths = arrayListOf<String>()
        imagePaths.add(suborder.productImageUrl)
        imageViewData.imagePaths = imagePaths
        boundView.context.startActivity(ImageViewerActivity.createIntent(boundView.context, imageViewData, 0, false))
    }
}
