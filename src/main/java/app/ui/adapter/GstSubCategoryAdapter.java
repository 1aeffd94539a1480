/*
 * Bound rows take their checked state from the shared BaseClassificationActivity.gstSubCategorySet
 * and set selectedCount from it, while row clicks edit that set and the count directly. After each
 * bind or click, notifySelectionChanged reports some-or-none to the listener, but only when the
 * listener is a GstSearchDialog. Clicks also call onItemToggled unless suppressCallback is set. In
 * single-select mode a click rebuilds the set to hold just the clicked entry and rebinds every
 * row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.GSTSubCategoryModel;

import app.core.bundle.UiUtils;
import app.order.dialog.GstSearchDialog;
import app.ui.listeners.BaseClassificationActivity;
import app.util.AppPreferences;

import java.util.List;

/**
 * Lists GST sub-categories as single-select radio rows or multi-select check rows; the real
 * selection lives in the static BaseClassificationActivity.gstSubCategorySet, shared beyond this
 * adapter.
 */
public class GstSubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public List<GSTSubCategoryModel> items;
	public Context context;
	public GstSubCategoryListener listener;
	/**
	 * Set from the shared set's size during binds and changed by clicks; notifySelectionChanged
	 * treats anything above zero as "some selected".
	 */
	public int selectedCount;
	public boolean multiSelect;
	/**
	 * When true, clicks still change the selection but onItemToggled is not called.
	 */
	public final boolean suppressCallback;

	public GstSubCategoryAdapter(@NonNull final Context context,
	                             final List<GSTSubCategoryModel> items,
	                             final GstSubCategoryListener listener,
	                             final boolean multiSelect,
	                             final boolean suppressCallback) {
		this.items = items;
		this.context = context;
		this.listener = listener;
		this.multiSelect = multiSelect;
		this.suppressCallback = suppressCallback;
		this.selectedCount = 0;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(context).inflate(R.layout.layout_gst_sub_page_list_item, parent, false);
		return new GstSubCategoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
		final GstSubCategoryViewHolder gstSubCategoryViewHolder = (GstSubCategoryViewHolder) holder;
		final GSTSubCategoryModel gstSubCategoryModel = this.items.get(position);
		gstSubCategoryViewHolder.nameView.setText(gstSubCategoryModel.getGstSubcategoryName());
		// Takes the tax values in the map's iteration order. For example, values 5, 12, 18 give
		// "5-18%", and a single value 5 gives "5%".
		final Long[] gstSlab = gstSubCategoryModel.getGstSlabUpperLimitVsTaxMap().values()
				.toArray(new Long[gstSubCategoryModel.getGstSlabUpperLimitVsTaxMap().size()]);
		// An empty map clears the text whatever the preference says; with one or more values the
		// text is set only when is_gst_mandatory is true and is otherwise left unchanged.
		if (gstSlab.length == 0) {
			gstSubCategoryViewHolder.taxRateView.setText("");
		} else if (gstSlab.length == 1) {
			if (AppPreferences.getInstance(context).preferences.getBoolean("is_gst_mandatory", false)) {
				gstSubCategoryViewHolder.taxRateView.setText(
						UiUtils.newBuilderFromString("").append(gstSlab[0]).append("%").toString());
			}
		} else {
			if (AppPreferences.getInstance(context).preferences.getBoolean("is_gst_mandatory", false)) {
				gstSubCategoryViewHolder.taxRateView.setText(
						UiUtils.newBuilderFromString("").append(gstSlab[0])
								.append("-").append(gstSlab[gstSlab.length - 1]).append("%")
								.toString());
			}
		}

		if (!multiSelect) {
			gstSubCategoryViewHolder.checkBox.setVisibility(View.GONE);
			gstSubCategoryViewHolder.radioButton.setVisibility(View.VISIBLE);
			// Reset first so a reused row does not stay checked; the radio is checked only when
			// the set holds exactly one entry whose name equals this row's name.
			gstSubCategoryViewHolder.radioButton.setChecked(false);
			if (BaseClassificationActivity.gstSubCategorySet.size() == 1 &&
					BaseClassificationActivity.gstSubCategorySet.iterator().next().getGstSubcategoryName()
							.equals(gstSubCategoryModel.getGstSubcategoryName())) {
				gstSubCategoryViewHolder.radioButton.setChecked(true);
				// selectedCount is set from the stored selection, so binding a row again does not
				// change it.
				selectedCount = 1;
			}
		} else {
			gstSubCategoryViewHolder.checkBox.setVisibility(View.VISIBLE);
			gstSubCategoryViewHolder.radioButton.setVisibility(View.GONE);
			// Matching is by sub-category name. Each match sets the count to the whole set's size
			// instead of adding one, so binding rows repeatedly never pushes it past that size.
			gstSubCategoryViewHolder.checkBox.setChecked(false);
			if (BaseClassificationActivity.gstSubCategorySet != null &&
					BaseClassificationActivity.gstSubCategorySet.size() > 0) {
				for (GSTSubCategoryHashSetModel model : BaseClassificationActivity.gstSubCategorySet) {
					if (model.getGstSubcategoryName().equals(gstSubCategoryModel.getGstSubcategoryName())) {
						gstSubCategoryViewHolder.checkBox.setChecked(true);
						selectedCount = BaseClassificationActivity.gstSubCategorySet.size();
					}
				}
			}
		}
		// Runs on every bind, so a GstSearchDialog listener hears some or none each time a row
		// appears.
		notifySelectionChanged();
	}

	public final void notifySelectionChanged() {
		final GstSubCategoryListener listener = this.listener;
		// Listeners of other types never receive onSomeSelected or onNoneSelected from this
		// adapter; a negative count is reported as none.
		if (listener instanceof GstSearchDialog) {
			if (this.selectedCount > 0) {
				listener.onSomeSelected();
			} else if (this.selectedCount == 0 || this.selectedCount < 0) {
				listener.onNoneSelected();
			}
		}
	}

	public interface GstSubCategoryListener {
		void onItemToggled();

		void onNoneSelected();

		void onSomeSelected();
	}

	public class GstSubCategoryViewHolder extends RecyclerView.ViewHolder {

		public CustomTextView nameView, taxRateView;
		public CustomFontRadioButton radioButton;
		public CustomFontCheckBox checkBox;

		public GstSubCategoryViewHolder(@NonNull View itemView) {
			super(itemView);
			checkBox = (CustomFontCheckBox) itemView.findViewById(R.id.gst_sub_selection_checkbox);
			// Both selection widgets are made non-clickable, so taps reach the row's listener,
			// where all selection changes are made.
			checkBox.setClickable(false);
			radioButton = (CustomFontRadioButton) itemView.findViewById(R.id.gst_sub_selection_radiobtn);
			radioButton.setClickable(false);
			nameView = (CustomTextView) itemView.findViewById(R.id.gst_sub_classification_name_textview);
			taxRateView = (CustomTextView) itemView.findViewById(R.id.gst_sub_classification_tax_rate_textview);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Skips clicks on a row without a position, or one whose position is beyond
					// the current list.
					if (getAdapterPosition() != RecyclerView.NO_POSITION) {
						if (items == null ||
								items.size() <= getAdapterPosition()) {
							return;
						}
						final GSTSubCategoryModel gstSubCategoryModel =
								outerAdapter().items.get(getAdapterPosition());
						// Built fresh from the clicked row; in multi-select mode, removal matches
						// this new object against the set's entries rather than using the stored
						// instance.
						final GSTSubCategoryHashSetModel gstSubCategoryHashSetModel =
								new GSTSubCategoryHashSetModel(
										gstSubCategoryModel.getGstCategoryId(),
										gstSubCategoryModel.getGstCategoryName(),
										gstSubCategoryModel.getGstSubcategoryId(),
										gstSubCategoryModel.getGstSubcategoryName(),
										gstSubCategoryModel.getGstSlabUpperLimitVsTaxMap(),
										gstSubCategoryModel.getHsnNumber());

						final GstSubCategoryAdapter adapter = outerAdapter();
						if (adapter.multiSelect) {
							// Whether to add or remove depends on the checkbox's current checked
							// state.
							if (!checkBox.isChecked()) {
								BaseClassificationActivity.gstSubCategorySet.add(gstSubCategoryHashSetModel);
								outerAdapter().selectedCount += 1;
								checkBox.setChecked(true);
							} else {
								selectedCount--;
								BaseClassificationActivity.gstSubCategorySet.remove(gstSubCategoryHashSetModel);
								checkBox.setChecked(false);
							}
						} else {
							// Single-select: every model is unselected, the clicked one is
							// selected, the set is emptied and given only this entry, and
							// subCategoriesLoaded is reset. notifyDataSetChanged then rebinds all
							// rows so just one radio shows checked.
							adapter.selectedCount = 1;
							BaseClassificationActivity.subCategoriesLoaded = false;
							for (GSTSubCategoryModel model : adapter.items) {
								model.setSelected(false);
							}
							gstSubCategoryModel.setSelected(true);
							BaseClassificationActivity.gstSubCategorySet.clear();
							BaseClassificationActivity.gstSubCategorySet.add(gstSubCategoryHashSetModel);
							notifyDataSetChanged();
						}
						notifySelectionChanged();
						// Runs after both modes, following the some-or-none report.
						final GstSubCategoryListener toggleListener = GstSubCategoryAdapter.this.listener;
						if (toggleListener != null && !suppressCallback) {
							toggleListener.onItemToggled();
						}
					}
				}
			});
		}

		/**
		 * Gives the inner holder an explicit handle on its enclosing adapter.
		 */
		final GstSubCategoryAdapter outerAdapter() {
			return GstSubCategoryAdapter.this;
		}

	}
}
