/*
 * Click listener that forwards any tap on its view to the fragment's navigateBack.
 */
package app.collage.creator

import android.view.View

class BackClickListener(private val collageHomeFragment: PreviewAndShareFragment) : View.OnClickListener {
    override fun onClick(backButton: View?) {
        this.collageHomeFragment.navigateBack()
    }
}
