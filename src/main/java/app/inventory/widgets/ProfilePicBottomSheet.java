/*
 * Bottom sheet that lists image sources in a horizontal row and can show a remove-image row.
 * onCreateView builds the fixed option list and binds it to a ProfilePicOptionAdapter whose
 * listener is this sheet, and this sheet hands each selection on to listener. The public fields
 * are not kept in the arguments, which newInstance leaves empty, so a sheet the framework
 * recreates starts with listener and removeListener null and showRemoveOption false.
 */
package app.inventory.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.o1.dash101.R;
import com.ixneto.inventory.ImageUploadOptionModel;

import app.ui.adapter.ProfilePicOptionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet offering Gallery and Camera image sources; the caller sets listener, removeListener
 * and showRemoveOption before the view is created.
 */
public class ProfilePicBottomSheet extends BottomSheetDialogFragment implements ProfilePicOptionAdapter.ImageOptionListener {
    public RecyclerView optionsList;
    public RelativeLayout removeImageLayout;
    public ProfilePicOptionAdapter.ImageOptionListener listener;
    /**
     * Holds Gallery then Camera, which with the horizontal layout manager is their order from the
     * start of the row.
     */
    public List<ImageUploadOptionModel> options;
    public RemoveListener removeListener;
    public boolean showRemoveOption;

    /**
     * All configuration goes through the public fields, not the bundle.
     */
    public static ProfilePicBottomSheet newInstance() {
        Bundle args = new Bundle();
        ProfilePicBottomSheet fragment = new ProfilePicBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onOptionSelected(ImageUploadOptionModel option) {
        // The selection is forwarded only when a listener is set; otherwise it is dropped.
        if (listener != null) {
            listener.onOptionSelected(option);
        }
    }
 
    /**
     * Invoked by a click on the remove row, which is only wired up when showRemoveOption is true.
     */
    public interface RemoveListener {
        void onRemove();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is rebuilt on each view creation, so anything added to options beforehand is
        // replaced.
        options = new ArrayList<>();
        // The last constructor argument is the identifier a listener sees on the selected option:
        // 100 here, 200 for Camera.
        options.add(new ImageUploadOptionModel(R.drawable.ic_gallery, "Gallery", false, 100));
        options.add(new ImageUploadOptionModel(R.drawable.ic_camera_dark, "Camera", false, 200));

        View rootview = inflater.inflate(R.layout.profile_image_upload_bottomsheet, container, false);
        optionsList = (RecyclerView) rootview.findViewById(R.id.image_options_list_recyclerview_bottomsheet);
        removeImageLayout = (RelativeLayout) rootview.findViewById(R.id.removeImage);
        // showRemoveOption is read only here, so it must be set before the sheet is shown.
        if (showRemoveOption) {
            // removeListener is called without a null check, so it must be set whenever
            // showRemoveOption is true.
            removeImageLayout.setOnClickListener(v -> removeListener.onRemove());
        } else {
            // GONE removes the row from layout as well as from view, so it takes no space.
            removeImageLayout.setVisibility(View.GONE);
        }
        // The adapter receives the same list object that options holds.
        ProfilePicOptionAdapter adapter = new ProfilePicOptionAdapter(options);
        // The adapter reports back to this sheet, which passes the choice on to listener.
        adapter.listener = this;
        // Not reversed, so the first option sits at the start of the row.
        optionsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        optionsList.setAdapter(adapter);
        return rootview;
    }

}
