/*
 * Casts its activity to ActionCallback in the constructor, so an activity that does not implement
 * it throws ClassCastException here.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

import app.callbacks.ActionCallback;

public class DiscardDetailsDialog extends Dialog
{
	public final Activity activity;
	public final ActionCallback listener;
	
	public DiscardDetailsDialog(@NonNull Activity activity)
	{
		super(activity);
		this.activity = activity;
		this.listener = (ActionCallback)activity;
	}
}
