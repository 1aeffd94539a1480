/*
 * Renders a state list as three kinds of rows, headers, section titles and selectable state rows,
 * with the model deciding the kind at each position. onCreateViewHolder picks a layout and holder
 * by the type number, and onBindViewHolder asks the model for the type again at the same position
 * and fills the matching holder. Selection is kept as a name in selectedState: a row click writes
 * it and redraws the whole list, and each bind compares the row's text with it to choose the radio
 * drawable and the text colour.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABSelectStatesFromListActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.AvailableStatesListModel;

import app.util.AppUtils;

/**
 * Sectioned list of states with a single selection; row, section and header types come from
 * AvailableStatesListModel.
 */
public class SectionedStateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the item count, each position's type and each row's or section's text; the adapter
     * only reads from it.
     */
    public AvailableStatesListModel states;
    /**
     * Used for colours, drawables and the dp conversion while binding; inflation uses the parent's
     * context instead.
     */
    public Context context;
    public StateSelectionListener listener;
    /**
     * Holds the name of the picked state; an empty string means nothing is picked yet.
     */
    public String selectedState = "";
    /**
     * When set and nothing is picked, the header shows its error view.
     */
    public boolean showEmptyError = false;
    /**
     * Declares no methods, so it serves only as the type of the listener field.
     */
    public interface StateSelectionListener {

    }

    /**
     * selectedState must not be null, because onBindViewHolder calls equals and isEmpty on it.
     */
    public SectionedStateListAdapter(AvailableStatesListModel states,String selectedState,Context context){
        this.states = states;
        this.selectedState = selectedState;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Because the count comes from the model, the model must also answer itemTypeForIndex and
        // itemTextForIndex for every index below it.
        return states.numberOfItems();
    }

    @Override
    public int getItemViewType(int position) {
        // The same number chooses both the holder that gets created and the branch in
        // onBindViewHolder, so the model must report the same type for a position at creation and
        // at binding.
        return states.itemTypeForIndex(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == AvailableStatesListModel.rowType) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            // Rows and sections both take their text from the model, by position and type.
            String name = states.itemTextForIndex(position,AvailableStatesListModel.rowType);
            // The match is by displayed name, so two rows with the same text would both show as
            // picked.
            if(selectedState.equals(name)){
                // Both colour and radio drawable are set in each branch because rows are reused
                // and may still show an older state.
                rowHolder.nameView.setTextColor(context.getResources().getColor(R.color.theme_secondary));
                rowHolder.radioView.setBackground(context.getResources().getDrawable(R.drawable.ab_ic_custom_radiobutton_active));
            }
            else{
                rowHolder.nameView.setTextColor(context.getResources().getColor(R.color.body_text_o1));
                rowHolder.radioView.setBackground(context.getResources().getDrawable(R.drawable.ab_ic_custom_radiobutton_off));
            }
            rowHolder.nameView.setText(name);
        }
        else if(getItemViewType(position) == AvailableStatesListModel.sectionType){
            // The section at position 1 gets no title and takes no space in the list.
            if(position == 1){
                // the section at position 1 is hidden and collapsed to zero height
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.sectionLayout.setVisibility(View.GONE);
                // The height is changed on the existing layout params object, so this also needs
                // the else branch to restore it on reuse.
                sectionViewHolder.sectionLayout.getLayoutParams().height = 0;
            }
            else {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.sectionLayout.setVisibility(View.VISIBLE);
                // Visible sections are 56 dp tall, converted to pixels for this device.
                sectionViewHolder.sectionLayout.getLayoutParams().height = AppUtils.dpToPx(context,56);
                // Only visible sections get their title set; the hidden section at position 1
                // keeps whatever text its layout already had.
                String name = states.itemTextForIndex(position,AvailableStatesListModel.sectionType);
                sectionViewHolder.titleView.setText(name);
            }
        }
        else{
            // Any type that is neither row nor section is handled as the header.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The error only shows once showEmptyError has been set and while no state is picked.
            if(showEmptyError && selectedState.isEmpty()){
                headerViewHolder.errorView.setVisibility(View.VISIBLE);
            }
            else{
                headerViewHolder.errorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This must match the type numbers used in onBindViewHolder, or the casts there fail.
        if(viewType == AvailableStatesListModel.rowType){
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // still passed so the layout params are resolved.
            View view = inflater.inflate(R.layout.layout_statelist_recyclerview_row, parent, false);
            viewHolder = new RowViewHolder(view);
        }
        else if(viewType == AvailableStatesListModel.sectionType){
            View view = inflater.inflate(R.layout.layout_statelist_recyclerview_section, parent, false);
            viewHolder = new SectionViewHolder(view);
        }
        else{
            // Every type other than row or section inflates the header, which matches the header
            // fallback in onBindViewHolder.
            View view = inflater.inflate(R.layout.layout_statelist_recyclerview_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Holds a section's title and its outer layout, whose visibility and height onBindViewHolder
     * switches between hidden and 56 dp.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView titleView;
        public RelativeLayout sectionLayout;
        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView);
            sectionLayout = itemView.findViewById(R.id.parentLayout);
        }
    }

    /**
     * Holds a state's name text and a second text view that acts as the radio indicator through
     * its background drawable.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rowLayout;
        public CustomTextView nameView,radioView;
        public RowViewHolder(View itemView) {
            super(itemView);

            rowLayout = itemView.findViewById(R.id.parentLayout);
            // The click handler reads nameView when the click happens, so it uses the text of
            // whatever state is bound at that time.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until a listener has been assigned.
                    if (listener == null) {
                        return;
                    }
                    // The listener must be an ABSelectStatesFromListActivity; the pick is written
                    // both to the activity and to its adapter, and then the whole list is redrawn
                    // so only one radio shows as on.
                    String name = String.valueOf(nameView.getText());
                    ((ABSelectStatesFromListActivity)listener).selectedState = name;
                    ((ABSelectStatesFromListActivity)listener).adapter.selectedState = name;
                    ((ABSelectStatesFromListActivity)listener).adapter.notifyDataSetChanged();
                }
            });
            // nameView is assigned after the click listener is attached. This works because the
            // listener reads nameView only when a click happens, after the constructor has
            // finished.
            nameView = itemView.findViewById(R.id.buttonView);
            radioView = itemView.findViewById(R.id.customStoreHandleRadioButton);
        }
    }

    /**
     * Holds only the error view, which onBindViewHolder shows or hides on every header bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView errorView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            errorView = itemView.findViewById(R.id.errorView);
        }
    }
}
