/*
 * Binds product category items into rows showing a tag, name, image and radio button, with at most
 * one row selected. The selection is a single index; taps on a row or its radio go to
 * ProductCategoryClickListener, which updates that index, calls onItemSelected and redraws every
 * row, so each bind repaints its selected or unselected state from the index alone.
 */
package app.ctw.payment

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.CTWProductCategoryResponse

class ProductCategoryAdapter(
    parentLifeCycle: Lifecycle,
    productCategory: ArrayList<CTWProductCategoryResponse>
) : BaseAdapter<CTWProductCategoryResponse, ProductCategoryViewHolder>(parentLifeCycle, productCategory) {

    /**
     * -1 means nothing selected; no row position equals it, so every row binds unselected until
     * the first tap.
     */
    var selectedPosition = -1
    var onItemSelected: ((CTWProductCategoryResponse) -> Unit)? = null
    /**
     * Same list given to the base adapter; binding reads display fields from this property but
     * records the radio flag on the base adapter's dataList.
     */
    var productCategories = productCategory

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ProductCategoryViewHolder {
        return ProductCategoryViewHolder(i, parent)
    }

    override fun onBindViewHolder(holder: ProductCategoryViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        val adapterPosition = holder.adapterPosition
        holder.itemView.apply {
            // Null fields are skipped, so a recycled row keeps the tag visibility, name or image
            // it showed for its previous item.
            productCategories[adapterPosition].recommended?.also {
                findViewById<CustomTextView>(
                    R.id.ctw_recommended_tag
                ).isVisible = it
            }


            productCategories[adapterPosition].subCategoryName?.also {
                findViewById<CustomTextView>(
                    R.id.ctw_product_category_name
                ).text = it
            }

            // Disk caching is off, so each bind loads the URL again unless Glide's memory cache
            // still holds it.
            productCategories[adapterPosition].imageUrl?.also {
                Glide.with(context)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(findViewById<AppCompatImageView>(R.id.img_product_category))
            }

            // Example: after row 2 is tapped, selectedPosition is 2, so row 2 gets the shaded
            // background and a checked radio while all other rows reset to white and unchecked.
            if(selectedPosition == adapterPosition){
                setBackgroundColor(ContextCompat.getColor(context, R.color.white_shade_6))
                findViewById<RadioButton>(R.id.rb_ctw_product_category).apply {
                    dataList[adapterPosition].isRadioButtonSelected = true
                    isChecked = true
                }
            }else{
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                findViewById<RadioButton>(R.id.rb_ctw_product_category).apply {
                    dataList[adapterPosition].isRadioButtonSelected = false
                    isChecked = false
                }
            }

            // Both the row and its radio get a listener holding this bind's position, so either
            // tap selects the same item.
            setOnClickListener(ProductCategoryClickListener(this@ProductCategoryAdapter, adapterPosition))

            findViewById<RadioButton>(R.id.rb_ctw_product_category).setOnClickListener(ProductCategoryClickListener(
                this@ProductCategoryAdapter, adapterPosition))

        }


    }
}
