/*
 * Click handler for a tooltip-marked item of PaymentSummaryFragment's last-week payment view. It
 * hides the tooltip and the fragment's overlay, saves true under tabKey in AppPreferences, then
 * lets the item holder handle the click.
 */
package app.store.ui;

import android.view.View;

import app.util.AppPreferences;
import it.sephiroth.android.library.tooltip.Tooltip;

public class TabItemClickListener implements View.OnClickListener {
  public final PaymentSummaryFragment.LastWeekPaymentView itemHolder;
  public final Tooltip.TooltipView actionListener;
  public final String tabKey;
  public final View itemView;

  public TabItemClickListener(PaymentSummaryFragment.LastWeekPaymentView itemHolder, Tooltip.TooltipView actionListener, String tabKey, View itemView) {
    this.itemHolder = itemHolder;
    this.actionListener = actionListener;
    this.tabKey = tabKey;
    this.itemView = itemView;
  }

  @Override public void onClick(View v) {
    actionListener.hide();
    itemHolder.fragment.setOverlayVisible(false);
    AppPreferences.getInstance(itemHolder.fragment.getContext()).putBoolean(tabKey, true);
    // The holder receives itemView rather than the clicked view v, so its handling does not depend
    // on which view carried this listener.
    itemHolder.onClick(itemView);
  }
}
