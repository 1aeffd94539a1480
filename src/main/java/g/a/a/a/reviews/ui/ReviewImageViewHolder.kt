/*
 * A bare ViewHolder; ReviewImagesAdapter reaches its views through synthetic accessors on
 * itemView.
 */
package g.a.a.a.reviews.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReviewImageViewHolder(view: View) : RecyclerView.ViewHolder(view)
