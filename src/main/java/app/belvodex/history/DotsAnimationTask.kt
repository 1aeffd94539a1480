/*
 * Runnable that writes the given dots string into the fragment's animated label; it must run while
 * the fragment's view exists.
 */
package app.belvodex.history

import android.widget.TextView
import com.o1.dash101.R

class DotsAnimationTask(

    private val fragment: BelvoDexHistoryFragment,

    private val dotsValue: String

) : Runnable {

    override fun run() {

        val lblDots = fragment.requireView().findViewById<TextView>(R.id.label_dots_animated)

        lblDots.text = dotsValue
    }
}
