/*
 * Reports the option id at its bound position, together with the new checked state, to the
 * adapter's selection callback.
 */
package app.onboarding

import android.widget.CompoundButton

class OptionCheckedListener(
    val adapter: OptionsAdapter,
    val position: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        adapter.selectedOptionsListener(adapter.data.get(position).optionId, isChecked)
    }

}
