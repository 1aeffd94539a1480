package app.welrorel.ui

import android.view.View

/**
 * Custom implementation of {@link android.view.View.OnClickListener} that allows executing an action specified in a {@link Function1} callback param
 * */
class ClickActionListener(private val callback:(View) -> Unit) : View.OnClickListener {
    /**
     * Passes the clicked view straight to the callback.
     */
    override fun onClick(view:View ) {
        callback.invoke(view)
    }

}
