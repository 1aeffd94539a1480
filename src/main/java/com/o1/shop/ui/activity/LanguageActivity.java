/*
 * Lists the app's languages as a single-choice list and ticks the saved one. A tap saves the new
 * locale through LocaleHelper and relaunches the app, so every screen is built again in that
 * language.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.o1.dash101.R;

import app.locale.LanguageModel;
import app.locale.LocaleHelper;
import app.ui.listeners.BaseActivity;

/**
 * The app's language (side menu, screen route 512): the seller picks one, it is saved and sent to
 * the server (LocaleHelper), and the app starts again in it.
 */
public class LanguageActivity extends BaseActivity {

    public ListView languageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        languageList = findViewById(R.id.language_list);
        // app_language_locales and app_language_names are read as parallel arrays. The list
        // position of a tapped name indexes into locales, so both arrays must keep the same order
        // and length.
        final String[] locales = getResources().getStringArray(R.array.app_language_locales);
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.app_language_names)));
        languageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String savedLanguage = LocaleHelper.INSTANCE.getSavedLanguage(this);
        // When the saved language matches no entry, no row is ticked.
        for (int i = 0; i < locales.length; i++) {
            if (locales[i].equals(savedLanguage)) languageList.setItemChecked(i, true);
        }
        languageList.setOnItemClickListener((parent, view, position, id) -> selectLanguage(locales[position]));
    }

    /** Saves the language and restarts the app from its first screen, so every screen shows it. */
    public void selectLanguage(String locale) {
        LocaleHelper.INSTANCE.setLanguage(this, new LanguageModel(locale));
        Intent restart = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // If the package has no launch intent, nothing is restarted and this screen only finishes.
        if (restart != null) {
            // CLEAR_TASK drops every screen still drawn in the old language, and Android requires
            // it to be paired with NEW_TASK.
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(restart);
        }
        finish();
    }

    @Override
    public void onSessionCleared() {
        // A cleared session closes the screen.
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }
}
