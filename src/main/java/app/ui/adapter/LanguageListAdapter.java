/*
 * Lists language names as radio button rows and marks one of them as checked, styling it in bold
 * and the theme's primary colour. Which row is checked comes from the saved "helpLanguageSelected"
 * preference: with nothing saved the row at selectedPosition is checked, otherwise only the row
 * whose text equals the saved value. Each bind tags the button with its position and attaches a
 * new HelpLanguageClickListener carrying this adapter, the holder and that row's language.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;

import app.core.bundle.UiUtils;
import app.inventory.widgets.ViewUtilsKt;
import app.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> languages;
    /**
     * Never set by the constructor, so it starts at 0 and with no saved language the first row is
     * the checked one.
     */
    public int selectedPosition;
    public Context context;
    public LanguageSelectionListener listener;

    /**
     * Declares no methods; the adapter only stores the instance it is given.
     */
    public interface LanguageSelectionListener {

    }

    public LanguageListAdapter(Context context, ArrayList<String> languages, LanguageSelectionListener listener) {
        this.languages = languages;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String language = languages.get(position);
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        languageViewHolder.radioButton.setText(language);

        // Example: saved "" and selectedPosition 2 checks row 2 only; saved "English" checks just
        // the row whose text is "English", whatever selectedPosition holds.
        if (AppPreferences.getInstance(context).sharedPreferences.getString("helpLanguageSelected", "").equals("") && selectedPosition == position) {
            languageViewHolder.radioButton.setChecked(true);
            ViewUtilsKt.setCustomTypeFace(languageViewHolder.radioButton, context, 3);
            languageViewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.theme_primary));
        } else if (AppPreferences.getInstance(context).sharedPreferences.getString("helpLanguageSelected", "").equals(language)) {
            languageViewHolder.radioButton.setChecked(true);
            ViewUtilsKt.setCustomTypeFace(languageViewHolder.radioButton, context, 3);
            languageViewHolder.radioButton.setTextColor(context.getResources().getColor(R.color.theme_primary));
        } else {
            languageViewHolder.radioButton.setChecked(false);
        }

        // The tag records the position this button was bound at, for code that reads it back from
        // the view.
        languageViewHolder.radioButton.setTag(position);
        // A fresh listener replaces the previous one on every bind, so a recycled button always
        // carries its current row's language.
        languageViewHolder.radioButton.setOnClickListener(new HelpLanguageClickListener(this, holder, language));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiUtils.inflateLayout(parent, R.layout.simple_list_item_radio_buton, parent, false);
        return new LanguageViewHolder(view);
    }


    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            radioButton = (RadioButton) itemView.findViewById(R.id.rb_language);
        }

    }


}
