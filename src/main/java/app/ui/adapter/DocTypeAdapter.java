/*
 * Lists document type names in a RecyclerView and, on a tap, starts the upload flow for the chosen
 * type. Each row's text view gets a click listener that casts the DocTypeListener to
 * BankDetailsFragment. The listener hides the fragment's blocking overlay, collapses its bottom
 * sheet and shows the image upload sheet. It then saves the tapped name under "kyc_doc_type" in
 * AppPreferences for later steps to read.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;
import app.store.ui.BankDetailsFragment;
import app.util.AppPreferences;

public class DocTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String[] docTypes;
    public DocTypeListener listener;

    public interface DocTypeListener {
    }

    public DocTypeAdapter(Context context, String[] docs, DocTypeListener listener) {
        this.docTypes = docs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View docTypeItem = UiUtils.inflateLayout(parent, R.layout.simple_list_item_textview, parent, false);
        return new DocTypeAdapter.DocTypeViewHolder(docTypeItem);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String docType = docTypes[position];
        DocTypeViewHolder docTypeVH = (DocTypeViewHolder) holder;
        docTypeVH.docTypeText.setText(docType);
        // A new listener is set on every bind, which replaces the one left on a recycled holder.
        docTypeVH.docTypeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing; getItemCount guards the array in the same
                // way.
                if (listener != null) {
                    // Reads the name from the tapped view rather than from docTypes, so it matches
                    // whatever text the row is showing at the time of the tap.
                    final String docType = ((CustomTextView) v).getText().toString();

                    // The cast requires the listener to be a BankDetailsFragment.
                    BankDetailsFragment bankDetailsFragment = (BankDetailsFragment) listener;
                    bankDetailsFragment.disableScreenLayout.setVisibility(View.GONE);
                    bankDetailsFragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // The fragment's own manager shows the upload sheet under the tag
                    // "imageUploadBottomSheetDialog".
                    bankDetailsFragment.imageUploadSheet.show(
                            bankDetailsFragment.getFragmentManager(),
                            "imageUploadBottomSheetDialog"
                    );
                    // The doc type is stored after the sheet is shown, so the upload sheet has to
                    // read it later, not while it is being created.
                    AppPreferences.getInstance(bankDetailsFragment.getHostActivity()).putString2("kyc_doc_type",docType);
                }
            }
        });
    }

    public class DocTypeViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView docTypeText;

        public DocTypeViewHolder(View itemView) {
            super(itemView);
            docTypeText = (CustomTextView) itemView.findViewById(R.id.txtTiltle);
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list rather than an exception.
        return docTypes != null ? docTypes.length : 0;
    }
}
