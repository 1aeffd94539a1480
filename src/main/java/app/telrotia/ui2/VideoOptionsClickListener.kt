/*
 * On a tap on a gallery video, opens a full-width dialog that asks whether to share or play it.
 * Each action button gets a VideoActionClickListener built from the same presenter, dialog,
 * context and file. The two listeners differ only in their first argument. The close button just
 * dismisses the dialog.
 */
package app.telrotia.ui2

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import unnamed.VideoActionClickListener

class VideoOptionsClickListener constructor(
		private val presenter: GalleryAdapter,
		private val videoHolder: GalleryAdapter.GalleryItemViewHolder,
		private val video: DeviceVideoGallery
) : View.OnClickListener {

	override fun onClick(v: View?) {

		val context = videoHolder?.itemView!!.context
		val videoUrl = video.absoluteFile
		val dialog = Dialog(context)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

		dialog.setContentView(R.layout.custom_dialog_layout)
		dialog.setCanceledOnTouchOutside(true)

		dialog.setCancelable(true)
		val layoutParams = WindowManager.LayoutParams()
		// Copies the window's current attributes first, so that only width, height and gravity
		// change.
		layoutParams.copyFrom(dialog.window?.attributes)
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
		layoutParams.gravity = Gravity.LEFT

		dialog.window?.attributes = layoutParams
		val leftButton: CustomTextView = dialog.findViewById(R.id.left_action_button)
		val rightButton: CustomTextView = dialog.findViewById(R.id.right_action_button)
		val title: CustomTextView = dialog.findViewById(R.id.popup_title)
		title.text = "Do you want to PLAY or SHARE?"
		leftButton.text = "Share"
		rightButton.text = "Play"
		leftButton.setTextColor(context.resources.getColor(R.color.bright_blue))

		dialog.findViewById<View>(R.id.close_dialog_button)
				.setOnClickListener(DialogDismissListener(dialog))

		// 0 goes with Share on the left button and 1 with Play on the right, matching the labels
		// set above.
		dialog.findViewById<View>(R.id.left_action_button)
				.setOnClickListener(VideoActionClickListener(0, presenter, dialog, context, videoUrl))

		dialog.findViewById<View>(R.id.right_action_button)
				.setOnClickListener(VideoActionClickListener(1, presenter, dialog, context, videoUrl))

		dialog.show()
	}
}
