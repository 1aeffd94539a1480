/*
 * RecyclerView adapter that lists state names, shows each with its first letter kept and the rest
 * lower-cased, and reports a tap through StateSelectListener. gstMode is fixed at construction and
 * picks one of two row layouts. Both layouts must contain a CustomTextView with id spinnerText,
 * because the holder looks it up and attaches the click handler to it. All rows share one view
 * type.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import java.util.List;

public class StateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> states;
    public Context context;
    public StateSelectListener listener;
    public final boolean gstMode;

    public StateListAdapter(List<String> states, Context context, StateSelectListener selectListener, boolean gstMode) {
        this.states = states;
        this.context = context;
        this.listener = selectListener;
        this.gstMode = gstMode;
    }

    @Override
    public int getItemCount() {
        // The states list must not be null, since its size is read directly.
        return states.size();
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView label;

        public StateViewHolder(View itemView) {
            super(itemView);
            label = (CustomTextView) itemView.findViewById(R.id.spinnerText);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the displayed text, so a raw entry "KERALA" is
                    // reported as "Kerala".
                    String selectedGst = label.getText().toString();
                    // With no listener set, taps are ignored.
                    if (listener != null){
                        listener.onStateSelected(selectedGst);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each entry must have at least one character, because substring(0, 1) throws on an empty
        // string.
        StateViewHolder stateViewHolder = (StateViewHolder) holder;
        // Keep the first letter, lower-case the rest
        String state = states.get(position).substring(0, 1) + states.get(position).substring(1).toLowerCase();
        stateViewHolder.label.setText(state);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // GST mode uses the available-state row layout; otherwise rows use the plain spinner item
        // layout.
        if (gstMode) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View childView = inflater.inflate(R.layout.gst_available_state_list_item, parent, false);
            return new StateViewHolder(childView);
        }
        else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View childView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
            return new StateViewHolder(childView);
        }
    }

    public interface StateSelectListener {
        void onStateSelected(String state);
    }
}
