/*
 * Base activity for editing product variants. loadExtras reads the product, its variant list and
 * the variant names from the launching intent; onCreate does not call it. The VariantCallback
 * methods replace the stored deletions, their positions and the selected names. The screen
 * finishes either through add_variant, which returns RESULT_OK with every collected change, or
 * through back, which returns RESULT_CANCELED without the names.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.o1.dash101.R;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.callbacks.VariantCallback;
import app.util.AppUtils;

// Base for variant screens: keeps deleted and modified variants and hands them back to the caller.
public abstract class ProductVariantActivity extends BaseActivity
        implements View.OnClickListener, VariantCallback {
    public ProductEntity product;
    public List<ProductVariantEntity> variantList;
    public ArrayList<String> variantNameList;
    /**
     * Stays null until onVariantsSelected runs.
     */
    public ArrayList<Integer> deletedVariantPositions;
    /**
     * Created with the activity and filled only when add_variant is clicked.
     */
    public Intent resultIntent = new Intent();
    public List<ProductVariantEntity> deletedVariants = new ArrayList<>();


    /**
     * Nothing in this class adds to this list, but both results carry it back to the caller.
     */
    public List<ProductVariantEntity> modifiedVariants = new ArrayList<>();
    /**
     * A LinkedHashSet keeps the names unique and in selection order.
     */
    public LinkedHashSet<String> modifiedVariantNames = new LinkedHashSet<>();

    /**
     * Goes through onBackPressed, so it returns the same cancelled result as the back key.
     */
    public void finishThisActivity() {
        this.onBackPressed();
    }

    /**
     * Each key is optional: a missing key leaves its field unchanged, and with no extras at all
     * nothing is read.
     */
    public void loadExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("VARIANT_NAME_LIST")) {
                variantNameList = Parcels.unwrap(extras.getParcelable("VARIANT_NAME_LIST"));
            }
            if (extras.containsKey("PRODUCT_VARIANT_ENTITY_LIST")) {
                variantList = Parcels.unwrap(extras.getParcelable("PRODUCT_VARIANT_ENTITY_LIST"));
            }
            if (extras.containsKey("PRODUCT_ENTITY")) {
                product = Parcels.unwrap(extras.getParcelable("PRODUCT_ENTITY"));
            }


        }

    }

    /**
     * Adds to the given intent and returns it. The names go in as a Serializable extra, and the
     * lists are added as Parceler-wrapped entries on top of createMandatoryExtras.
     */
    public Intent putResultExtras(Intent i) {
        i.putExtra("MODIFIED_VARIANT_NAME_LIST", modifiedVariantNames);
        Bundle b = createMandatoryExtras();
        b.putParcelable("EXISTING_VARIANT_MODIFIED_LIST",
                Parcels.wrap(modifiedVariants));
        b.putParcelable("DELETED_VARIANT_POSITION_LIST",
                Parcels.wrap(deletedVariantPositions));
        b.putParcelable("DELETED_VARIANT_LIST",
                Parcels.wrap(deletedVariants));
        i.putExtras(b);
        return i;
    }


    @Override
    public void onVariantsSelected(List<ProductVariantEntity> productVariantEntityList,
                                   List<Integer> deletedVariantPositions) {
        // Each call makes shallow copies that replace the previous selection instead of adding to
        // it.
        this.deletedVariants = new ArrayList<>(productVariantEntityList);
        this.deletedVariantPositions = new ArrayList<>(deletedVariantPositions);
    }

    @Override
    public void onSelectionChanged(final LinkedHashSet<String> variantNames) {
        this.modifiedVariantNames = new LinkedHashSet<>(variantNames);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboardFromActivity(this);
        Intent returnIntent = new Intent();
        Bundle b = BaseActivity.createMandatoryExtras();
        b.putParcelable("DELETED_VARIANT_LIST",
                Parcels.wrap(deletedVariants));
        b.putParcelable("DELETED_VARIANT_POSITION_LIST",
                Parcels.wrap(
                        deletedVariantPositions));
        b.putParcelable("EXISTING_VARIANT_MODIFIED_LIST",
                Parcels.wrap(modifiedVariants));
        returnIntent.putExtras(b);
        // RESULT_CANCELED still carries the deletions and modifications, so the caller receives
        // them even when the user backs out; the modified names are left out.
        setResult(Activity.RESULT_CANCELED, returnIntent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only add_variant is handled; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.add_variant:
                Intent resultIntent = this.resultIntent;
                putResultExtras(resultIntent);
                setResult(Activity.RESULT_OK, resultIntent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shouldRestartOnReturn = true;
        onReturnFromBackground();
    }


}
