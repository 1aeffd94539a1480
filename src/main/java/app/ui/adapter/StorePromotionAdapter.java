/*
 * Lists products queued for Instagram promotion in a RecyclerView. The first row gets a header and
 * a shaking "post" button, and the second gets a header with the queue count. Every row loads its
 * image through Glide with an IndexedRequestListener. It also fills the share text and wires the
 * post and remove buttons to InstagramTipClickListener and PromotionRemoveClickListener, each
 * given this adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.StorePromotionItemModel;

import java.util.List;

public class StorePromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<StorePromotionItemModel> promotionItems;
    public Context context;
    /**
     * Loaded once in the constructor and shared by every bind that starts it.
     */
    public final Animation shakeAnimation;
    public PromotionListener listener;

    public interface PromotionListener {

    }

    public StorePromotionAdapter(List<StorePromotionItemModel> promotionItemModels, Context context, PromotionListener listener) {
        this.promotionItems = promotionItemModels;
        this.context = context;
        this.listener = listener;
        this.shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_it);;
    }

    @Override
    public int getItemCount() {
        return promotionItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PromotionViewHolder promotionViewHolder = (PromotionViewHolder) holder;
        StorePromotionItemModel model = promotionItems.get(position);
        // Each branch sets both the header and the button visibility, because holders are recycled
        // and would otherwise keep a previous row's state.
        if (position == 0) {
            promotionViewHolder.headerTextView.setVisibility(View.VISIBLE);
            promotionViewHolder.headerTextView.setText("Product to be posted on instagram:");
            promotionViewHolder.postToInstagramButton.setVisibility(View.VISIBLE);
            promotionViewHolder.postToInstagramButton.startAnimation(this.shakeAnimation);
        } else if (position == 1) {
            promotionViewHolder.headerTextView.setVisibility(View.VISIBLE);
            // Counts every item after the first: with 4 items the header reads "3 products in
            // queue:".
            promotionViewHolder.headerTextView.setText(
                    (promotionItems.size() - 1) + " products in queue:"
            );
            promotionViewHolder.postToInstagramButton.setVisibility(View.GONE);
        } else {
            promotionViewHolder.headerTextView.setVisibility(View.GONE);
            promotionViewHolder.postToInstagramButton.setVisibility(View.GONE);
        }

        // asBitmap loads the image as a bitmap; the listener is given the bind position, so it
        // refers to this row as it was bound.
        Glide.with(context)
                .asBitmap()
                .load(model.getPromotionItemImagePath())
                .listener(
                        new IndexedRequestListener(
                                this,
                                position
                        )
                )
                .into(promotionViewHolder.promotionImage);
        promotionViewHolder.postToInstagramButton.setOnClickListener(
                new InstagramTipClickListener(
                        this,
                        model
                )
        );
        promotionViewHolder.shareMessageEditText.setText(model.getPromotionItemShareString());
        // The position is captured at bind time, so a later change to the list needs a rebind
        // before this listener is used again.
        promotionViewHolder.removeFromQueueButton.setOnClickListener(
                new PromotionRemoveClickListener(
                        this,
                        model,
                        position
                )
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_store_instagram_promotion, parent, false);
        // The holder is created with a null IndexedRequestListener; onBindViewHolder gives Glide
        // its own listener instead.
        return new PromotionViewHolder(itemView, null);
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder{

        public CustomTextView headerTextView;
        public ImageView promotionImage;
        public ImageView removeFromQueueButton;
        public CardView postToInstagramButton;
        public CustomFontEditText shareMessageEditText;
        public PromotionViewHolder(View itemView, IndexedRequestListener listener) {
            super(itemView);
            headerTextView = (CustomTextView) itemView.findViewById(R.id.headerTextView);
            promotionImage = (ImageView) itemView.findViewById(R.id.imageView);
            shareMessageEditText = (CustomFontEditText) itemView.findViewById(R.id.shareMessageEditText);
            postToInstagramButton = (CardView) itemView.findViewById(R.id.postToInstagramButton);
            removeFromQueueButton = (ImageView) itemView.findViewById(R.id.removeFromQueueButton);
        }
    }
}
