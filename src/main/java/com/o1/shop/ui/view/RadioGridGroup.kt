/*
 * A depth-first walk finds the checkable descendants and stops at each Checkable, so it never
 * reaches a checkable nested inside another. Click listeners are set once after inflation and
 * replace any earlier listener; check() then marks only the views whose id matches.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

/**
 * Radio group laid out freely (rows of buttons in nested layouts): of all the checkable
 * descendants, checking one unchecks the others.
 */
class RadioGridGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var checkedId = View.NO_ID

    override fun onFinishInflate() {
        super.onFinishInflate()
        checkables(this).forEach { button ->
            if ((button as Checkable).isChecked) checkedId = button.id
            button.setOnClickListener { check(it.id) }
        }
    }

    /** Id of the checked button, View.NO_ID when none is. */
    fun getCheckedCheckableImageButtonId(): Int = checkedId

    fun check(id: Int) {
        checkedId = id
        // Every checkable is set again by id, so the buttons need distinct ids for only one to
        // stay checked.
        checkables(this).forEach { (it as Checkable).isChecked = it.id == id }
    }

    fun clearCheck() = check(View.NO_ID)

    private fun checkables(group: ViewGroup): List<View> {
        val found = ArrayList<View>()
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is Checkable) found.add(child) else if (child is ViewGroup) found.addAll(checkables(child))
        }
        return found
    }
}
