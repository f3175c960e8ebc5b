// Stand-in for the maker's base library (not served): asked for the next page.
package com.develop.baselibrary.widget.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
