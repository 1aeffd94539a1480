/*
 * Handles clicks on a row of a language list. It reads the language name at the holder's adapter
 * position from LanguageAdapter.languages and, if that name is non-null, passes the position, the
 * name and the row checkbox's checked state to the adapter's ctwLanguageSelectListener through
 * onStepUpdated. Id 0 flips the cb_language checkbox before reporting, while id 1 reports the
 * checkbox as it already stands. Any other id throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import app.ctw.payment.CtwLanguageViewHolder;
import app.ctw.payment.LanguageAdapter;
import app.ctw.payment.OnStepActionListener;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontCheckBox;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageSelectClickListener implements View.OnClickListener {
    public final int id;
    public final Object holder;
    public final Object adapter;

    @Override
    public final void onClick(View view) {

        switch (this.id) {

            case 1: {
                // getAdapterPosition is used directly as the index into languages, so the holder
                // must be bound to a valid row; RecyclerView returns NO_POSITION (-1) otherwise,
                // and get would then throw.
                String languageName = ((LanguageAdapter) this.adapter).languages.get(((CtwLanguageViewHolder) this.holder).getAdapterPosition()).getName();
                // A null name skips the whole callback, including the listener check below.
                if (languageName != null) {
                    OnStepActionListener listener = ((LanguageAdapter) adapter).ctwLanguageSelectListener;
                    View itemView;
                    // ctwLanguageSelectListener behaves as a late-initialised property: if it was
                    // never set, this throws UninitializedPropertyAccessException naming it
                    // instead of calling onStepUpdated.
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ctwLanguageSelectListener");
                        throw null;
                    }

                    int position = ((CtwLanguageViewHolder) this.holder).getAdapterPosition();
                    itemView = ((CtwLanguageViewHolder) this.holder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    // Here the checkbox is found with itemView.findViewById, while the toggle in
                    // case 0 uses the holder's cached lookup; both target cb_language.
                    CheckBox checkBox = (CustomFontCheckBox) itemView.findViewById(R.id.cb_language);
                    Intrinsics.checkExpressionValueIsNotNull(checkBox, "itemView.cb_language");

                    listener.onStepUpdated(position, languageName, checkBox.isChecked());
                }
                break;
            }
            case 0: {

                // toggle the checkbox before reporting the selection
                CheckBox toggledBox = (CustomFontCheckBox) (((CtwLanguageViewHolder) this.holder).findCachedViewById(R.id.cb_language));
                Intrinsics.checkExpressionValueIsNotNull(toggledBox, "cb_language");
                CheckBox currentBox = (CustomFontCheckBox) (((CtwLanguageViewHolder) this.holder).findCachedViewById(R.id.cb_language));
                Intrinsics.checkExpressionValueIsNotNull(currentBox, "cb_language");

                // The report below reads cb_language after this call, so an unchecked box becomes
                // checked and onStepUpdated receives true, and a checked box becomes unchecked and
                // reports false.
                toggledBox.setChecked(!(currentBox.isChecked()));
                String languageName = ((LanguageAdapter) this.adapter).languages.get(((CtwLanguageViewHolder) this.holder).getAdapterPosition()).getName();
                if (languageName != null) {
                    OnStepActionListener listener = ((LanguageAdapter) adapter).ctwLanguageSelectListener;
                    View itemView;
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ctwLanguageSelectListener");
                        throw null;
                    }

                    int position = ((CtwLanguageViewHolder) this.holder).getAdapterPosition();
                    itemView = ((CtwLanguageViewHolder) this.holder).itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    CheckBox checkBox = (CustomFontCheckBox) itemView.findViewById(R.id.cb_language);
                    Intrinsics.checkExpressionValueIsNotNull(checkBox, "itemView.cb_language");

                    listener.onStepUpdated(position, languageName, checkBox.isChecked());
                }

                break;
            }
            default:
                throw null;
        }

    }

    public LanguageSelectClickListener(int id, Object holder, Object adapter) {
        super();
        this.id = id;
        this.holder = holder;
        this.adapter = adapter;
    }
}
