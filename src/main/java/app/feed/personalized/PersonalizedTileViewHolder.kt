/*
 * Binds one product tile from the PersonalizedTilesProducts item that its view model publishes on
 * dataLiveData. The tile uses one of two layouts, chosen by layoutType. injectComponent must run
 * before binding, because it builds the PersonalizedTilesViewModel from the screen component's
 * dependencies and sets the lifecycle registry. In the cart layout, taps go to
 * TileProductClickListener. In the other layout, taps go to openProduct, which records the click
 * through the view model, notifies onItemClickListener with the holder position and starts
 * ProductListActivity for the item.
 */
package app.feed.personalized

import android.content.Context
import app.di.ScopeMarker
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import app.di.ScreenComponent
import app.di.ViewHolderComponent
import app.factory.isNullOrZero
import app.factory.strike
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.catalogs.PersonalizedTileEvents
import com.ixneto.catalogs.PersonalizedTilesProducts
import java.math.BigDecimal
import java.util.Locale

/**
 * A layoutType of 0 selects the cart layout, and any other value selects the personalized-tile
 * layout; tileTypeId is sent with every recorded click and picks the button label (8 gives share,
 * anything else gives add to cart).
 */
class PersonalizedTileViewHolder(@LayoutRes layoutId: Int, parent: ViewGroup,val layoutType:Int,val tileTypeId:Int) : BaseViewHolder<Any, PersonalizedTilesViewModel>(layoutId, parent) {


    /**
     * openProduct invokes this with the holder position and an event that carries only the tile
     * label, and when it is null no one is notified.
     */
    var onItemClickListener: ((Int, PersonalizedTileEvents) -> Unit)? = null
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // This cast throws ClassCastException if the component is not a ScreenComponent, and most
        // dependencies come from parentComponent, except the cache facade, which the screen
        // component creates.
        val component = viewHolderComponent as ScreenComponent
        val parentComponent = component.parentComponent
        val provider = parentComponent.schedulerProvider()
        val disposable = parentComponent.compositeDisposable()
        val cacheFacade = component.createCacheFacade()

        val storePreferencesRepository = parentComponent.storePreferencesRepository()
        val catalogNetworkHelper = parentComponent.networkErrorMapper()
        viewModel = PersonalizedTilesViewModel(provider, disposable, cacheFacade,storePreferencesRepository,catalogNetworkHelper)
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }




    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer { it ->
            it as PersonalizedTilesProducts
            if (layoutType==0) {
                Glide.with(itemView.context).load(it.itemImageUrl).into(itemView.findViewById<AppCompatImageView>(R.id.image_product_cart))
                // The fomo text shows only when it is non-null and non-empty, and otherwise the
                // view is set to GONE.
                if (!it.itemFomo.isNullOrEmpty()) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_product_cart_fomo).setTypeface(null, Typeface.BOLD_ITALIC)
                    itemView.findViewById<AppCompatTextView>(R.id.tv_product_cart_fomo).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_product_cart_fomo).text = it.itemFomo
                }else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_product_cart_fomo).visibility = View.GONE
                }
                itemView.findViewById<AppCompatTextView>(R.id.tv_product_cart_name).text = it.itemName ?: ""
                // A null price fills the price_value template with an empty string.
                itemView.findViewById<AppCompatTextView>(R.id.tv_product_cart_rs_value).text = String.format(itemView.context.resources.getString(R.string.price_value),it.itemPrice?.toString() ?: "")
                // In this layout a null strike price leaves the view visible with empty text.
                itemView.findViewById<AppCompatTextView>(R.id.tv_product_cart_strike_through_value).text =it.itemStrikethroughPrice?.toString()?.strike() ?: ""
                itemView.findViewById<CardView>(R.id.personalized_tile_cart_item_container).setOnClickListener(TileProductClickListener(this, it))

            } else {
                Glide.with(itemView.context).load(it.itemImageUrl).into(itemView.findViewById<AppCompatImageView>(R.id.image_product_personalized_tile))
                // The shown price is the price minus the credit discount, with a null discount
                // counted as zero; for example, 499 with a discount of 50 shows 449, and a null
                // price gives null, which is formatted as an empty string.
                val totalPrice = it.itemPrice?.minus(it.itemCreditDiscountAmount ?: BigDecimal.ZERO)
                itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_tile_product_name).text = it.itemName ?: ""
                itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_tile_rs_value).text = String.format(itemView.context.resources.getString(R.string.price_value), totalPrice ?: ""
                )
                // The strike-through view is hidden when the strike price is null or zero.
                if(it.itemStrikethroughPrice.isNullOrZero()) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_tile_strike_through_value).visibility = View.GONE
                }else{
                    itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_tile_strike_through_value).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_tile_strike_through_value).text =it.itemStrikethroughPrice?.toString()?.strike() ?: "" }

                // The wallet icon is shown only when a non-null, non-zero credit discount exists.
                if(it.itemCreditDiscountAmount.isNullOrZero()){

                    itemView.findViewById<AppCompatImageView>(R.id.tv_personalized_tile_credit_wallet).visibility = View.GONE
                }else{
                    itemView.findViewById<AppCompatImageView>(R.id.tv_personalized_tile_credit_wallet).visibility = View.VISIBLE
                }

                if (!it.itemFomo.isNullOrEmpty()) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_fomo).setTypeface(null, Typeface.BOLD_ITALIC)
                    itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_fomo).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_fomo).text = it.itemFomo
                }else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_personalized_fomo).visibility = View.GONE
                }
                // The upper-cased label is passed to openProduct as tileName, while the button
                // itself shows the label unchanged.
                val addCartText: String
                itemView.findViewById<AppCompatTextView>(R.id.txt_personalized_tile).text = if (tileTypeId==8) {
                    addCartText=itemView.context.getString(R.string.share_now_tag).toUpperCase(Locale.getDefault())

                    itemView.context.getString(R.string.share_now_tag)
                } else {
                    addCartText=itemView.context.getString(R.string.add_to_cart).toUpperCase(Locale.getDefault())

                    itemView.context.getString(R.string.add_to_cart)
                }
                // The button and the whole card both open the same product with the same label.
                itemView.findViewById<AppCompatTextView>(R.id.txt_personalized_tile).setOnClickListener { _ -> openProduct(itemView.context, it.itemId, addCartText) }
                itemView.findViewById<CardView>(R.id.personalized_tile_item_container).setOnClickListener { _ -> openProduct(itemView.context, it.itemId, addCartText) }
            }
        })
    }

    // Records the tile click, notifies the listener, then opens the product list.
    fun openProduct(context: Context, itemId: Long?,tileName:String?) {
        // itemsIds is a one-element list in which a null itemId is recorded as 0, but the null id
        // itself still goes into the intent.
        val itemTileMap = HashMap<String,Any>().apply {
            put("tileTypeId", tileTypeId)
            put("itemsIds", arrayListOf(itemId?:0L))
        }
        viewModel.recordTileClicks(itemTileMap)
        onItemClickListener?.invoke(position, PersonalizedTileEvents(null, null, tileName))
        context.startActivity(
            ProductListActivity.CatalogIntentFactory.createIntent(
                    context,
                    itemId,
                    false
            )
        )
    }

}
