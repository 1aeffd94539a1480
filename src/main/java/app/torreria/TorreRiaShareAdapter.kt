/*
 * Binds daily promotion items to share rows. A tap on a button becomes a shareListener call, and a
 * tap on the whole row becomes a shareItemListener call; each call carries the item, its position
 * and a share channel. The WhatsApp button's channel and icon depend on whether WhatsApp Business
 * is installed, and this is checked again on every bind.
 */
package app.torreria

import androidx.lifecycle.Lifecycle
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.ixneto.contentcenter.TorreRia
import app.util.AppUtils
import app.util.AppConfig.ShareChannel

class TorreRiaShareAdapter(
        parentLifeCycle: Lifecycle,
        torreRia: ArrayList<TorreRia>
) : BaseAdapter<TorreRia, TorreRiaViewHolder>(parentLifeCycle, torreRia) {

    /**
     * Callback for the per-button taps, with the channel first. Taps do nothing while it is null.
     */
    var shareListener: ((shareType: ShareChannel, torreRia: TorreRia, position: Int) -> Unit)? = null
    /**
     * Callback for a tap on the row. It takes the same values as shareListener, but with the
     * channel last.
     */
    var shareItemListener: ((torreRia: TorreRia, position: Int, shareType: ShareChannel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorreRiaViewHolder {
        return TorreRiaViewHolder(R.layout.list_item_daily_promotion, parent)
    }

    override fun onBindViewHolder(holder: TorreRiaViewHolder, position: Int) {
        super.onBindViewHolder(holder, position);
        // Plain WhatsApp is the default. The click lambdas below capture shareType only after the
        // check sets it.
        var shareType = ShareChannel.WHATSAPP_SHARE
        // Prefer WhatsApp Business when it is installed
        if (AppUtils.isPackageInstalled(holder.containerView?.context, "com.whatsapp.w4b")) {
            // The icon is swapped so the button matches the channel it will send.
            Glide.with(holder.containerView!!.context).asDrawable().load(R.drawable.ic_whats_app_business_green)
                    .into(holder.findCachedViewById(R.id.whatsapp_button) as CustomAppCompatImageView)
            shareType = ShareChannel.WHATSAPP_BUSINESS_SHARE
        } else {
            Glide.with(holder.containerView!!.context).asDrawable().load(R.drawable.ic_whats_app_border_green)
                    .into(holder.findCachedViewById(R.id.whatsapp_button) as CustomAppCompatImageView)
        }
        // Each lambda uses the position passed to this bind and calls getItem only when tapped.
        holder.itemView.setOnClickListener {
            shareItemListener?.invoke(getItem(position), position, shareType)
        }
        (holder.findCachedViewById(R.id.download_button) as CustomAppCompatImageView).setOnClickListener {
            shareListener?.invoke(ShareChannel.DOWNLOAD, getItem(position), position)
        }
        (holder.findCachedViewById(R.id.whatsapp_button) as CustomAppCompatImageView).setOnClickListener {
            shareListener?.invoke(shareType, getItem(position), position)
        }
        (holder.findCachedViewById(R.id.instagram_button) as CustomAppCompatImageView).setOnClickListener {
            shareListener?.invoke(ShareChannel.INSTAGRAM_SHARE_FEED, getItem(position), position)
        }
        (holder.findCachedViewById(R.id.facebook_button) as CustomAppCompatImageView).setOnClickListener {
            shareListener?.invoke(ShareChannel.FACEBOOK_FEED_SHARE, getItem(position), position)
        }
        (holder.findCachedViewById(R.id.other_share_button) as CustomAppCompatImageView).setOnClickListener {
            shareListener?.invoke(ShareChannel.SHARE_VIA_OTHERS, getItem(position), position)
        }
    }
}
