// Stand-in for the flow layout library's TagAdapter (flowlayout-lib not served): the tags' data, their views, and
// which of them start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike the library's adapter, this one has no onSelected or unSelected hooks for a tag's view.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) preselected.add(position);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (layout != null) layout.showTags();
    }
}
