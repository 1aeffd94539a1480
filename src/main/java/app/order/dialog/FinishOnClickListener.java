/*
 * On click, dismisses the dialog and finishes its activity, and does nothing if that activity is
 * already finishing.
 */
package app.order.dialog;

import android.view.View;

public class FinishOnClickListener implements View.OnClickListener
{
	public final ActivityDialog dialog;
	
	public FinishOnClickListener(ActivityDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		if(!this.dialog.activity.isFinishing())
		{
			this.dialog.dismiss();
			this.dialog.activity.finish();
		}
	}
}
