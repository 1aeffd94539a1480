/*
 * Adapts a plain (String) -> Unit callback to LanguageSelectListener, passing each selected
 * language on unchanged.
 */
package app.help.ui

import app.inventory.widgets.LanguageSelectSheet.LanguageSelectListener

class LanguageOptionListener(private val callback:(String)->Unit):LanguageSelectListener {
    override fun onLanguageSelected(language: String) {
        callback(language)
    }
}
