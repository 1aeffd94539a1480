/*
 * Lets a seller choose a GST classification and assign it to products taken from a list of
 * sub-orders. The list arrives as a Parceler-wrapped extra built by createIntent and feeds
 * GstSubOrderAdapter. Tapping a row makes it the only selection and opens
 * ProductGSTClassificationActivity with request code 888. On return, the first category in
 * BaseClassificationActivity.gstSubCategorySet is sent to the server together with the selected
 * product ids. Leaving the screen always reports RESULT_OK with two extras.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.melvevia.client.AppClient;
import com.ixneto.BulkProductGstSubCategoryRequestModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.SubOrderDetailEntity;

import app.ui.adapter.GstSubOrderAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.GstCategoryCallback;
import app.ui.listeners.GstCategoryClickRunnable;
import app.ui.listeners.OpenProductGstClassificationListener;
import app.ui.listeners.BaseClassificationActivity;
import app.util.AppPreferences;
import app.util.AppUtils;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AddGSTCategoryActivity extends BaseActivity implements GstSubOrderAdapter.GstSubOrderListener {
    /**
     * Both values are returned to the caller by onBackPressed.
     */
    public boolean isGstCategoryAssigned = false;
    public long gstSubClassification = 0 ;

    public List<SubOrderDetailEntity> subOrders;
    public GstSubOrderAdapter subOrderAdapter;
    public RecyclerView productsRecyclerView;
    public GSTSubCategoryModel selectedGstCategory;
    public CustomFontButton gstCategoryButton;

    public Dialog progressDialog;

    /**
     * The list is wrapped with Parcels, so onCreate unwraps it with Parcels.unwrap under the same
     * key.
     */
    public static Intent createIntent(final Context context, List<SubOrderDetailEntity> subOrderEntityList) {
        Intent intent = new Intent(context, AddGSTCategoryActivity.class);
        final Bundle bundle = createMandatoryExtras();
        bundle.putParcelable("BUNDLE_PRODUCT_LIST", Parcels.wrap(subOrderEntityList));
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_gst_category);
        setupAppToolbar(0, getResources().getString(R.string.add_gst_category),
                R.layout.layout_top_bar_normal);

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is bound, so the screen closes at once.
        if (bundle == null) {
            Log.e("AddGSTCategoryActivity", "Intent extras bundle not found when expected, finishing...");
            finish();
            return;
        }
        progressDialog = AppUtils.createProgressDialog(this);

        // Without the list key no views are bound and the progress dialog is never shown.
        if(bundle.containsKey("BUNDLE_PRODUCT_LIST")){
            progressDialog.show();
            subOrders = Parcels.unwrap(bundle.getParcelable("BUNDLE_PRODUCT_LIST"));

            if(subOrders == null) {
                Log.e("AddGSTCategoryActivity", "Expected extras not found, finishing...");
                finish();
                return;
            }

            gstCategoryButton = findViewById(R.id.btnSelectGSTCategory);
            // When GST is not mandatory, or the flag was never saved, the button gets the
            // classification label instead of the layout's text.
            if(!AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false)){
                gstCategoryButton.setText(R.string.add_classification);
            }

            productsRecyclerView = findViewById(R.id.productsList);
            this.subOrderAdapter = new GstSubOrderAdapter(this, subOrders, true, this);
            final RecyclerView.LayoutManager gstCategoryLayoutManager = new LinearLayoutManager(this);
            productsRecyclerView.setLayoutManager(gstCategoryLayoutManager);
            productsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            productsRecyclerView.setAdapter(subOrderAdapter);
            gstCategoryButton.setOnClickListener(new OpenProductGstClassificationListener(this));
            // With exactly one sub-order the dialog stays shown and GstCategoryClickRunnable is
            // posted after 1000 ms; this branch does not dismiss the dialog. With zero or several
            // sub-orders the dialog closes right away.
            if (subOrders.size() == 1) {
                new Handler().postDelayed(new GstCategoryClickRunnable(this), 1000);
            } else {
                progressDialog.dismiss();
            }

        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 888 is the classification screen started in onSubOrderSelected. The chosen category is
        // read from the shared BaseClassificationActivity set, not from the result intent, and
        // resultCode is not checked.
        if (requestCode == 888) {
            if (!isFinishing()) {
                ArrayList<GSTSubCategoryModel> calculationModels = (ArrayList<GSTSubCategoryModel>) AppUtils.toSubCategoryModels(BaseClassificationActivity.gstSubCategorySet);
                if (calculationModels.size() > 0) {
                    // Only the first category in the set is used, and it is added to the recent
                    // GST list before any products are checked.
                    selectedGstCategory = calculationModels.get(0);
                    ArrayList<Long> subcategories = new ArrayList<>();
                    subcategories.add(selectedGstCategory.getGstSubcategoryId());
                    AppUtils.updateRecentGstList(this, subcategories);
                    ArrayList<Long> productIds = new ArrayList<>();
                    if (subOrderAdapter != null && subOrderAdapter.selectedOrders != null && subOrderAdapter.selectedOrders.size() > 0) {
                        for (SubOrderDetailEntity subOrderDetailEntity : subOrderAdapter.selectedOrders) {
                            productIds.add(subOrderDetailEntity.getSuborderProductId());
                        }
                    }
                    // No request is sent when no rows are selected, and in that case the dialog is
                    // not shown. The server response goes to GstCategoryCallback.
                    if (selectedGstCategory != null && productIds.size() > 0) {
                        progressDialog.show();
                        BulkProductGstSubCategoryRequestModel request = new BulkProductGstSubCategoryRequestModel(selectedGstCategory.getGstSubcategoryId(), productIds);
                        AppClient.assignGstSubcategoryToProducts(request, new GstCategoryCallback(this));
                    }
                }
            }
        }
    }

    @Override
    public void finishActivity2() {
        // Routes through onBackPressed so the result extras are set before the screen closes.
        onBackPressed();
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onSubOrderSelected(SubOrderDetailEntity subOrderDetailEntity) {
        // Null is ignored. Otherwise the previous selections are unflagged, this entity becomes
        // the sole selection and classification opens for its product; if the adapter or its
        // selection list is null, nothing opens.
        if (subOrderDetailEntity == null)
            return;
        List<SubOrderDetailEntity> temp = new ArrayList<>();
        temp.add(subOrderDetailEntity);
        if (subOrderAdapter != null && subOrderAdapter.selectedOrders != null) {
            for (SubOrderDetailEntity subOrderDetailEntities : subOrderAdapter.selectedOrders) {
                subOrderDetailEntities.setSelected(false);
            }
            subOrderAdapter.selectedOrders = temp;
            subOrderAdapter.notifyDataSetChanged();
            List<SubOrderDetailEntity> subOrderDetailEntities = subOrderAdapter.selectedOrders;
            Intent i = ProductGSTClassificationActivity.createIntent(this, "isFromOrderApprovalProductCreation", subOrderDetailEntities, subOrderDetailEntities.get(0).getSuborderProductId(), 0, this);
            startActivityForResult(i, 888);
        }
    }

    @Override
    public void onReturnFromBackground() {
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK, even when nothing was assigned, so the caller has to
        // read is_gst_category_assigned.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("is_gst_category_assigned", isGstCategoryAssigned);
        resultIntent.putExtra("gst_sub_classification", gstSubClassification);
        setResult(Activity.RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
