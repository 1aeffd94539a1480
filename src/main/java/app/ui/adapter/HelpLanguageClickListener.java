/*
 * Handles a tap on one row of a LanguageListAdapter shown in a LanguageSelectSheet. It moves the
 * selected position to that row and redraws the list, saves the row's language code under
 * "helpLanguageSelected", notifies the sheet's static languageListener, and then dismisses the
 * sheet.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.inventory.widgets.LanguageSelectSheet;
import app.util.AppPreferences;

public final class HelpLanguageClickListener implements View.OnClickListener {
  public final LanguageListAdapter adapter;
  public final String languageCode;

  @Override
  public final void onClick(View view) {
    LanguageListAdapter listAdapter = this.adapter;
    RecyclerView.ViewHolder holder = this.holder;
    String code = this.languageCode;
    // The radio button's tag must hold the row position as an Integer, and the holder must be a
    // LanguageViewHolder; otherwise the casts throw.
    listAdapter.selectedPosition = (Integer)((LanguageListAdapter.LanguageViewHolder)holder).radioButton.getTag();
    listAdapter.notifyDataSetChanged();
    // The adapter's listener must be the LanguageSelectSheet. Its context is read here, before
    // dismiss, to reach the preferences.
    Context context = ((LanguageSelectSheet)listAdapter.listener).getContext();
    AppPreferences.getInstance(context).putString2("helpLanguageSelected", code);
    LanguageSelectSheet.languageListener.onLanguageSelected(code);
    ((LanguageSelectSheet)listAdapter.listener).dismiss();
  }

  public final RecyclerView.ViewHolder holder;

  public HelpLanguageClickListener(LanguageListAdapter adapter, RecyclerView.ViewHolder holder, String languageCode) {
    this.adapter = adapter;
    this.holder = holder;
    this.languageCode = languageCode;
  }
}
