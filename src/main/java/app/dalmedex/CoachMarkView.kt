/*
 * Builder collects the settings, and show adds the overlay to the activity's decor view. From then
 * on currentIndex drives it: showNextStep increments the index, and showCurrentMark swaps in the
 * view for that mark and closes the overlay once the index passes the end. The context must be an
 * Activity, since show, findTarget and TargetCoachMarkView cast it. Seen ids live in
 * AppPreferences as one comma-joined string.
 */
package app.dalmedex

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.ActionListener
import app.util.AppPreferences
import com.ixneto.dalmedex.DalmeDexResponse
import com.o1.dash101.R

/**
 * A full-screen coach-mark overlay on the current activity. It shows the response's coach marks
 * one after another, each as a TargetCoachMarkView pointing at the view its viewResource names (looked
 * up inside the container tagged tagIndex when useTaggedContainer is set), or as a plain message
 * when that view is not on screen. The step on show is tagged "GuideView", so the next step
 * replaces it. The listener hears onDismiss when the marks appear and onCancel once they are done
 * or skipped; the response's id is then kept among the SEEN_COACH_MARKS.
 */
class CoachMarkView private constructor(context: Context, builder: Builder) : FrameLayout(context) {

    /**
     * Exposed as a plain field and read on each step, so a replaced response affects the next mark
     * shown.
     */
    @JvmField
    var dalmeDexResponse: DalmeDexResponse? = builder.response
    private val listener: ActionListener? = builder.listener
    private val tagIndex: Int = builder.tagIndex
    private val useTaggedContainer: Boolean = builder.useTaggedContainer
    /** The mark on show; DEFAULT_INDEX before the first. CounterClickListener steps it back. */
    @JvmField
    var currentIndex = DEFAULT_INDEX
    private val nextButton = TextView(context)
    private val skipButton = TextView(context)

    class Builder(private val context: Context) {
        internal var response: DalmeDexResponse? = null
        internal var listener: ActionListener? = null
        internal var tagIndex = 0
        internal var useTaggedContainer = false

        fun withResponse(response: DalmeDexResponse) = apply { this.response = response }
        fun withListener(listener: ActionListener) = apply { this.listener = listener }
        fun listener(listener: ActionListener) = withListener(listener)
        fun tagIndex(tagIndex: Int) = apply { this.tagIndex = tagIndex }
        fun useTaggedContainer(useTaggedContainer: Boolean) = apply { this.useTaggedContainer = useTaggedContainer }
        // The view copies the Builder's values at construction, so later Builder calls do not
        // reach a built view.
        fun build() = CoachMarkView(context, this)
    }

    init {
        // Touches stop at the overlay while the marks are up.
        isClickable = true
        nextButton.setOnClickListener(unnamed.CounterClickListener(1, this))
        skipButton.setOnClickListener(unnamed.CounterClickListener(2, this))
        skipButton.text = context.getString(R.string.skip_text)
        val buttons = LinearLayout(context)
        buttons.addView(skipButton)
        buttons.addView(nextButton)
        addView(buttons, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    /** Lays the overlay over the activity and shows the first mark. */
    fun show() {
        val root = (context as Activity).window.decorView as ViewGroup
        root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        listener?.onDismiss()
        // With an empty list this closes at once, so the listener hears onCancel right after
        // onDismiss.
        showNextStep(this)
    }

    /** Keeps a coach mark id among the seen ones, so it is not shown again. */
    fun markAsShown(id: String?) {
        if (id.isNullOrEmpty()) return
        val preferences = AppPreferences.getInstance(context)
        // Example: storing "a" then "b" leaves "a,b"; the first id is stored without a comma.
        val seen = preferences.preferences.getString("SEEN_COACH_MARKS", "").orEmpty()
        if (!seen.contains(id)) preferences.putString("SEEN_COACH_MARKS", if (seen.isEmpty()) id else "$seen,$id")
    }

    /** The last mark offers "Done" and no skip; the others "Next" and "Skip". */
    fun updateNavigationButtons() {
        // With 3 marks the last index is 2, so index 2 shows Done. With no response the size
        // counts as 0 and every index counts as last.
        val isLast = currentIndex >= (dalmeDexResponse?.dalmeDex?.size ?: 0) - 1
        nextButton.text = context.getString(if (isLast) R.string.done else R.string.next)
        skipButton.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    private fun findTarget(viewResource: String?): View? {
        if (viewResource.isNullOrEmpty()) return null
        // getIdentifier gives 0 for a name with no id resource, which is handled like a missing
        // name.
        val id = resources.getIdentifier(viewResource, "id", context.packageName)
        if (id == 0) return null
        val root = (context as Activity).window.decorView
        val container = if (useTaggedContainer) root.findViewWithTag<View>(tagIndex) ?: root else root
        return container.findViewById(id)
    }

    /** Closes the overlay; when the marks were seen (done or skipped) they are not shown again. */
    fun dismiss(seen: Boolean) {
        // dismiss(false) removes the overlay without recording the id, so the marks can show again
        // later.
        if (seen) markAsShown(dalmeDexResponse?.id)
        (parent as? ViewGroup)?.removeView(this)
        listener?.onCancel()
    }

    /** Shows the mark at currentIndex in place of the one on show, or closes the overlay past the last. */
    fun showCurrentMark() {
        // The previous step's view goes before the index check, so stepping past the last mark
        // clears it before closing.
        removeView(findViewWithTag("GuideView"))
        val marks = dalmeDexResponse?.dalmeDex.orEmpty()
        if (currentIndex >= marks.size) {
            dismiss(true)
            return
        }
        val mark = marks[currentIndex]
        val target = findTarget(mark.viewResource)
        // The target is looked up anew for each mark; a mark whose view is absent from the
        // hierarchy falls back to the message view.
        val guide: View = if (target != null) TargetCoachMarkView(context, mark, target)
        else CoachMarkMessageView(context, mark.header, mark.subHeader)
        guide.tag = "GuideView"
        // Index 0 keeps the guide below the button row added in init, so the buttons stay on top.
        addView(guide, 0)
        updateNavigationButtons()
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = -1

        /** Replaces the shown mark with the next one, or closes the overlay after the last. */
        @JvmStatic
        fun showNextStep(view: CoachMarkView) {
            // Incrementing first lets the index run one past the last mark, the case that
            // showCurrentMark turns into dismiss(true).
            view.currentIndex++
            view.showCurrentMark()
        }

        /** The forward button's step (CounterClickListener): the same as showNextStep. */
        @JvmStatic
        fun goToNext(view: CoachMarkView) = showNextStep(view)
    }
}
