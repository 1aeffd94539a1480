/*
 * Bottom sheet of share choices built from its arguments. When the SHOW_FACEBOOK_PAGES flag is
 * set, it shows one option per Facebook page. Otherwise it shows three fixed choices and hides the
 * heading. The sheet registers as the adapter's option listener, and cancelling it, including by a
 * touch outside, calls onCancelled on the assigned ShareOptionsListener.
 */
package app.inventory.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.o1.dash101.R;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.store.FacebookPagesModel;

import app.ui.adapter.ShareOptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareOptionsSheet extends BottomSheetDialogFragment implements ShareOptionAdapter.ImageUploadOptionListener {

    public static final int DEFAULT_VALUE = 0;
    public ShareOptionsListener listener;
    public ShareOptionAdapter adapter;

    /**
     * Receives the option that was picked, or a notice that the sheet was dismissed without a
     * choice.
     */
    public interface ShareOptionsListener {
        void onShareOptionSelected(ImageUploadOptionModel imageUploadOptionModel);

        void onCancelled();
    }

    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener has to be assigned before the sheet can be cancelled, since it is called
        // without a null check.
        this.listener.onCancelled();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the sheet counts as a cancel, so it also reaches onCancel and
        // onCancelled.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override // androidx.fragment.app.Fragment, com.google.android.material.bottomsheet.BottomSheetDialogFragment
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.layout_facebook_share_options_bottomsheet, container, false);
        // Arguments must be present; a missing SHOW_FACEBOOK_PAGES key reads as false and selects
        // the fixed options.
        if (getArguments().getBoolean("SHOW_FACEBOOK_PAGES")) {
            List<FacebookPagesModel> model = (List) getArguments().getSerializable("Page List");
            RecyclerView optionsList = (RecyclerView) rootview.findViewById(R.id.facebook_share_options_list_recyclerview_bottomsheet);
            optionsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            List<ImageUploadOptionModel> options = new ArrayList<>();
            for (int i = 0; i < model.size(); i++) {
                // Each page's list index becomes the option identifier and its page id is carried
                // along; three pages give identifiers 0, 1 and 2.
                options.add(new ImageUploadOptionModel(model.get(i).getFacebookImage(), model.get(i).getFacebookPageName(), false, i, model.get(i).getFacebookPageId()));
            }
            this.adapter = new ShareOptionAdapter(getContext(), options);
            optionsList.setAdapter(this.adapter);
            // The listener is set after the adapter is attached and before any option can be
            // tapped.
            this.adapter.listener = this;
        } else {
            RecyclerView optionsList2 = (RecyclerView) rootview.findViewById(R.id.facebook_share_options_list_recyclerview_bottomsheet);
            optionsList2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            List<ImageUploadOptionModel> options2 = new ArrayList<>();
            // The fixed options use identifiers 100, 101 and 102, which the listener receives to
            // tell them apart.
            options2.add(new ImageUploadOptionModel(R.drawable.ic_facebook_icon, getContext().getString(R.string.menu_facebook_share_wall), false, 100));
            options2.add(new ImageUploadOptionModel(R.drawable.ic_facebook_icon, getContext().getString(R.string.menu_facebook_share_page), false, 101));
            options2.add(new ImageUploadOptionModel(R.drawable.ic_facebook_marketplace, getContext().getString(R.string.menu_facebook_share_marketplace), false, 102));
            this.adapter = new ShareOptionAdapter(getContext(), options2);
            optionsList2.setAdapter(this.adapter);
            this.adapter.listener = this;
            ((TextView) rootview.findViewById(R.id.selectFacebookHeading)).setVisibility(View.GONE);
        }
        return rootview;
    }
}
