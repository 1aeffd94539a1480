/*
 * Shows material names in a RecyclerView and applies the chosen one to a GstSearchDialog. Each
 * holder sets a click listener on its name view when it is created. On a tap, the listener casts
 * the adapter's listener to GstSearchDialog, stores and shows the selected name, hides the
 * material list and calls onMaterialSelected.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.order.dialog.GstSearchDialog;

public class MaterialListAdapter extends RecyclerView.Adapter{

    public String[] materialNames;
    public Context context;
    public final MaterialSelectionListener listener;

    public interface MaterialSelectionListener {
    }


    public MaterialListAdapter(String[] materialNames, MaterialSelectionListener listener, Context context) {
        this.materialNames = materialNames;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null array throws here; the constructor requires a non-null one.
        return materialNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MaterialViewHolder materialViewHolder = (MaterialViewHolder)holder;
        materialViewHolder.materialNameText.setText(materialNames[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than from the parent's.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_for_material_list, parent, false);
        return new MaterialViewHolder(itemView);
    }

    public class MaterialViewHolder extends RecyclerView.ViewHolder{
        public final CustomTextView materialNameText;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            materialNameText = (CustomTextView) itemView.findViewById(R.id.material_name);
            // Set once per holder; the name is read from the view when the tap happens, so it
            // stays correct after the holder is bound to another row.
            materialNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialSelectionListener selectionListener = getOuterAdapter().listener;
                    String materialName = materialNameText.getText().toString();
                    // The cast requires the listener passed to the constructor to be a
                    // GstSearchDialog.
                    GstSearchDialog gstSearchDialog = (GstSearchDialog) selectionListener;
                    gstSearchDialog.selectedMaterial = materialName;
                    gstSearchDialog.selectedMaterialText.setVisibility(View.VISIBLE);
                    gstSearchDialog.selectedMaterialText.setText(materialName);
                    gstSearchDialog.materialList.setVisibility(View.GONE);
                    // Called last, after the dialog's selectedMaterial field and views are
                    // updated, so the dialog sees the new choice.
                    gstSearchDialog.onMaterialSelected();
                }
            });

        }

        /**
         * Gives the anonymous listener a way to reach the enclosing adapter.
         */
        final MaterialListAdapter getOuterAdapter() {
            return MaterialListAdapter.this;
        }
    }


}
