/*
 * Function object that forwards a chosen language string to HelpFragment.onLanguageSelected.
 */
package app.help.ui

class LanguageOptionReference(private val helpFragment: HelpFragment):Function1<String, Unit>{
    override fun invoke(language: String) {
        helpFragment.onLanguageSelected(language)
    }
}
