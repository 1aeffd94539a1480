/*
 * A plain dialog that keeps the activity it was built with, so click listeners can check or finish
 * that activity.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

public class ActivityDialog extends Dialog
{
	public final Activity activity;
	
	public ActivityDialog(@NonNull Activity activity)
	{
		super(activity);
		this.activity = activity;
	}
}
