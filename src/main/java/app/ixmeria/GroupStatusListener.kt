/*
 * Callback that reports a new boolean status for a list position.
 */
package app.ixmeria

interface GroupStatusListener {
    fun onStatusChanged(position : Int, status : Boolean)
}
