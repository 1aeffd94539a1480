/*
 * Shows the referral flow as a full-screen dialog with two layouts: a code-entry form when
 * isApplyMode is set, and otherwise a result screen that switches between success and invalid-code
 * states by isReferralInvalid. The caller sets both flags before showing the dialog. They are
 * saved in onSaveInstanceState and read back in onCreate, so a recreated dialog builds the same
 * layout. Button taps go out through small listener classes to the ReferralDialogListener held in
 * listener.
 */
package app.referral2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import unnamed.DialogDismissClickListener

class ReferralDialogFragment : DialogFragment() {

    /**
     * Chooses the layout in onCreateView, so it must be set before the view is created. Changing
     * it later does not alter a view already built.
     */
    var isApplyMode: Boolean = false
    /**
     * Read only when isApplyMode is false; true shows the invalid-code state.
     */
    var isReferralInvalid: Boolean = false
    /**
     * Not saved with the instance state. onCreate looks it up again when it is null, and it stays
     * null if no matching fragment implements the interface.
     */
    var listener: ReferralDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The current value is the default, so a bundle without the key leaves the field as
            // the caller set it.
            isApplyMode = savedInstanceState.getBoolean("isApplyMode", isApplyMode)
            isReferralInvalid = savedInstanceState.getBoolean("isReferralInvalid", isReferralInvalid)
        }
        if (listener == null) {
            // Shown on the activity's fragment manager, so after a recreation the listener is the
            // screen fragment that stands beside it there.
            listener = (parentFragment as? ReferralDialogListener)
                ?: activity?.supportFragmentManager?.fragments?.firstOrNull { it is ReferralDialogListener } as? ReferralDialogListener
        }
        // Set in onCreate because the style takes effect when the dialog itself is created, which
        // comes after this call.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Apply mode wires only the apply button, and the entered code is read when the button is
        // tapped, not here.
        return if (isApplyMode) {
            val view = inflater.inflate(R.layout.dialog_apply_referral, container, false)
            view.findViewById<CustomFontButton>(R.id.btn_apply_refer_code)
                .setOnClickListener(ApplyReferralClickListener(view, this))
            view
        } else {
            val view = inflater.inflate(R.layout.dialog_referral_applied, container, false)
            // Both branches set the icon, the title and the visibility of the same views, so the
            // shown state never depends on the layout's defaults. The invalid state shows a red
            // cross and the invalid title, hides the benefits and the activation actions, and
            // shows the divider and try-again.
            if (isReferralInvalid) {
                Glide.with(view.context).asDrawable().load(R.drawable.ic_cross_big_red).into(view.findViewById<CustomAppCompatImageView>(
                    R.id.img_referral_dialog_status))
                view.findViewById<CustomTextView>(R.id.txt_referral_code_title).text =
                    getString(R.string.referral_code_invalid)
                view.findViewById<CustomTextView>(R.id.txt_benefits_unlocked_title).visibility = View.GONE
                view.findViewById<CustomTextView>(R.id.txt_benefits_unlocked_text).visibility = View.GONE
                view.findViewById<CustomTextView>(R.id.txt_discount_benefits_text).visibility = View.GONE
                view.findViewById<CustomAppCompatImageView>(R.id.img_dot_first).visibility = View.GONE
                view.findViewById<CustomAppCompatImageView>(R.id.img_dot_second).visibility = View.GONE
                view.findViewById<CustomFontButton>(R.id.btn_activate_now).visibility = View.GONE
                view.findViewById<CustomTextView>(R.id.txt_activate_later).visibility = View.GONE
                view.findViewById<View>(R.id.view_line_divider).visibility = View.VISIBLE
                view.findViewById<CustomTextView>(R.id.txt_try_again).visibility = View.VISIBLE
            } else {
                // The success state shows a green tick and the applied title, shows the benefits
                // and both activation actions, and hides the divider and try-again.
                Glide.with(view.context).asDrawable().load(R.drawable.ic_tick_bright_green).into(view.findViewById<CustomAppCompatImageView>(R.id.img_referral_dialog_status))
                view.findViewById<CustomTextView>(R.id.txt_referral_code_title).text =
                    getString(R.string.yay_referral_code_applied)
                view.findViewById<CustomTextView>(R.id.txt_benefits_unlocked_title).visibility = View.VISIBLE
                view.findViewById<CustomTextView>(R.id.txt_benefits_unlocked_text).visibility = View.VISIBLE
                view.findViewById<CustomTextView>(R.id.txt_discount_benefits_text).visibility = View.VISIBLE
                view.findViewById<CustomAppCompatImageView>(R.id.img_dot_first).visibility = View.VISIBLE
                view.findViewById<CustomAppCompatImageView>(R.id.img_dot_second).visibility = View.VISIBLE
                view.findViewById<CustomFontButton>(R.id.btn_activate_now).visibility = View.VISIBLE
                view.findViewById<CustomTextView>(R.id.txt_activate_later).visibility = View.VISIBLE
                view.findViewById<View>(R.id.view_line_divider).visibility = View.GONE
                view.findViewById<CustomTextView>(R.id.txt_try_again).visibility = View.GONE
            }
            // All three listeners are attached in both states, even to views that are hidden. Each
            // listener gets this fragment and its own index: 0, 1 or 2.
            view.findViewById<CustomFontButton>(R.id.btn_activate_now)
                .setOnClickListener(DialogDismissClickListener(0, this))

            view.findViewById<CustomTextView>(R.id.txt_activate_later)
                .setOnClickListener(DialogDismissClickListener(1, this))

            view.findViewById<CustomTextView>(R.id.txt_try_again)
                .setOnClickListener(DialogDismissClickListener(2, this))
            view
        }
    }

    /**
     * These keys must match the ones read in onCreate, or the flags fall back to their current
     * values on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isApplyMode", isApplyMode)
        outState.putBoolean("isReferralInvalid", isReferralInvalid)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
