/*
 * Binds a fixed array of names into rows of layout_color_and_size, under each name showing the
 * values recorded for it in existingVariants as a readable list. Each bind seeds a fresh list with
 * those values and attaches a ColorVariantClickListener to the whole row, passing it this adapter,
 * the holder and that list. The listener field is only stored here.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ColorSizeAdapter extends RecyclerView.Adapter {

	public final ColorSizeListener listener;
	/**
	 * Keyed by the exact strings in items; a name with no key gets an empty variants line.
	 */
	public final HashMap<String, ArrayList<String>> existingVariants;
	public final String[] items;

	public ColorSizeAdapter(final ColorSizeListener listener,
	                        final HashMap<String, ArrayList<String>> existingVariants, final String[] items) {
		this.listener = listener;
		this.existingVariants = existingVariants;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return this.items.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View setsView = UiUtils.inflateLayout(
				parent, R.layout.layout_color_and_size, parent, false);
		return new ColorSizeViewHolder(setsView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ColorSizeViewHolder colorSizeHolder = (ColorSizeViewHolder) holder;
		// A new list per bind, so anything done to it through the click listener leaves the stored
		// lists in existingVariants as they are.
		final ArrayList<String> selectedVal = new ArrayList<>();
		colorSizeHolder.nameView.setText(items[position]);
		// With an empty map neither branch runs, so existingVariantsView is not set during this
		// bind.
		if (existingVariants.size() > 0) {
			if (existingVariants.containsKey(items[position])) {
				final ArrayList<String> existVar = existingVariants.get(items[position]);
				selectedVal.addAll(existVar);
				final Pattern pattern = AppUtils.PATTERN;
				String str = "";
				// Joins with commas and a final "and": ["Red","Blue","Green"] gives "Red" at i=0,
				// "Red, Blue" at i=1, then "Red, Blue and Green"; one value gives just that value,
				// and an empty list leaves "".
				for (int i = 0; i < existVar.size(); i++) {
					if (i == 0) {
						str = existVar.get(i);
					} else if (i >= 0 && i < existVar.size() - 1) {
						str += ", " + existVar.get(i);
					} else if (i == existVar.size() - 1) {
						str += " and " + existVar.get(i);
					}
				}
				colorSizeHolder.existingVariantsView.setText(str);
			} else {
				colorSizeHolder.existingVariantsView.setText("");
			}
		}
		// A new listener is set on every bind, replacing the one a reused row held for its earlier
		// position.
		colorSizeHolder.itemView.setOnClickListener(
				new ColorVariantClickListener(ColorSizeAdapter.this,
						colorSizeHolder, selectedVal));
	}

	public class ColorSizeViewHolder extends RecyclerView.ViewHolder {

		public final CustomTextView existingVariantsView;
		public final CustomTextView nameView;

		public ColorSizeViewHolder(final View v) {
			super(v);
			existingVariantsView = v.findViewById(R.id.exisiting_variants);
			nameView = v.findViewById(R.id.name);
		}

	}

	public interface ColorSizeListener {

	}
}
