// Stand-in for the maker's base library (not served): a layout around a WrapRecyclerView that adds
// a load-more footer row to it; a tap on the footer asks its LoadMoreHandler for the next page.
package com.develop.baselibrary.widget.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.develop.baselibrary.widget.recycle.WrapRecyclerView;

public class LoadMoreRecycleViewContainer extends FrameLayout implements LoadMoreContainer {
    private TextView footer;
    private LoadMoreHandler handler;
    private boolean hasMore = true;
    private boolean loading;

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private WrapRecyclerView list() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof WrapRecyclerView) {
                return (WrapRecyclerView) getChildAt(i);
            }
        }
        return null;
    }

    /** Adds the footer row ("加载更多" / "没有更多了") to the list, with the given visibility. */
    public void useDefaultFooter(int visibility) {
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setText("加载更多");
        footer.setVisibility(visibility);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(v -> loadMore());
        list().addFootView(footer);
    }

    private void loadMore() {
        if (!hasMore || loading || handler == null) {
            return;
        }
        loading = true;
        footer.setText("加载中...");
        handler.onLoadMore(this);
    }

    /** Both callers turn auto load-more off, and it is not offered: only the footer loads more. */
    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    /** Ends a load: the footer becomes a tappable "加载更多" when there is more, else "没有更多了". */
    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
            footer.setText(hasMore ? "加载更多" : "没有更多了");
            footer.setClickable(hasMore);
        }
    }
}
