/*
 * Bottom sheet that shows the strings in its languages field as a vertical RecyclerView list. It
 * passes itself to the adapter as the selection listener and uses a dedicated bottom-sheet dialog
 * theme.
 */
package app.inventory.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.o1.dash101.R;

import app.ui.adapter.LanguageListAdapter;

import java.util.ArrayList;

public class LanguageSelectSheet extends BottomSheetDialogFragment implements LanguageListAdapter.LanguageSelectionListener{

   public RecyclerView languageList;
   /**
    * Being static, this one listener is shared by every instance of the sheet.
    */
   public static LanguageSelectListener languageListener;
   /**
    * Callers fill this list before the view is created. The adapter gets this same list object, so
    * it is what the sheet shows.
    */
   public ArrayList<String> languages = new ArrayList<>();


    public interface LanguageSelectListener {
        void onLanguageSelected(String language);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.layout_select_language_bottom_sheet, container, false);
        languageList = (RecyclerView) rootView.findViewById(R.id.rv_languages);
        // The sheet is handed to the adapter as its LanguageSelectionListener, so taps are
        // reported back here.
        LanguageListAdapter adapter = new LanguageListAdapter(getActivity(), languages, this);
        languageList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        languageList.setAdapter(adapter);
        return rootView;
    }


    @Override
    public int getTheme() {
        // Overriding getTheme makes the dialog use this style instead of the default bottom-sheet
        // theme.
        return R.style.BottomSheetDialogTheme;
    }
}
