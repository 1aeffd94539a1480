/*
 * Click listener for TeldeLioPanelActivity: kind 0 starts StoreSetupActivity with landing_tab set
 * to 2, and kind 1 finishes the panel; any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.StoreSetupActivity;
import com.o1.shop.ui.teldeLioPanel.TeldeLioPanelActivity;

public final class ThemePanelClickListener implements View.OnClickListener
{
	// Selects which click action runs.
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View v)
	{
		int i = this.kind;
		if (i != 0)
		{
			if (i != 1) {
				throw null;
			}
			((TeldeLioPanelActivity) this.target).finish();
			return;
		}
		TeldeLioPanelActivity ctpa = (TeldeLioPanelActivity) this.target;

		Intent i2 = StoreSetupActivity.createIntent(ctpa);
		i2.putExtra("landing_tab", 2);
		// Kind 0 does not call finish, so the panel stays on the back stack under
		// StoreSetupActivity.
		ctpa.startActivity(i2);
	}

	public ThemePanelClickListener(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}
}
