// Stand-in for the horizontal list view library (hlistview not served): the adapter view its HListView is, with its
// own item click callback.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

public abstract class AdapterView<T extends Adapter> extends android.widget.AdapterView<T> {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) return super.performItemClick(view, position, id);
        // With a listener set, this skips the click sound and accessibility event that the
        // library's performItemClick also sends.
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
