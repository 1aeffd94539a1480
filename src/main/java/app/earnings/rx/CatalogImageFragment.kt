/*
 * Shows one catalog cover image as a pager page. The image link arrives in the fragment's
 * arguments under "image_url" and is read once in onCreate. onCreateView then hands it to Glide,
 * which loads it center-cropped with a cross-fade into the layout's image view.
 */
package app.earnings.rx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class CatalogImageFragment : Fragment() {

  var imageUrl: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.arguments?.let { imageUrl = it.getString("image_url") }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflate the layout resource that'll be returned
    val rootView = inflater.inflate(R.layout.fragment_dummy, container, false)
    // The !! throws if the fragment has no context at the time its view is created.
    Glide.with(this.context!!)
        .load(imageUrl)
        .centerCrop()
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(rootView.findViewById<ImageView>(R.id.iv_frame))
    return rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
