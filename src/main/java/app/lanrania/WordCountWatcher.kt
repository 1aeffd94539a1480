/*
 * Despite its name, this measures characters, not words. On each change it hides submit for blank
 * text and otherwise shows it, then applies the limit style at 5000 characters or more.
 */
package app.lanrania

import android.text.Editable
import android.text.TextWatcher

class WordCountWatcher(private val lanraNiaFragment: LanraNiaFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //check if there are only spaces

        if (s!!.toString().trim().isNotEmpty()){
            lanraNiaFragment.setSubmitVisible(true)
            // The length counts the untrimmed text, spaces included. For example, 4999 characters
            // clears the warning and 5000 shows it.
            if (s.length < 5000){
                LanraNiaFragment.updateWordLimitStyle(lanraNiaFragment, false)
            } else {
                LanraNiaFragment.updateWordLimitStyle(lanraNiaFragment, true)
            }
        } else {
            // Blank text always clears the warning, whatever its length.
            LanraNiaFragment.updateWordLimitStyle(lanraNiaFragment, false)
            lanraNiaFragment.setSubmitVisible(false)
        }

    }

    override fun afterTextChanged(s: Editable?) {

    }

}
