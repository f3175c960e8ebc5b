// Stand-in for the maker's base library (not served): the texts a VerticalScrollTextView shows.
package com.develop.baselibrary.widget.scrolltext;

import java.util.List;

public abstract class DataSetAdapter<T> {
    private final List<T> mData;

    public DataSetAdapter(List<T> data) {
        mData = data;
    }

    protected abstract String text(T t);

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public String getText(int position) {
        return text(mData.get(position));
    }
}
