/*
 * Touch handler paired with TabItemClickListener. Each touch event, whatever its action, hides the
 * tooltip and the fragment's overlay, saves true under tabKey, then passes the event to the
 * fragment's populatedDataScrollView.
 */
package app.store.ui;

import android.view.MotionEvent;
import android.view.View;

import app.util.AppPreferences;
import it.sephiroth.android.library.tooltip.Tooltip;

public class TabTouchListener implements View.OnTouchListener {
  public final PaymentSummaryFragment.LastWeekPaymentView itemHolder;
  public final Tooltip.TooltipView actionListener;
  public final String tabKey;

  public TabTouchListener(PaymentSummaryFragment.LastWeekPaymentView itemHolder, Tooltip.TooltipView actionListener, String tabKey) {
    this.itemHolder = itemHolder;
    this.actionListener = actionListener;
    this.tabKey = tabKey;
  }

  @Override public boolean onTouch(View v, MotionEvent touchEvent) {
    actionListener.hide();
    itemHolder.fragment.setOverlayVisible(false);
    AppPreferences.getInstance(itemHolder.fragment.getContext()).putBoolean(tabKey, true);
    itemHolder.fragment.populatedDataScrollView.onTouchEvent(touchEvent);
    // Returning true consumes the event here; the scroll view sees it only through the direct
    // onTouchEvent call above.
    return true;
  }
}
