/*
 * Shows a floating instruction panel over other apps at the right side of the screen while the
 * service runs. The service stops on the first of three events: a touch on the panel's cross, a
 * local DISMISS_ACCESSIBILITY_INSTRUCTION broadcast, or a one-minute timer. While the panel is up
 * AppConfig.isDebugMode is true, and the cross touch and onDestroy set it back to false. onDestroy
 * also removes the panel, unregisters the receiver and cancels the timer.
 */
package com.o1.shop.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.dash101.R;

import app.services.callbacks.BaseAirplaneModeService;
import app.util.AccessibilityUtils;
import app.util.AppConfig;
import app.util.AppUtils;
import app.core.bundle.UiUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AccessibilityInstructionWindowService extends BaseAirplaneModeService {
	public WindowManager windowManager;
	public LinearLayout layout;
	public Runnable timerRunnable;
	public Handler handler;
	
	/**
	 * Attaches the base class's mandatory extras, which onStartCommand checks with
	 * hasMandatoryExtras before showing anything.
	 */
	public static Intent createIntent(Context context) {
		Intent createActionIntent = UiUtils.createActionIntent(context,
				AccessibilityInstructionWindowService.class,
				"action_accessibility_instruction_window");
		createActionIntent.putExtras(BaseAirplaneModeService.createMandatoryExtras());
		return createActionIntent;
	}
	
	public final void showInstructionWindow() {
		// A non-null layout means the panel was already added, so repeated start commands do not
		// stack a second panel or a second timer.
		if (this.layout != null) {
			return;
		}
		AppConfig.isDebugMode = true;
		this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		this.layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_accessibility_instruction, null);
		layout.setBackgroundResource(R.drawable.left_rounded_azul_two_bg);
		ImageView imageView = (ImageView) this.layout.findViewById(R.id.cancel_instruction_cross);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2,
				AccessibilityUtils.getOverlayWindowType(), 8, -3);
		layoutParams.gravity = 21;
		this.windowManager.addView(this.layout, layoutParams);
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Only the initial press, action 0 (ACTION_DOWN), dismisses the panel; later
				// events of the same gesture return false.
				if (motionEvent.getAction() != 0) {
					return false;
				}
				AppConfig.isDebugMode = false;
				AccessibilityInstructionWindowService.this.stopSelf();
				return true;
			}
		});
		this.timerRunnable = new Runnable() {
			@Override
			public void run() {
				Log.i("InstructionWindow", "Timer ran out. Finishing instruction window. ");
				AccessibilityInstructionWindowService.this.stopSelf();
			}
		};
		this.handler = new Handler();
		// After 60000 ms, one minute, the panel closes itself through stopSelf and then onDestroy.
		this.handler.postDelayed(this.timerRunnable, 60000);
	}
	
	public BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Matched case-insensitively; the filter registered in onCreate already limits
			// delivery to this action.
			if (intent != null && intent.getAction().equalsIgnoreCase(
					"DISMISS_ACCESSIBILITY_INSTRUCTION")) {
				AccessibilityInstructionWindowService.this.stopSelf();
			}
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		LocalBroadcastManager.getInstance(this).registerReceiver(this.dismissReceiver,
				new IntentFilter("DISMISS_ACCESSIBILITY_INSTRUCTION"));
	}
	
	@Override
	public void onDestroy() {
		AppConfig.isDebugMode = false;
		// windowManager is set only in showInstructionWindow, so a service stopped before showing
		// skips removal; any failure removing the view is recorded rather than thrown from
		// onDestroy.
		try {
			if (this.windowManager != null) {
				this.windowManager.removeView(this.layout);
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.dismissReceiver);
		// The handler only exists once the window was shown
		if (this.handler != null) {
			this.handler.removeCallbacks(this.timerRunnable);
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intents without the mandatory extras stop the service at once. When overlays can be
		// drawn the panel is shown; when they cannot, this method neither shows the panel nor
		// stops the service.
		if (!hasMandatoryExtras(intent)) {
			stopSelf();
		} else if (AppUtils.canDrawOverlays(this)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (AppUtils.canDrawOverlays(this)) {
					showInstructionWindow();
				} else {
					Log.i("InstructionWindow", "Draw permission unavailable. Closing....");
					stopSelf();
				}
			} else {
				showInstructionWindow();
			}
		}
		// Not sticky: a killed service is not restarted until a new intent arrives.
		return START_NOT_STICKY;
	}
	
	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void stopAllServices() {
	}
}
