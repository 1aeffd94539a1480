/*
 * Shows a GST classification search form in a centered dialog. The user enters a product name and
 * HSN code and picks a material, then either confirms a result, rejects all results, or submits
 * the name directly. The constructor inflates the layout and wires every button.
 * SubmitClickListener reads productNameInput and selectedMaterial and starts the search. Its
 * SearchResponseCallback switches between the "tell us", "is any of this" and "can't find" layouts
 * and stores resultAdapter here. The adapters call back through the two listener interfaces to
 * toggle yesButton and re-check the material, while the yes, no and ok buttons update static flags
 * on BaseClassificationActivity.
 */
package app.order.dialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.GSTClassificationSearchActivity;
import com.o1.shop.ui.activity.ProductSubCategoryAndCustomCategoryActivity;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontAutoCompleteTextView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;

import app.ui.adapter.GstSubCategoryAdapter;
import app.ui.adapter.MaterialListAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.BaseClassificationActivity;
import app.util.AppUtils;

import java.util.regex.Pattern;

public class GstSearchDialog extends Dialog implements MaterialListAdapter.MaterialSelectionListener, GstSubCategoryAdapter.GstSubCategoryListener {

    public final CustomColorIconView arrowIcon;
    public final CustomFontAutoCompleteTextView productNameInput;
    public final TextInputLayout productNameLayout;
    public final CustomTextView errorText;
    public final CustomTextView closestMaterialText;
    public final CustomTextView selectedMaterialText;
    public final CustomRecyclerView materialList;
    public final CustomFontButton yesButton;
    public GstSubCategoryAdapter resultAdapter;
    public String selectedMaterial = "";
    /**
     * Self-reference kept in a field because inside the anonymous listeners below `this` is the
     * listener, not the dialog.
     */
    public final GstSearchDialog dialog;
    public BaseActivity activity;
    public GstSearchDialog(SearchListener listener, String categoryId, boolean multiSelect, long gstCategoryId, long gstSubCategoryId, BaseActivity baseActivity) {
        // The listener doubles as the dialog's Context, so the caller must pass an object that is
        // both, normally an activity; otherwise the cast throws ClassCastException.
        super((Context) listener);
        dialog = this;
        this.activity=baseActivity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gst_search);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Copying the current attributes first keeps the window's other settings, and only size
        // and gravity are overridden: full width, height that wraps the content.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER | Gravity.CENTER;
        getWindow().setAttributes(wmlp);
        arrowIcon = findViewById(R.id.arrow_for_material);
        productNameInput = findViewById(R.id.product_name);
        productNameLayout = findViewById(R.id.text_input_product_name);
        productNameLayout.setErrorEnabled(true);
        errorText = findViewById(R.id.error_material_name);
        final CustomFontAutoCompleteTextView hsnCodeInput = findViewById(R.id.hsn_code);
        CustomRecyclerView recyclerView = findViewById(R.id.recycler_view_advanced_search);
        final LinearLayout tellUsLayout = findViewById(R.id.layout_tell_us_what_u_are_searching);
        final LinearLayout isAnyOfThisLayout = findViewById(R.id.layout_is_any_of_this);
        final LinearLayout cantFindLayout = findViewById(R.id.layout_we_cant_find_what_your_looking_for);
        TextView cancelButton = findViewById(R.id.advanced_search_cancel);
        closestMaterialText = findViewById(R.id.closetMaterial);
        selectedMaterialText = findViewById(R.id.selected_material);
        materialList = findViewById(R.id.list_material_of_product);
        TextView noButton = findViewById(R.id.advanced_result_no);
        CustomFontButton okButton = findViewById(R.id.we_cant_find_dialog_ok_button);
        yesButton = findViewById(R.id.advanced_result_yes);
        // Yes starts disabled and half transparent; only onSomeSelected makes it usable, and
        // onNoneSelected returns it to this state.
        yesButton.setEnabled(false);
        yesButton.setAlpha(0.5f);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false));
        materialList.setLayoutManager(new LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false));
        materialList.setHasFixedSize(true);
        Pattern pattern = AppUtils.pattern;

        String[] materials = baseActivity.getResources().getStringArray(R.array.material_list);
        MaterialListAdapter adapter = new MaterialListAdapter(materials, this, baseActivity);
        materialList.setAdapter(adapter);
        // The material list stays hidden until closestMaterialText is tapped, and
        // dispatchTouchEvent hides it again on an outside tap.
        materialList.setVisibility(GONE);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseClassificationActivity.subCategoriesLoaded =false;
                // resultAdapter is only assigned by SearchResponseCallback after a search with at
                // least one result, so this handler depends on such a search having completed.
                if (resultAdapter.context instanceof GSTClassificationSearchActivity) {
                    GSTClassificationSearchActivity activity = (GSTClassificationSearchActivity) resultAdapter.context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                if (resultAdapter.context instanceof ProductSubCategoryAndCustomCategoryActivity) {
                    ProductSubCategoryAndCustomCategoryActivity activity = (ProductSubCategoryAndCustomCategoryActivity) resultAdapter.context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                dialog.dismiss();
            }
        });
        closestMaterialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keeps the soft keyboard hidden while the material list is opened in place of the
                // label.
                if (getWindow() != null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                closestMaterialText.setVisibility(GONE);

                arrowIcon.setVisibility(GONE);
                materialList.setVisibility(VISIBLE);
            }
        });
        // The HSN input, the three layouts and the result list are constructor locals, so they are
        // handed to SubmitClickListener, which keeps them for its response callback.
        findViewById(R.id.category_search_submit_button).setOnClickListener(new SubmitClickListener(dialog,baseActivity,categoryId,hsnCodeInput,tellUsLayout,isAnyOfThisLayout,multiSelect,recyclerView,cantFindLayout,listener));
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting the results marks subcategories as loaded and empties the shared
                // subcategory set before showing the "can't find" layout.
                BaseClassificationActivity.subCategoriesLoaded =true;
                BaseClassificationActivity.gstSubCategorySet.clear();

                cantFindLayout.setVisibility(View.VISIBLE);
                tellUsLayout.setVisibility(GONE);
                isAnyOfThisLayout.setVisibility(GONE);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is skipped while the host activity is finishing.
                if (!activity.isFinishing())
                    dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                BaseClassificationActivity.subCategoriesLoaded=true;
                // Passes the raw, untrimmed product name text together with the category ids given
                // to the constructor.
                listener.onSearchSubmitted(productNameInput.getText().toString(), gstCategoryId, gstSubCategoryId);
            }
        });
        // Constructing the dialog shows it immediately, unless the host activity is already
        // finishing.
        if(!activity.isFinishing())
            show();
    }

    /** A material was picked from the list (MaterialListAdapter shows it): its error goes. */
    public void onMaterialSelected() {
        // The boolean result is dropped; the call only shows or hides errorText according to
        // selectedMaterial.
        validateProductName();
    }

    @Override
    public void onItemToggled() {

    }

    /**
     * Enabled state and alpha change together, so 0.5 always marks a disabled Yes button and 1 an
     * enabled one.
     */
    @Override
    public void onNoneSelected() {
        yesButton.setEnabled(false);
        yesButton.setAlpha(0.5f);
    }

    @Override
    public void onSomeSelected() {
        yesButton.setEnabled(true);
        yesButton.setAlpha(1f);
    }

    /**
     * Despite its name, this checks selectedMaterial, not the product name text. Blank or
     * whitespace-only input fails and shows errorText.
     */
    public final boolean validateProductName() {
        if (selectedMaterial.trim().isEmpty()) {
            errorText.setVisibility(VISIBLE);
            return false;
        }
        errorText.setVisibility(GONE);
        return true;
    }
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        Rect outRect = new Rect();
        if (materialList.getVisibility() == VISIBLE) {
            materialList.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getX(), (int) ev.getY())) {
                materialList.setVisibility(GONE);
                closestMaterialText.setVisibility(VISIBLE);
                if (closestMaterialText.getText().toString().equalsIgnoreCase("Closest Material")) {
                    arrowIcon.setVisibility(VISIBLE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Implemented by the Context passed to the constructor. onSuggestionPicked receives the search
     * error as text from SearchResponseCallback, and onSearchSubmitted is called by the ok button.
     */
    public interface SearchListener {
        void onSuggestionPicked(String error);

        void onSearchSubmitted(String productName, long gstCategoryId, long gstSubCategoryId);
    }
}
