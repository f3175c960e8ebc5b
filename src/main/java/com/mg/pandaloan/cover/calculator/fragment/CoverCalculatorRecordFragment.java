/*
 * Lists the saved calculation records and opens one on the detail screen when it is tapped. On its
 * first view it builds the list, an adapter over dataList and an EmptyLayout around the list, then
 * creates a CoverCalculatorPresenter, subscribes to EventBus and asks for the records. The
 * presenter answers through showRecordInfo, which posts to the main thread, refills dataList in
 * place and switches EmptyLayout between empty and content. A RefreshEvent or the error button
 * repeats the load, and onDestroy drops both the subscription and any pending posts.
 */
package com.mg.pandaloan.cover.calculator.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.develop.baselibrary.widget.EmptyLayout;
import com.develop.baselibrary.widget.recycle.BaseRecyclerAdapter;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseFragment;
import com.mg.pandaloan.cover.adapter.CoverCalculationRecordListAdapter;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.event.RefreshEvent;
import com.mg.pandaloan.util.ViewGT;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测算记录tab：已保存的计算记录，点击查看明细
 */
public class CoverCalculatorRecordFragment extends BaseFragment implements CoverCalculatorContract.View,
        BaseRecyclerAdapter.OnItemClickListener {

    private CoverCalculatorContract.Presenter mPresenter;
    private TextView tvTitle;
    private RecyclerView rvRecord;
    private EmptyLayout emptyLayout;
    private CoverCalculationRecordListAdapter adapter;
    /**
     * The adapter is given this same object; showRecordInfo only clears and refills it and then
     * calls notifyDataSetChanged, and onItemClick reads positions from it.
     */
    private List<CalculatorRecord> dataList;
    /**
     * It is bound to the main looper, so a runnable posted from any thread runs on the UI thread.
     * onDestroy clears any that are still pending.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused when the tab host recreates it.
        if (rootView == null) {
            // It is inflated with no parent and kept in rootView, so the list, adapter and
            // presenter are built once per fragment instance.
            rootView = inflater.inflate(R.layout.fragment_cover_calculator_record, null);
            initView(rootView);
            initData();
        }
        // A reused rootView may still be attached to the previous container, and a view with a
        // parent cannot be added to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        rvRecord = view.findViewById(R.id.rvRecord);
        rvRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecord.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dataList = new ArrayList<>();
        adapter = new CoverCalculationRecordListAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(this);
        rvRecord.setAdapter(adapter);

        // The EmptyLayout wraps rvRecord and swaps it for loading, empty or error states. The
        // empty state has no button, so only the error state offers a retry.
        emptyLayout = new EmptyLayout(getActivity(), rvRecord);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.ic_def_empty);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is assigned in initData, which runs right after initView, so it is
                // set before any click can arrive.
                mPresenter.loadRecord();
            }
        });
    }

    protected void initData() {
        tvTitle.setText(UserManager.ins().getCalculatorRecordName());
        // This runs only with the first inflation, so the presenter is created and the EventBus
        // subscription taken once per fragment. That matches the single unregister in onDestroy;
        // EventBus rejects a second register of the same subscriber.
        mPresenter = new CoverCalculatorPresenter(this);
        // Saving or deleting a record on the detail page posts a RefreshEvent.
        EventBus.getDefault().register(this);
        mPresenter.loadRecord();
    }

    @Override
    public void setPresenter(CoverCalculatorContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showRecordInfo(final List<CalculatorRecord> data) {
        // Called on the presenter's worker thread: the list is changed on the main thread.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the fragment has been removed. The data is then dropped
                // and no views are touched.
                if (!isAdded()) {
                    return;
                }
                dataList.clear();
                // A null list is shown the same way as an empty one: null leaves dataList with
                // size 0, which leads to showEmptyView.
                if (data != null) {
                    dataList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                if (dataList.isEmpty()) {
                    showEmptyView();
                } else {
                    showContent();
                }
            }
        });
    }

    @Override
    public void showErrorView(int errorResId, String errMsg) {
        emptyLayout.showError();
    }

    @Override
    public void showEmptyView() {
        emptyLayout.showEmpty();
    }

    @Override
    public void showLoading() {
        emptyLayout.showLoading();
    }

    @Override
    public void showContent() {
        emptyLayout.showContent();
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // Positions outside dataList are ignored instead of throwing.
        if (position >= 0 && position < dataList.size()) {
            ViewGT.gotoCalculationDetailActivity(getActivity(), dataList.get(position), false);
        }
    }

    /**
     * The event is delivered on the main thread whatever thread posted it, so the load starts
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        mPresenter.loadRecord();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is kept until onDestroy rather than onDestroyView because the kept
        // rootView can be shown again after a view destroy and should still refresh.
        EventBus.getDefault().unregister(this);
        // Drops any showRecordInfo runnable that has not run yet.
        mUIHandler.removeCallbacksAndMessages(null);
    }
}
