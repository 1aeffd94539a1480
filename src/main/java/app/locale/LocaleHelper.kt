/*
 * Applies a chosen language. setLanguage saves the locale string, sends it to the server, stores
 * the language code and notifies localeCache observers. It then resets the default Locale and the
 * resource configuration. getSavedLanguage reads the saved choice back.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.factory.isSdkAtLeast
import app.util.AppPreferences
import app.util.AppUtils
import app.ui.decor.SingleLiveEvent
import com.melvevia.client.AppClient
import java.util.Locale

object LocaleHelper {

    /**
     * Empty until setLanguage runs, so getCurrentLocale then gives a Locale with an empty
     * language.
     */
    var currentLanguage: String = ""

    val instance: LocaleHelper? = null

    val localeCache: SingleLiveEvent<Locale> = SingleLiveEvent()

    @JvmStatic
    fun getCurrentLocale(): Locale {
        return Locale(currentLanguage, "")
    }

    @JvmStatic
    fun getSavedLanguage(context: Context): String? {
        var chosenLanguage = AppPreferences.getInstance(context)
                .preferences
                .getString("chosenLanguageLocaleCode", "")
        // Only an empty stored value becomes "en"; a null one is returned as is.
        if (chosenLanguage?.isEmpty() == true) {
            chosenLanguage = "en"
        }
        return chosenLanguage

    }

    @JvmStatic
    fun setLanguage(context: Context, language: LanguageModel): Context {

        // Work is skipped only when both the stored code and the saved locale match. ("Hindi",
        // "hi") has locale "hi", so it matches when "hi" is saved.
        if (LocaleHelper.currentLanguage == language.getLanguageCode()
                && getSavedLanguage(context) == language.locale) {
            return context
        }
        var chosenLanguageLocaleCode = language.locale
        AppPreferences.getInstance(context)
                .putStringCommit("chosenLanguageLocaleCode", chosenLanguageLocaleCode)
        /**
         * Trigger API for language update.
         */
        AppClient.putLocaleCodeForUser(chosenLanguageLocaleCode,
                AppUtils.getUserId(context), LocaleUpdateCallback())
        LocaleHelper.currentLanguage = language.getLanguageCode()
        localeCache.dispatch(getCurrentLocale())

        // Set the selected locale as the default
        val selectedLocale = Locale(language.getLanguageCode(), "")
        Locale.setDefault(selectedLocale)
        //Modify the language in existing configuration
        val resources = context.resources
        val resourceConf = resources.configuration
        // Changes go into a copy that updateConfiguration then applies.
        val resourceConfRef = Configuration(resourceConf)
        resourceConfRef.locale = selectedLocale
        resources.updateConfiguration(resourceConfRef, resources.displayMetrics)
        var finalContext = context
        // Below API 17 the original context is returned, its resources already updated above.
        if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            //API ver >= JellyBeanMR1
            resourceConfRef.setLocale(selectedLocale)
            finalContext = context.createConfigurationContext(resourceConfRef)
        }
        return finalContext
    }

}
