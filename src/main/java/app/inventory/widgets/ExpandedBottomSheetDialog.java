/*
 * Hosts any content view inside the design bottom sheet container with a peek height of 0, so the
 * sheet is either fully expanded or gone. All three setContentView overloads go through
 * wrapInBottomSheet, which inflates the container, installs sheetCallback on the sheet's behavior
 * and adds the content. show then posts a switch to the expanded state once the sheet is laid out,
 * and the callback closes the dialog when the sheet is hidden or slides to its collapsed point.
 * Content must be set before show, since show finds the sheet by id and does nothing more when it
 * is absent.
 */
package app.inventory.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;

/**
 * Dialog that wraps any content view in the design bottom sheet container and treats a hide or a
 * collapse to zero as dismissal.
 */
public class ExpandedBottomSheetDialog extends AppCompatDialog {

    /**
     * The field's value is read when content is wrapped, so assigning a different callback
     * afterwards does not reach a sheet that is already built.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Hiding the sheet closes the whole dialog, so no empty dim layer is left behind.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // With a peek height of 0, any drag down to or below the collapsed point dismisses the
            // dialog right away.
            if (slideOffset <= 0) {
                dismiss();
            }
        }
    };
    public boolean dismissOnHide = true;
    // Kept from setCancelable, so a tap outside the sheet cancels only a cancelable dialog.
    public boolean cancelable = true;

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public ExpandedBottomSheetDialog(@NonNull Context context) {
        super(context, resolveThemeId(context));
        // AppCompat requires window features to be requested before any content is set, which is
        // why this runs in the constructor.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private static int resolveThemeId(Context context) {
        TypedValue typedValue = new TypedValue();
        // If the current theme resolves the rounded-corner entry, that resolved resource is used;
        // otherwise the style itself is the theme.
        if (context.getTheme().resolveAttribute(R.style.AppTheme_BottomSheet_RoundCorner, typedValue, true)) {
            return typedValue.resourceId;
        }
        return R.style.AppTheme_BottomSheet_RoundCorner;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width and height, so the container places the sheet at the bottom and its outside
        // touch area covers the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status is cleared so the status bar color set below takes effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setting this flag is what lets setStatusBarColor take effect; the two calls together
            // give the status bar the color set next.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // The layout is inflated inside wrapInBottomSheet rather than here, so it gets layout
        // parameters from the container.
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
    }

    @Override
    public void show() {
        super.show();
        // The id belongs to the wrapping container, so it is found only after one of the
        // setContentView overloads has run.
        final View bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Expanding is posted until after layout, when the sheet has its measured height.
            bottomSheet.post(new Runnable() {
                @Override
                public void run() {
                    // from returns the behavior stored in the sheet's layout parameters, the same
                    // one configured in wrapInBottomSheet, so peek height 0 and sheetCallback
                    // still apply.
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
        }
    }

    /**
     * Exactly one of layoutResId (non-zero) and view is expected; with a resource id and no view
     * the layout is inflated into the container's parameters.
     */
    public final View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        final FrameLayout container = (FrameLayout) View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);
        // A non-null view is used as given and layoutResId is then ignored; inflating against
        // container without attaching it only supplies layout parameters of the container's type.
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, container, false);
        }

        // BottomSheetBehavior.from throws when the view's layout parameters carry no
        // BottomSheetBehavior.
        final FrameLayout bottomSheet = (FrameLayout) container.findViewById(R.id.design_bottom_sheet);
        // Peek height 0 leaves no partly visible state: the sheet is either expanded or, through
        // the slide callback, dismissed.
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(0);
        // This setter keeps a single callback, so it replaces any callback set on this behavior
        // before.
        BottomSheetBehavior.from(bottomSheet).setBottomSheetCallback(sheetCallback);
        // Without params, the child keeps its own layout parameters, or the container's defaults.
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }

        (container.findViewById(R.id.touch_outside)).setOnClickListener(new DialogDismissClickListener(this));
        // The container, not the content view, is what each setContentView overload hands to the
        // superclass.
        return container;
    }

    @Override
    public void setContentView(View view) {
        // A plain view is wrapped with no explicit parameters, so it keeps its own layout
        // parameters if it has any.
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }
}
