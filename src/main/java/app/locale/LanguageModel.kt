/*
 * Each constructor fills only part of the model, so a blank code or locale falls back on the
 * other.
 */
package app.locale

class LanguageModel {
    var languageName: String = ""

    var isDefault: Boolean = false

    private var languageCode: String = ""


    var locale: String = ""
        get() = if (field.isNotBlank()) field else (languageCode + "")
        private set

    fun getLanguageCode(): String {
        return if (this.languageCode.isNotBlank())
            this.languageCode
        else
            locale.split("_")[0]
    }

    constructor(language: String, languageCode: String) {
        this.languageName = language
        this.languageCode = languageCode
    }

    constructor(locale: String) {
        this.locale = locale
    }


    override fun toString(): String {
        return StringBuilder("LanguageModel{").apply {
            append("LangName='").append(languageName).append("'").apply {
                append(", languageCode='").append(getLanguageCode()).append("'").apply {
                    append("}")
                }
            }
        }.toString()
    }

}
