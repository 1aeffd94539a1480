package app.store.ui;

import android.view.View;

import app.util.AppPreferences;

/**
 * A click on the tab hides the guide, records it as seen, and then runs the holder's own click
 * handling.
 */
public class TabItemClickListener implements View.OnClickListener {
  public final PaymentSummaryFragment.LastWeekPaymentView itemHolder;
  public final f4.a.a.a.b.e actionListener;
  public final String tabKey;
  public final View itemView;

  public TabItemClickListener(PaymentSummaryFragment.LastWeekPaymentView itemHolder, f4.a.a.a.b.e actionListener, String tabKey, View itemView) {
    this.itemHolder = itemHolder;
    this.actionListener = actionListener;
    this.tabKey = tabKey;
    this.itemView = itemView;
  }

  @Override public void onClick(View v) {
    ((f4.a.a.a.b.f) actionListener).f();
    itemHolder.fragment.setGuideVisible(false);
    AppPreferences.getInstance(itemHolder.fragment.getContext()).putBoolean(tabKey, true);
    // The original itemView is passed on, not the clicked view v.
    itemHolder.onClick(itemView);
  }
}
