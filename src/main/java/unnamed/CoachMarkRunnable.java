/*
 * Runs one of two coach-mark steps on a CoachMarkView, chosen by kind. Kind 0 advances to the next
 * step. Kind 1 marks "cm_page_0_info" as shown and swaps in a message view built from the view's
 * DalmeDexResponse. Any other kind throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import app.dalmedex.CoachMarkMessageView;
import app.dalmedex.CoachMarkView;

import com.ixneto.dalmedex.DalmeDexResponse;

import kotlin.jvm.internal.Intrinsics;

public final class CoachMarkRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public void run() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            CoachMarkView coachMarkView = (CoachMarkView) this.target;
            coachMarkView.markAsShown("cm_page_0_info");
            // The earlier view tagged "GuideView" is removed before the new one gets the same tag,
            // so each run replaces the message view instead of stacking another.
            coachMarkView.removeView(coachMarkView.findViewWithTag("GuideView"));
            Context context = coachMarkView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            DalmeDexResponse dalmeDexResponse = coachMarkView.dalmeDexResponse;
            // With no response loaded, info and subInfo are both passed as null.
            String info = dalmeDexResponse != null ? dalmeDexResponse.getInfo() : null;
            DalmeDexResponse dalmeDexResponse2 = coachMarkView.dalmeDexResponse;
            String subInfo = dalmeDexResponse2 != null ? dalmeDexResponse2.getSubInfo() : null;
            FrameLayout messageView = new CoachMarkMessageView(context, info, subInfo);
            messageView.setTag("GuideView");
            // Index 0 places the message first in drawing order, behind the coach mark's other
            // children.
            coachMarkView.addView(messageView, 0);
            coachMarkView.updateNavigationButtons();
            return;
        }
        CoachMarkView.showNextStep((CoachMarkView) this.target);
    }

    public CoachMarkRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
