/*
 * Routes a click on a shared-content item to the adapter's share callback, tagged with a channel
 * chosen by the type code: 0 sends DOWNLOAD and 1 sends WHATSAPP_SHARE. The holder supplies the
 * adapter and its callback, the content object is passed through as the item, and the adapter's
 * getAdapterPosition value is the third argument. When no callback is set, the click does nothing.
 */
package unnamed;

import android.view.View;

import app.share.content.adapter.SharedContentViewHolder;
import app.util.AppConfig.ShareChannel;
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SharedContentClickListener implements View.OnClickListener {
    public final int type;

    public final Object holder;

    public final Object content;

    /**
     * The holder must be a SharedContentViewHolder and the content a LastUpdatedSharedContent, or
     * the casts in onClick fail.
     */
    public SharedContentClickListener(int type, Object holder, Object content) {
        this.type = type;
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        Function3<ShareChannel, LastUpdatedSharedContent, Integer, Unit> onShareAction;
        switch(this.type) {
            case 0:
                // The callback is read at click time, so one assigned after this listener was
                // created is still used.
                onShareAction = ((SharedContentViewHolder)this.holder).adapter.onShareAction;
                if (onShareAction != null) {
                    ShareChannel channel = ShareChannel.DOWNLOAD;
                    LastUpdatedSharedContent sharedContent = (LastUpdatedSharedContent)this.content;
                    Intrinsics.checkExpressionValueIsNotNull(sharedContent, "content");
                    Unit unit = onShareAction.invoke(channel, sharedContent, ((SharedContentViewHolder)this.holder).adapter.getAdapterPosition());
                }
                break;
            case 1:
                onShareAction = ((SharedContentViewHolder)this.holder).adapter.onShareAction;
                if (onShareAction != null) {
                    ShareChannel channel = ShareChannel.WHATSAPP_SHARE;
                    LastUpdatedSharedContent sharedContent = (LastUpdatedSharedContent)this.content;
                    // A null content object throws here, before the callback is invoked.
                    Intrinsics.checkExpressionValueIsNotNull(sharedContent, "content");
                    Unit unit = onShareAction.invoke(channel, sharedContent, ((SharedContentViewHolder)this.holder).adapter.getAdapterPosition());
                }
                break;
            default:
                throw null;
        }

    }

}
