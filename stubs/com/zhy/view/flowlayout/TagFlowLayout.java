// Stand-in for the flow layout library's TagFlowLayout (flowlayout-lib not served): shows an adapter's tags in rows,
// and a tap checks or unchecks a tag (its view gets the checked state). With the app attribute max_select, at most
// that many stay selected; with 1, a tap moves the selection. The selected positions go to the OnSelectListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new HashSet<>();
    private int maxSelect = -1;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is looked up by name in the app's resources, so max_select takes effect
        // only if the app declares it; otherwise maxSelect stays -1 and every tap checks a tag
        // with no limit. The library declares max_select itself.
        int maxSelectAttr = context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (attrs != null && maxSelectAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{maxSelectAttr});
            maxSelect = a.getInt(0, -1);
            a.recycle();
        }
    }

    /**
     * The library's view also offers getSelectedList, setMaxSelectCount and an OnTagClickListener;
     * in this stub only this listener reports the selection.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        selected.clear();
        TagAdapter<Object> tags = (TagAdapter<Object>) adapter;
        for (int i = 0; i < tags.getCount(); i++) {
            View tag = tags.getView(this, i, tags.getItem(i));
            TagView tagView = new TagView(getContext());
            MarginLayoutParams params = tag.getLayoutParams() instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) tag.getLayoutParams())
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(tag.getLayoutParams() == null
                    ? LayoutParams.WRAP_CONTENT : tag.getLayoutParams().width, LayoutParams.WRAP_CONTENT));
            addView(tagView, params);
            if (tags.preselected.contains(i)) {
                selected.add(i);
                tagView.setChecked(true);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle((TagView) v, position);
                }
            });
        }
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelect == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
            tagView.setChecked(true);
            selected.add(position);
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        } else {
            tagView.setChecked(true);
            selected.add(position);
        }
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }

    static class TagView extends FrameLayout implements Checkable {
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(state, CHECKED_STATE);
            return state;
        }
    }
}
