package app.v1.variants;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;

import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;

import java.util.ArrayList;

/**
 * A Dialog holding the state of the variant-name flow: the host activity, the existing names
 * passed in, and view fields this class leaves unset, which must be assigned before
 * VariantRefreshListener and VariantSaveCallback read them.
 */
public class VariantNameDialog extends Dialog {

    public final Activity activity;
    public final ArrayList<String> existingNames;
    public CustomTextView titleText;
    public CustomFontEditText nameInput;
    public CustomFontButton saveButton;
    public Drawable inputBackground;
    public CustomTextView warningText;

    public VariantNameDialog(Activity activity, ArrayList<String> existingNames) {
        super(activity);
        this.activity=activity;
        this.existingNames=existingNames;
    }
}
