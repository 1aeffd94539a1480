/*
 * Usable as a plain function; invoking it calls the fragment's goBackToCollageHome.
 */
package app.collage.creator

class GoBackToCollageHomeReference(private val fragment: PreviewAndShareFragment) : () -> Unit {
    override fun invoke() {
        fragment.goBackToCollageHome()
    }
}
