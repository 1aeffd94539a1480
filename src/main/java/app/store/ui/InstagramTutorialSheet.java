/*
 * A bottom sheet showing the Instagram tutorial layout. Its "Got it" button dismisses the sheet,
 * and its "don't show" checkbox saves its state right away.
 */
package app.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

public class InstagramTutorialSheet extends BottomSheetDialogFragment {
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments().getString("string");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.layout_instagram_tutorial, container, false);
		CustomFontButton btnGotIt = view.findViewById(R.id.btnGotIt);
		CheckBox cbDontShow = view.findViewById(R.id.cbDontShow);
		
		cbDontShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppPreferences appPreferences = AppPreferences.getInstance(getContext());
				// Stores 1 when checked and 0 when unchecked under INSTAGRAM_TUTORIAL_VIEWED on
				// every click, so unticking before closing undoes the choice.
				int flag = ((CompoundButton) v).isChecked() ? 1 : 0;
				UiUtils.saveIntPreference(appPreferences.preferences, "INSTAGRAM_TUTORIAL_VIEWED", flag);
			}
		});
		
		btnGotIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing does not touch the preference; only the checkbox writes it.
				dismiss();
			}
		});
		
		return view;
	}
	
}
