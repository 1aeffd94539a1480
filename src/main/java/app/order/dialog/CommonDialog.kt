/*
 * Shows a configurable alert in one of three ways. show() inflates a custom layout and wires its
 * text views as buttons. showWithBuilder() and showThisDialogWithBuilder() use the AlertDialog's
 * standard buttons. Each button listener carries an index: 0 runs positiveAction, 1 runs
 * negativeAction and 2 runs neutralAction, then it dismisses the dialog, so a null action just
 * closes it. The constructor values never change, and each call builds a new AlertDialog, so one
 * instance can be shown more than once.
 */
package app.order.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.o1.dash101.R
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity
import com.o1.shop.ui.view.CustomTextView

class CommonDialog(

    private val context: Context,
    private val title: CharSequence,
    private val message: CharSequence,
    private val buttonCount: Int,
    private val positiveText:CharSequence="Okay",
    val positiveAction:(()->Unit)?=null,
    private val negativeText:CharSequence="Cancel",
    val negativeAction:(()->Unit)?=null,
    private val neutralText: CharSequence="Cancel",
    private val neutralAction:(()->Unit)?=null,
    private val cancelable:Boolean=false,
    private val transparentBackground:Boolean=false,
    private val allCaps:Boolean=true
) {

    /**
     * The custom layout used only by show(); the builder paths use the platform's title, message
     * and button views instead.
     */
    private val layoutRes = R.layout.common_features_dialog_layout

    /**
     * Click listener for the custom layout's text-view buttons. It runs the action picked by
     * index, then dismisses the AlertDialog it was given.
     */
    class CommonDialogDismissListener(val index: Int, private val commonDialog: CommonDialog, private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when(index){
                0->commonDialog.positiveAction?.let { it() }
                1->commonDialog.negativeAction?.let { it() }
                else->throw NullPointerException()
            }
            // Dismissal happens after the action, and also when that action is null.
            dialog.dismiss()
        }
    }

    /**
     * implementation using the custom dialog layout, whose buttons run their action and dismiss the dialog
     */
    fun show() {
        val builder = AlertDialog.Builder(context)
        // Inflated with no parent because setView hands the view to the AlertDialog, which
        // supplies the container.
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        builder.setView(view)
        builder.setCancelable(cancelable)
        // The dialog object is created here, before the views are filled in. The listeners below
        // need this instance so they can dismiss it.
        val dialog = builder.create()
        // window is read after create(). With transparentBackground it is given a transparent
        // drawable, so only the inflated layout paints.
        if (transparentBackground) dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.findViewById<CustomTextView>(R.id.text_dialog_title).text = title
        view.findViewById<CustomTextView>(R.id.text_dialog_content).text = message
        view.findViewById<CustomTextView>(R.id.text_dialog_positive_button).text = positiveText

        // The positive text view always gets a listener. The negative one is wired only when
        // buttonCount is exactly 2; otherwise it keeps its layout text and has no listener.
        view.findViewById<CustomTextView>(R.id.text_dialog_positive_button).setOnClickListener(CommonDialogDismissListener(0 , this, dialog))
        if (buttonCount == 2) {
            view.findViewById<CustomTextView>(R.id.text_dialog_negative_button).text=negativeText
            view.findViewById<CustomTextView>(R.id.text_dialog_negative_button).setOnClickListener(CommonDialogDismissListener(1, this, dialog))
        }
        // the dialog's own buttons only exist once it has been shown
        dialog.show()
        if(!allCaps){
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps=false
            if(buttonCount==2) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps=false
            if(buttonCount==3) dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isAllCaps=false
        }

    }

    /**
     * Listener for the builder's standard buttons. It ignores the platform's `which` value and
     * relies only on the index fixed at construction.
     */
    class CommonDialogButtonListener(val index: Int, private val commonDialog: CommonDialog) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            when(index){
                0->commonDialog.positiveAction?.let { it() }
                1->commonDialog.negativeAction?.let { it() }
                2->commonDialog.neutralAction?.let { it() }
                else->throw NullPointerException()
            }
            dialogInterface.dismiss()
        }
    }

    /**
     * showWithBuilder for a trial plan: the message also gives the trial's length, and an Upgrade
     * button runs upgradeAction for a plan that is still subscribed on trial.
     */
    fun showThisDialogWithBuilder(subscribed: Boolean?, subscriptionPeriodInDays: Long?, upgradeAction: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(cancelable)
        builder.setTitle(title)
        // Example: message "Try Pro" with 14 days becomes "Try Pro\n\nTrial period: 14 days"; a
        // null period leaves the message unchanged.
        builder.setMessage(if (subscriptionPeriodInDays != null) "$message\n\nTrial period: $subscriptionPeriodInDays days" else message)
        builder.setPositiveButton(positiveText, CommonDialogButtonListener(0, this))
        // neutralText and neutralAction are not used on this path. The neutral slot is left for
        // the Upgrade button.
        if (buttonCount == 2) builder.setNegativeButton(negativeText, CommonDialogButtonListener(1, this))
        // Upgrade is added only when subscribed is exactly true; null and false both leave it out.
        // It runs upgradeAction rather than any constructor action.
        if (subscribed == true) builder.setNeutralButton("Upgrade") { dialog, _ ->
            upgradeAction()
            dialog.dismiss()
        }
        // This path applies neither transparentBackground nor allCaps.
        builder.create().show()
    }

    /**
     * default implementation with onClickListener that dismisses dialog when one of the button is clicked
     */
    fun showWithBuilder() {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(cancelable)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, CommonDialogButtonListener(0, this))
        // buttonCount picks the one extra button. A value of 2 adds the negative button and 3 adds
        // the neutral button, so 3 gives positive plus neutral with no negative. Any other value
        // leaves only the positive button.
        if (buttonCount == 2) {
            builder.setNegativeButton(negativeText, CommonDialogButtonListener(1, this))
        }
        if(buttonCount==3) builder.setNeutralButton(neutralText, CommonDialogButtonListener(2, this))
        val dialog = builder.create()
        if (transparentBackground) dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog must be shown before getButton is used below.
        dialog.show()
        //if dialog buttons are not all caps modify their appearance
        if(!allCaps){
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps=false
            if(buttonCount==2) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps=false
            if(buttonCount==3) dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isAllCaps=false
        }
        // The accent colour goes on the positive button, and on the negative button when there are
        // 2 buttons. A neutral button keeps its default colour.
        if (context is PremiumFeaturesListActivity) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            if (buttonCount == 2) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
        }
    }



}
