// Stand-in for the maker's base library (not served): a FlowLayout of the views its TagAdapter
// gives, one of them chosen (shown with View.setSelected). A tap on a tag chooses it, a tap on
// the chosen tag clears the choice; either way the listener hears the chosen positions.
package com.develop.baselibrary.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    /** The chosen tag, -1 for none. */
    private int chosen = -1;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every caller passes 1, which is the only choice this layout offers: one tag at a time. */
    public void setMaxSelectCount(int count) {
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.host = this;
        removeAllViews();
        for (int i = 0; i < adapter.items.size(); i++) {
            View tag = adapter.getView(this, i, adapter.items.get(i));
            final int position = i;
            tag.setOnClickListener(v -> {
                choose(position == chosen ? -1 : position);
                if (listener != null) {
                    listener.onSelected(getSelectedList());
                }
            });
            addView(tag);
        }
        choose(adapter.chosen);
    }

    /** Marks the tag at position as the chosen one (-1: none). */
    void choose(int position) {
        chosen = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** The chosen position, or an empty set when none is chosen. */
    public Set<Integer> getSelectedList() {
        Set<Integer> out = new HashSet<>();
        if (chosen >= 0) {
            out.add(chosen);
        }
        return out;
    }
}
