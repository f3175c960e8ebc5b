// Stand-in for the maker's base library (not served): takes the content view's place and switches
// between the loading, content, empty and error states. Built in code, no resources of its own.
package com.develop.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EmptyLayout extends FrameLayout {
    private final View content;
    private final View loadingView;
    private final LinearLayout emptyView, errorView;
    private final ImageView emptyImage;
    private final Button emptyButton;
    private OnClickListener errorListener;

    public EmptyLayout(Context context, View content) {
        super(context);
        this.content = content;
        // Steps into the content's slot in its parent, with its layout params, and holds it.
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(this, index, params);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ProgressBar progress = new ProgressBar(context);
        loadingView = progress;
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = column(context);
        emptyImage = new ImageView(context);
        emptyView.addView(emptyImage);
        emptyView.addView(text(context, "暂无数据"));
        emptyButton = button(context, "刷新");
        emptyView.addView(emptyButton);

        errorView = column(context);
        errorView.addView(text(context, "加载失败，请检查网络"));
        errorView.addView(button(context, "重新加载"));
        showContent();
    }

    private LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return column;
    }

    private TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        return tv;
    }

    private Button button(Context context, String s) {
        Button bt = new Button(context);
        bt.setText(s);
        // Both buttons ask for a reload through the error listener.
        bt.setOnClickListener(v -> {
            if (errorListener != null) {
                errorListener.onClick(v);
            }
        });
        return bt;
    }

    private void show(View shown) {
        content.setVisibility(shown == content ? VISIBLE : GONE);
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(content);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void setEmptyDrawable(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setEmptyButtonShow(boolean show) {
        emptyButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setErrorButtonClickListener(OnClickListener listener) {
        errorListener = listener;
    }
}
