/*
 * Bottom sheet whose one control is a KYC button. Tapping it runs
 * EnableMoneyTransferClickListener, which opens the money-transfer screen in KYC mode and
 * dismisses this sheet. Once the view is inflated, the button's background gets a 1 px grey
 * outline.
 */
package app.inventory.widgets;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

public class KycSliderDialogFragment extends BottomSheetDialogFragment {
    public static final int NONE = 0;

    public CustomTextView kycButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_kyc_slider_dialog, container, false);
        // The stroke step below casts the button background to GradientDrawable, so the layout
        // must give provideKYCButton a shape background; any other drawable type throws
        // ClassCastException.
        kycButton = view.findViewById(R.id.provideKYCButton);
        // The listener holds this fragment so it can reach the host activity and dismiss the sheet
        // after launching.
        kycButton.setOnClickListener(new EnableMoneyTransferClickListener(this));


        // The button's background is a shape drawable
        final GradientDrawable drawable = (GradientDrawable) kycButton
                .getBackground();

        // Give it a 1px grey stroke
        drawable.setStroke(1, getActivity().getResources().getColor(R.color.grey_shade_7));

        return view;
    }

}
