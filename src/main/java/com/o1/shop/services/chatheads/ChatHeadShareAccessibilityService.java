/*
 * Every window change records the package now in front in the shared
 * AccessibilityUtils.foregroundPackage, then starts or stops FloatingChatHeadShareService with the
 * mandatory extras.
 */
package com.o1.shop.services.chatheads;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.services.callbacks.BaseAirplaneModeService;
import app.util.AccessibilityUtils;
import app.util.AppUtils;

/**
 * The app's accessibility service, which the share-head setup asks the user to turn on: it keeps the app in front
 * (AccessibilityUtils.foregroundPackage) and shows the share head over WhatsApp while share heads are on.
 */
public class ChatHeadShareAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only window state changes count; other event types are ignored.
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        if (event.getPackageName() == null || event.getClassName() == null) {
            AccessibilityUtils.logAccessibilityError(event);
            return;
        }
        AccessibilityUtils.foregroundPackage = event.getPackageName().toString();
        Intent shareHead = new Intent(this, FloatingChatHeadShareService.class)
                .putExtras(BaseAirplaneModeService.createMandatoryExtras());
        // With share heads off, the head is stopped on every window change; with them on, it is
        // only ever started here, and leaving WhatsApp does not stop it.
        if (!AppUtils.areShareheadsEnabled(this)) {
            stopService(shareHead);
        } else if (AccessibilityUtils.foregroundPackage.contains("com.whatsapp")) {
            // The test is a substring match, so any package name containing com.whatsapp starts
            // the head.
            startService(shareHead);
        }
    }

    @Override
    public void onInterrupt() {
    }
}
