/*
 * Bare holder for cart product rows; CartProductAdapter binds everything through its itemView.
 */
package app.address.delivery

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CartProductViewHolder(view: View) : RecyclerView.ViewHolder(view)
