/*
 * A no-argument function object that sends the given fragment back to collage home.
 */
package app.collage.creator

class GoBackToCollageHomeAction(private val fragment: PreviewAndShareFragment) : Function0<Unit> {

    override fun invoke(): Unit {
        fragment.goBackToCollageHome()
    }
}
