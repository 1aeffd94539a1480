/*
 * Click handler for a shared-content item that forwards the click to the onContentClicked callback
 * of the binder's this$0 holder. Type 0 reports the DOWNLOAD channel and type 1 WHATSAPP_SHARE,
 * each with the bound content and the holder's adapter position.
 */
package unnamed;

import android.view.View;

import app.share.content.adapter.SharedContentViewHolder$Binder;
import app.util.AppConfig.ShareChannel;

import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    public final Object holder;
    public final Object content;

    public ShareClickListener(int type, Object holder, Object content) {
        this.type = type;
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The callback is read at click time, so one set after binding is still used.
                Function3<ShareChannel, LastUpdatedSharedContent, Integer, Unit> onContentClicked = ((SharedContentViewHolder$Binder) this.holder).this$0.onContentClicked;
                // With no callback set, the click does nothing.
                if (onContentClicked != null) {
                    // The position comes from getAdapterPosition at click time, not from when the
                    // item was bound; the returned Unit is ignored.
                    Unit unit = onContentClicked.invoke(ShareChannel.DOWNLOAD, (LastUpdatedSharedContent) this.content, ((SharedContentViewHolder$Binder) this.holder).this$0.getAdapterPosition());
                    return;
                }
                return;
            case 1:
                Function3<ShareChannel, LastUpdatedSharedContent, Integer, Unit> onContentClicked2 = ((SharedContentViewHolder$Binder) this.holder).this$0.onContentClicked;
                if (onContentClicked2 != null) {
                    // Same as type 0 but with the WHATSAPP_SHARE channel.
                    Unit unit2 = onContentClicked2.invoke(ShareChannel.WHATSAPP_SHARE, (LastUpdatedSharedContent) this.content, ((SharedContentViewHolder$Binder) this.holder).this$0.getAdapterPosition());
                    return;
                }
                return;
            default:
                // Any type other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
