/*
 * Handles the two exit buttons of FacebookTutorialActivity. Kind 0 logs the cross click and kind 1
 * logs the go-to click. Both then build a result Intent holding the checkbox state under
 * DO_NOT_SHOW_WALL_TUTORIAL and an EXTRA_GOTO_WALL flag (false for kind 0, true for kind 1), set
 * it as the activity result and finish. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.activity.FacebookTutorialActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookTutorialClickListener implements View.OnClickListener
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
			FacebookTutorialActivity ftaThis = (FacebookTutorialActivity) this.target;

			FacebookTutorialActivity.logTutorialAction(ftaThis, ftaThis, "FACEBOOK_SHARE_WALL_GO_TO_FACEBOOK_CLICK", false);
			Intent intent = new Intent();
			CheckBox cb = ((FacebookTutorialActivity) this.target).customFontCheckBox;
			// customFontCheckBox is a late-initialized property; a click before it is bound throws
			// UninitializedPropertyAccessException instead of reading a default.
			if (cb == null)
			{
				Intrinsics.throwUninitializedPropertyAccessException("customFontCheckBox");
				throw null;
			}
			intent.putExtra("DO_NOT_SHOW_WALL_TUTORIAL", cb.isChecked());
			int i2 = ReactFeedActivity.PLACEHOLDER_INT;
			intent.putExtra("EXTRA_GOTO_WALL", true);
			// setResult has to run before finish, otherwise the caller does not receive this
			// Intent.
			ftaThis.setResult(ftaThis.getRequestCode(), intent);
			((FacebookTutorialActivity) this.target).finish();
			return;
		}
		FacebookTutorialActivity ftaThis = (FacebookTutorialActivity) this.target;

		FacebookTutorialActivity.logTutorialAction(ftaThis, ftaThis, "FACEBOOK_SHARE_WALL_CROSS_CLICK", false);
		Intent intent = new Intent();
		CheckBox cb = ((FacebookTutorialActivity) this.target).customFontCheckBox;
		// The same late-init guard as kind 1: an unbound checkbox throws before any result is set.
		if (cb == null)
		{
			Intrinsics.throwUninitializedPropertyAccessException("customFontCheckBox");
			throw null;
		}
		intent.putExtra("DO_NOT_SHOW_WALL_TUTORIAL", cb.isChecked());
		int i2 = ReactFeedActivity.PLACEHOLDER_INT;
		intent.putExtra("EXTRA_GOTO_WALL", false);
		ftaThis.setResult(ftaThis.getRequestCode(), intent);
		((FacebookTutorialActivity) this.target).finish();
	}

	public FacebookTutorialClickListener(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}
}
