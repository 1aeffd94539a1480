/*
 * Bottom sheet that lists Facebook pages in a vertical RecyclerView. The list comes from the
 * fragment's arguments, and the sheet acts as the adapter's selection listener. The host context
 * must implement PageSelectListener, which is captured on attach and cleared on detach. Cancelling
 * the sheet also finishes the host activity.
 */
package app.inventory.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.store.FacebookPagesModel;

import app.ui.adapter.FacebookPageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FacebookPagesSheet extends BottomSheetDialogFragment implements FacebookPageListAdapter.FacebookPageSelectionListener {

    public static final int DEFAULT_VALUE = 0;
    public LinearLayoutManager layoutManager;
    public FacebookPageListAdapter adapter;
    public PageSelectListener listener;
    public RecyclerView pagesList;
    public CustomTextView label;
    public List<FacebookPagesModel> pages;

    /**
     * Callback through which a chosen page's id, name and image reach the host.
     */
    public interface PageSelectListener {
        void onPageSelected(long pageId, String pageName, String pageImage);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException, rather than failing later at selection time.
        if (context instanceof PageSelectListener) {
            this.listener = (PageSelectListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the sheet closes the whole host screen, not just the sheet. The activity may
        // already be gone, hence the null check.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facebook_pages_bottom_sheet_dialog, container, false);
        this.pages = new ArrayList();
        this.pagesList = (RecyclerView) view.findViewById(R.id.rv_facebook_pages);
        this.label = (CustomTextView) view.findViewById(R.id.label_fb_select_page);
        this.label.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        // Arguments must be set and carry a serializable list under "Page List". It replaces the
        // empty list created just above, and that list is what the adapter displays.
        this.pages = (List) getArguments().getSerializable("Page List");
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.pagesList.setLayoutManager(this.layoutManager);
        // This sheet is passed as the adapter's selection listener, so page taps come back here.
        this.adapter = new FacebookPageListAdapter(this.pages, this, getActivity());
        this.pagesList.setAdapter(this.adapter);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops the sheet from holding the host after it leaves.
        this.listener = null;
    }
}
