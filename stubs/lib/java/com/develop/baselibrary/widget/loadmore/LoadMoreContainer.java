// Stand-in for the maker's base library (not served): a list container that loads more pages.
package com.develop.baselibrary.widget.loadmore;

public interface LoadMoreContainer {
    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
