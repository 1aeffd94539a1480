/*
 * A click handler for the share buttons of a shared-content list item. It forwards the tap to the
 * share listener held by the view holder that owns the binder. The id picks the channel: 0 and 2
 * pass DOWNLOAD, 1 and 3 pass WHATSAPP_SHARE. Each call also passes the content item and the
 * holder's current adapter position. Nothing happens when no share listener is set.
 */
package unnamed;

import android.view.View;

import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent;

import app.shop.core.ui.sharedcontent.SharedContentViewHolder.ContentBinder;
import app.util.AppConfig.ShareChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SharedContentShareClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Cast to ContentBinder at click time; its owner field is the holder whose shareListener and
     * adapter position are read.
     */
    public final Object contentBinder;
    /**
     * The LastUpdatedSharedContent passed to the listener; it is checked as non-null before each
     * listener call.
     */
    public final Object content;

    public SharedContentShareClickListener(int i, Object obj, Object obj2) {
        this.id = i;
        this.contentBinder = obj;
        this.content = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Both channels are read up front, so each branch only has to pick one.
        ShareChannel shareChannel = ShareChannel.WHATSAPP_SHARE;
        ShareChannel shareChannel2 = ShareChannel.DOWNLOAD;
        int i = this.id;
        // Four ids share two channels; for example, id 3 reaches a branch that sends
        // WHATSAPP_SHARE, just as id 1 does.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ContentBinder binder = (ContentBinder) this.contentBinder;
                    Function3<ShareChannel, LastUpdatedSharedContent, Integer, Unit> function3 = binder.owner.shareListener;
                    if (function3 != null) {
                        LastUpdatedSharedContent lastUpdatedSharedContent = (LastUpdatedSharedContent) this.content;
                        Intrinsics.checkExpressionValueIsNotNull(lastUpdatedSharedContent, "content");
                        // The position is read when the click happens rather than stored in this
                        // listener, so it reflects where the item sits in the list at that moment.
                        function3.invoke(shareChannel2, lastUpdatedSharedContent, Integer.valueOf(binder.owner.getAdapterPosition()));
                    }
                } else if (i == 3) {
                    ContentBinder binder2 = (ContentBinder) this.contentBinder;
                    Function3<ShareChannel, LastUpdatedSharedContent, Integer, Unit> function32 = binder2.owner.shareListener;
                    if (function32 != null) {
                        LastUpdatedSharedContent lastUpdatedSharedContent2 = (LastUpdatedSharedContent) this.content;
                        Intrinsics.checkExpressionValueIsNotNull(lastUpdatedSharedContent2, "content");
                        function32.invoke(shareChannel, lastUpdatedSharedContent2, Integer.valueOf(binder2.owner.getAdapterPosition()));
                    }
                } else {
                    // Any id other than 0 to 3 throws a NullPointerException.
                    throw null;
                }
            } else {
                ContentBinder binder3 = (ContentBinder) this.contentBinder;
                Function3<ShareChannel, LastUpdatedSharedContent, Integer, Unit> function33 = binder3.owner.shareListener;
                if (function33 != null) {
                    LastUpdatedSharedContent lastUpdatedSharedContent3 = (LastUpdatedSharedContent) this.content;
                    Intrinsics.checkExpressionValueIsNotNull(lastUpdatedSharedContent3, "content");
                    function33.invoke(shareChannel, lastUpdatedSharedContent3, Integer.valueOf(binder3.owner.getAdapterPosition()));
                }
            }
        } else {
            ContentBinder binder4 = (ContentBinder) this.contentBinder;
            Function3<ShareChannel, LastUpdatedSharedContent, Integer, Unit> function34 = binder4.owner.shareListener;
            if (function34 != null) {
                LastUpdatedSharedContent lastUpdatedSharedContent4 = (LastUpdatedSharedContent) this.content;
                Intrinsics.checkExpressionValueIsNotNull(lastUpdatedSharedContent4, "content");
                function34.invoke(shareChannel2, lastUpdatedSharedContent4, Integer.valueOf(binder4.owner.getAdapterPosition()));
            }
        }
    }
}
