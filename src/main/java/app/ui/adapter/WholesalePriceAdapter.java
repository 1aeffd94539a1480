/*
 * Lists products for setting a wholesale price, one card per product, with an optional progress
 * row at the end. Each card shows data from the product's first variant only. As the user types,
 * its price field updates that variant's wholesale selling price, the commission and the amount
 * the reseller pays. The save button compares the entered price plus commission with the product
 * price and reports to the listener, cast to AddWholesalePriceToProductsActivity. The footer is a
 * blank StoreProductDetail appended to the same list, so getItemCount counts it and
 * getItemViewType marks the last slot as footer while footerAdded is true. applyMarkup fills empty
 * selling prices once from markupPercent, which a save also sets while it is still null.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.AddWholesalePriceModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WholesalePriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * View type codes; any other value makes onCreateViewHolder return null.
     */
    public int viewTypeProduct =100;
    public int viewTypeFooter =101;
    /**
     * True while the last list entry is the blank placeholder added by addBlankProduct.
     */
    public boolean footerAdded=false;
    /**
     * Set by applyMarkup, so the markup prefill happens at most once per adapter.
     */
    public boolean priceAutoFilled = false;
    public List<StoreProductDetail> products;
    /**
     * Percentage of the discounted price to use as the wholesale selling price; 115 means 115%. It
     * stays null until assigned or set by the first save.
     */
    public BigDecimal markupPercent;
    public PriceChangeListener listener;

    public WholesalePriceAdapter(Context context, List<StoreProductDetail> products, PriceChangeListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 entries and footerAdded true, position 9 is the footer and 0 to 8 are
        // products.
        return (position == products.size()-1 && footerAdded) ? viewTypeFooter : viewTypeProduct;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==viewTypeProduct) {
            View view = UiUtils.inflateLayout(parent, R.layout.add_wholesale_price_card_layout,parent,false);
            return new WholesalePriceAdapter.ProductViewHolder(view);
        } else if(viewType==viewTypeFooter) {
            View view = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress,parent,false);
            return new WholesalePriceAdapter.FooterViewHolder(view);
        }
        return null;
    }

    public void addBlankProduct(){
        // The flag makes repeated calls add only one placeholder. The placeholder has no product
        // and is never passed to bindProduct, because its slot reports the footer type.
        if(!footerAdded) {
            footerAdded = true;
            StoreProductDetail product = new StoreProductDetail();
            products.add(product);
            notifyItemInserted(products.size()-1);
        }
    }

    public void removeBlankProduct(){
        if(footerAdded){
            footerAdded = false;
            // Removes whatever entry is last, relying on the placeholder still being at the end
            // since addBlankProduct.
            int position = products.size()-1;
            StoreProductDetail product = products.get(position);
            if(product!=null){
                products.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void openProductDetail(int position){

        // -1 is RecyclerView.NO_POSITION, which click handlers receive for a row that is being
        // removed. Entries without a product, such as the footer placeholder, open nothing.
        if(context!=null && position!=-1 && products!=null) {
            StoreProductDetail product = products.get(position);
            if(product.getProduct()!=null) {
                String callerActivity = AddWholesalePriceToProductsActivity.class.getClass().getSimpleName();
                context.startActivity(StoreProductManagementActivity.newProductActionIntent(context, UiUtils.getProductIdFromDetail(products.get(position)), callerActivity));
            }
        }

    }

    public interface PriceChangeListener {
        /**
         * Called with position -1 and a null product and model when the entered price plus
         * commission exceeds the product price. Otherwise it gets the row position, its product
         * and the new prices.
         */
        void submitWholesalePrice(int position, ProductEntity product, AddWholesalePriceModel model);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        if(type == viewTypeProduct)
            bindProduct((ProductViewHolder)holder,position);
        else {
            ((FooterViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
            // The footer gets full-span params so it stretches across every column of a staggered
            // grid. Its progress bar is made visible on each bind.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                                    );
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }

    }

    public void bindProduct(ProductViewHolder holder,int pos){
        // Only the first variant is read. The card needs each product to have at least one variant
        // and a non-null image list and status.
        ProductEntity p = products.get(pos).getProduct();
        List<ProductVariantEntity> v = products.get(pos).getVariants();

            holder.imagesCount.setVisibility(View.VISIBLE);
            holder.productName.setText(p.getProductName());
            if(p.getImageUrls().size()>0){
                // One image reads "1 image", more show the count, and none loads a placeholder
                // drawable.
                if(p.getImageUrls().size()==1)
                    holder.imagesCount.setText("1 image");
                else
                    holder.imagesCount.setText(p.getImageUrls().size()+" images");
                    // Only the first image is loaded, resized to 300 by 300, with the original
                    // fetched data kept in the disk cache.
                    String url = p.getImageUrls().get(0);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(url)
                        .override(300,300))
                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(holder.productImage);
            } else {
                holder.imagesCount.setText("No image");
                Glide.with(context).load(R.drawable.image_placeholder).into(holder.productImage);
            }


            // Hidden products get an overlay and a label. Any other status clears both, which
            // matters because holders are recycled.
            if(p.getStatus().equalsIgnoreCase("hidden")){
                holder.transparentLayer.setVisibility(View.VISIBLE);
                holder.hiddenText.setVisibility(View.VISIBLE);
            } else {
                holder.transparentLayer.setVisibility(View.GONE);
                holder.hiddenText.setVisibility(View.GONE);
            }

            // equals also compares scale, so only a zero of scale 0, as the text watcher stores
            // for a blank field, clears the input. Any other stored value is shown, so typed
            // prices survive rebinding.
            if(v.get(0).getProductVariantWholesaleSellingPrice().equals(BigDecimal.ZERO)){
                holder.resellerPriceInput.setText("");
            } else
                holder.resellerPriceInput.setText(""+v.get(0).getProductVariantWholesaleSellingPrice());

            // The cost price row appears only for a non-null, non-zero wholesale cost price,
            // prefixed with the rupee symbol string.
            if(v.get(0).getProductVariantWholesaleCostPrice()!=null && v.get(0).getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO)!=0) {
                holder.costPriceText.setVisibility(View.VISIBLE);
                holder.productCostPrice.setVisibility(View.VISIBLE);
            holder.productCostPrice.setText(context.getResources().getString(R.string.rupee_symbol)+v.get(0).getProductVariantWholesaleCostPrice());
            } else {
                holder.costPriceText.setVisibility(View.GONE);
                holder.productCostPrice.setVisibility(View.GONE);
            }
            holder.productPrice.setText(context.getResources().getString(R.string.rupee_symbol)+v.get(0).getProductVariantDiscountedPrice());

            holder.productQuantity.setText(""+v.get(0).getProductVariantQuantity());
    }

    public void applyMarkup(){
        // Runs only when a markup is known, the list is non-empty and no earlier call has filled
        // prices.
        if(markupPercent!=null && products!=null && !priceAutoFilled && products.size()>0) {
            for (StoreProductDetail s : products) {

                if (s.getProduct() != null && s.getVariants() != null) {
                    // Only zero selling prices are filled, so prices already typed or saved are
                    // kept.
                    if(s.getVariants().get(0).getProductVariantWholesaleSellingPrice().equals(BigDecimal.ZERO)) {
                        // The percent is first reduced to a two-decimal factor rounded up, then
                        // the product is rounded up to a whole number. Example: price 199 at
                        // markup 115 gives factor 1.15, and 199 × 1.15 = 228.85 is stored as 229.
                        BigDecimal price = (s.getVariants().get(0).getProductVariantDiscountedPrice()
                                .multiply(markupPercent.divide(BigDecimal.valueOf(100), 2, RoundingMode.CEILING)))
                                .setScale(0, BigDecimal.ROUND_UP);
                        s.getVariants().get(0).setProductVariantWholesaleSellingPrice(price);
                    }

                }
                // The flag is set inside the loop, but the loop still visits every product; it
                // only blocks later calls.
                priceAutoFilled=true;
            }
            // Rebinds every card so the filled prices appear in the inputs.
            notifyDataSetChanged();
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public FooterViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressbar);


        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        public RelativeLayout productImageLayout;
        public View transparentLayer;
        public CustomTextView hiddenText,imagesCount,productName,productPrice,costPriceText,productCostPrice,productQuantity,commissionText,amountPaysText;
        public CustomFontEditText resellerPriceInput;
        public CustomFontButton saveButton;
        public LinearLayout productDetailsLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView)itemView.findViewById(R.id.productImages);
            transparentLayer = (View) itemView.findViewById(R.id.transparentLayer);
            hiddenText = (CustomTextView)itemView.findViewById(R.id.hiddenText);

            imagesCount = (CustomTextView)itemView.findViewById(R.id.imagesCount);
            productName = (CustomTextView)itemView.findViewById(R.id.productName);
            productPrice = (CustomTextView)itemView.findViewById(R.id.productPrice);
            costPriceText = (CustomTextView)itemView.findViewById(R.id.costPriceTextView);
            productCostPrice = (CustomTextView)itemView.findViewById(R.id.productCostPrice);
            productQuantity = (CustomTextView)itemView.findViewById(R.id.productQuantity);
            resellerPriceInput = (CustomFontEditText) itemView.findViewById(R.id.price_you_want_from_reseller_edit_text);
            commissionText = (CustomTextView)itemView.findViewById(R.id.shop101_commission);
            amountPaysText = (CustomTextView)itemView.findViewById(R.id.amount_reseller_pays);
            saveButton = (CustomFontButton) itemView.findViewById(R.id.saveButton);
            CustomTextView errorText = (CustomTextView) itemView.findViewById(R.id.wholesalePriceErrorText);

            productDetailsLayout = (LinearLayout) itemView.findViewById(R.id.productDetails);
            // Tapping the details area or the image opens the product screen for the row's current
            // position.
            productDetailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetail(getAdapterPosition());
                }
            });
            productImageLayout = (RelativeLayout)itemView.findViewById(R.id.rlProductImage);
            productImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetail(getAdapterPosition());
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save does nothing while the price field is blank or not a number, such as a lone ".".
                    if (!resellerPriceInput.getText().toString().trim().equalsIgnoreCase("")) {

                        // The first variant's discounted price is the upper bound for price plus
                        // commission.
                        BigDecimal productPrice =  products.get(getAdapterPosition()).getVariants().get(0).getProductVariantDiscountedPrice();
                        BigDecimal priceResellerWants;
                        try {
                            priceResellerWants = parsePrice(resellerPriceInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The commission is read back from the text on the card, which the text
                        // watcher keeps in step with the input. An empty label parses as zero.
                        BigDecimal platformCommission = parsePrice(commissionText.getText().toString().trim());
                        BigDecimal _100 = BigDecimal.valueOf(100);
                        // A first save with no markup derives one from this price. Example: 233
                        // wanted on a 200 product gives 233/200 = 1.165, rounded up to 1.17, times
                        // 100 = 117.
                        if(markupPercent==null)
                            markupPercent = (priceResellerWants.divide(productPrice,2, RoundingMode.CEILING).multiply(_100)).setScale(0, BigDecimal.ROUND_UP);

                        // compareTo returns -1 when the product price is below price plus
                        // commission. Example: for a product at 500, an input of 480 with
                        // commission 48 makes 528, so the listener gets -1 and nulls. An input of
                        // 450 with commission 45 makes 495 and is submitted.
                        if (productPrice.compareTo(priceResellerWants.add(platformCommission))==-1) {
                            if (listener != null) {
                                ((AddWholesalePriceToProductsActivity) listener).submitWholesalePrice(-1, null, null);
                            }
                            } else {
                                AddWholesalePriceModel addWholesalePriceModel = new AddWholesalePriceModel();
                                addWholesalePriceModel.setVariantWholesellingPrice(priceResellerWants);
                                addWholesalePriceModel.setVariantCommission(platformCommission);
                                if (listener != null) {
                                    int position = getAdapterPosition();
                                    ProductEntity product = products.get(getAdapterPosition()).getProduct();
                                    ((AddWholesalePriceToProductsActivity) listener).submitWholesalePrice(position, product, addWholesalePriceModel);
                                }
                            }
                    }
                }
            });

            resellerPriceInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A blank field clears both labels and stores zero in the variant. Text that
                    // cannot be parsed, such as ".", returns early and leaves the labels and the
                    // stored price unchanged.
                    if (!s.toString().trim().equalsIgnoreCase("")) {

                        String inputText = s.toString().trim();
                        try {
                            parsePrice(inputText);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Products with a cost price pay no commission; otherwise the commission
                        // is a stored percentage of the input.
                        boolean hasCostPrice = (products.get(getAdapterPosition()).getVariants().get(0).getProductVariantWholesaleCostPrice()!=null &&
                                products.get(getAdapterPosition()).getVariants().get(0).getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO)!=0);
                        BigDecimal resellerPricePaidToUser = parsePrice(inputText);
                        BigDecimal commission = BigDecimal.ZERO;
                        if (!hasCostPrice) {

                            // The percent comes from the shop101_commission preference, defaulting
                            // to 0. Example: an input of 455 at 10 gives 4550/100 = 45.5, rounded
                            // up to 46, so the reseller pays 501.
                            commission = resellerPricePaidToUser.multiply(BigDecimal.valueOf(AppPreferences.getInstance(context).preferences.getInt("shop101_commission", 0)))
                                    .divide(BigDecimal.valueOf(100))
                                    .setScale(0, BigDecimal.ROUND_UP);
                        }
                        BigDecimal productListPrice = parsePrice(inputText).add(commission);

                        // Storing the typed price in the variant keeps it across rebinds and makes
                        // applyMarkup skip this product.
                        products.get(getAdapterPosition()).getVariants().get(0).setProductVariantWholesaleSellingPrice(parsePrice(inputText));
                        commissionText.setText("" + commission);
                        amountPaysText.setText("" + productListPrice);
                    } else {
                        commissionText.setText("");
                        amountPaysText.setText("");
                        products.get(getAdapterPosition()).getVariants().get(0).setProductVariantWholesaleSellingPrice(BigDecimal.ZERO);
                    }
                }
            });

        }

    }
    /**
     * Null or empty text gives zero. Any other text goes to the BigDecimal constructor, which
     * throws NumberFormatException for input such as "." or "12a".
     */
    public static BigDecimal parsePrice(String priceText) {
        BigDecimal price = BigDecimal.ZERO;
        if (!TextUtils.isEmpty(priceText)) {
            price = new BigDecimal(priceText);
        }
        return price;
    }
}
