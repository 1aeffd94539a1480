package app.v1.variants;

import android.app.Activity;
import android.app.Dialog;

import app.ui.adapter.VariantSelectionAdapter;

/**
 * A Dialog that carries the row a confirm action applies to: the adapter position, the view
 * holder, an index into the adapter's labels, and the host activity used for finishing checks.
 */
public class VariantItemDialog extends Dialog {

    public final int position;
    public final VariantSelectionAdapter.VariantViewHolder holder;
    public final Activity activity;
    public final int index;

    public VariantItemDialog(int position, Activity activity, VariantSelectionAdapter.VariantViewHolder holder, int index) {
        super(activity);
        this.position = position;
        this.activity = activity;
        this.holder = holder;
        this.index = index;
    }
}
