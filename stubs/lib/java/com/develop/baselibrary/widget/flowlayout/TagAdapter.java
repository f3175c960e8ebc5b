// Stand-in for the maker's base library (not served): makes a TagFlowLayout's tag views from a
// list and names the one to show as chosen.
package com.develop.baselibrary.widget.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> items;
    /** The position shown as chosen when a layout takes this adapter; -1 for none. */
    int chosen = -1;
    /** The layout showing this adapter, once set. */
    TagFlowLayout host;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Chooses the tag at position; the layout showing this adapter marks it at once. */
    public void setSelectedList(int position) {
        chosen = position;
        if (host != null) {
            host.choose(position);
        }
    }
}
