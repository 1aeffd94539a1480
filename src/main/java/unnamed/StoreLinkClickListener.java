/*
 * Click listener for DashboardFragment's store link. Kind 0 opens the link from
 * DashboardStoreDetails in StaticWebViewActivity under the your-online-store title, and kind 1
 * copies it to the clipboard and shows a short toast. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.factory.ShopUtilsKt;
import app.dashboard.click.DashboardFragment;
import app.util.AppUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.ixneto.dashboard.DashboardStoreDetails;

import kotlin.jvm.internal.Intrinsics;

public final class StoreLinkClickListener implements View.OnClickListener
{
	// Selects which click action runs.
	public final int kind;
	public final Object fragment;
	public final Object details;

	@Override
	public final void onClick(View v)
	{
		int i = this.kind;
		if (i != 0)
		{
			if (i != 1) {
				throw null;
			}
			String storeLink;
			String str = ((DashboardStoreDetails) this.details).getStoreLink();
			if (str != null)
			{
				storeLink = str;
				Context ctx = ((DashboardFragment) this.fragment).getContext();
				// getContext returns null while the fragment is not attached, and the copy is then
				// skipped.
				if (ctx != null)
				{
					String s = ((DashboardFragment) this.fragment).getString(R.string.store_link);
					Intrinsics.checkExpressionValueIsNotNull(s, "getString(R.string.store_link)");
					ShopUtilsKt.copyToClipBoard(ctx, s, storeLink);
				}
			}

			// The confirmation toast is shown even when the link was null or there was no context,
			// in which cases nothing was copied.
			AppUtils.showShortGreyToast(((DashboardFragment) this.fragment).getContext(), ((DashboardFragment) this.fragment).getString(R.string.copied_to_clipboard_message));
			return;
		}
		DashboardFragment dThis = (DashboardFragment) this.fragment;
		// Here the link goes straight to createNotificationUrlIntent without the null check kind 1
		// performs.
		dThis.startActivity(StaticWebViewActivity.createNotificationUrlIntent(dThis.getContext(), ((DashboardStoreDetails) this.details).getStoreLink(), 1, "", ((DashboardFragment) this.fragment).getString(R.string.your_online_store_tag)));
	}

	public StoreLinkClickListener(int kind, Object fragment, Object details)
	{
		this.kind = kind;
		this.fragment = fragment;
		this.details = details;
	}
}
