/*
 * Shows the loan product list filtered by guarantee type, amount range, term and sort order, with
 * pull-to-refresh and load-more paging. The four filter ids live in fields. EventBus events
 * carrying a new filter choice update them, log a statistics event and reload page one through the
 * presenter. The presenter calls back into the View methods: option lists are cached for the
 * filter popups, a first page replaces dataList, and a further page is appended and advances
 * pageNumber. The root view is inflated once and reused when the view is recreated, so initView
 * and initData run only the first time.
 */
package com.mg.pandaloan.modular.optional;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.develop.baselibrary.widget.EmptyLayout;
import com.develop.baselibrary.widget.loadmore.LoadMoreContainer;
import com.develop.baselibrary.widget.loadmore.LoadMoreHandler;
import com.develop.baselibrary.widget.loadmore.LoadMoreRecycleViewContainer;
import com.develop.baselibrary.widget.recycle.BaseRecyclerAdapter;
import com.develop.baselibrary.widget.recycle.WrapRecyclerView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseFragment;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.event.ConditionChangedEvent;
import com.mg.pandaloan.event.OrderByChangedEvent;
import com.mg.pandaloan.event.TargetChangedEvent;
import com.mg.pandaloan.modular.optional.filter.LoanConditionWindow;
import com.mg.pandaloan.modular.optional.filter.LoanTargetWindow;
import com.mg.pandaloan.modular.optional.filter.OrderByPopWindow;
import com.mg.pandaloan.server.bean.LoanBean;
import com.mg.pandaloan.server.bean.LoanGuaranteeBean;
import com.mg.pandaloan.server.bean.LoanOrderByBean;
import com.mg.pandaloan.server.bean.LoanRangeBean;
import com.mg.pandaloan.server.bean.LoanTermBean;
import com.mg.pandaloan.ui.adapter.LoanListAdapter;
import com.mg.pandaloan.util.PhoneInfoUtil;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click handler for the filter tabs, the pull-to-refresh handler, the load-more
 * handler, the presenter's view and the list item click listener all at once.
 */
public class OptionalFragment extends BaseFragment implements View.OnClickListener,
        PtrHandler, LoadMoreHandler, OptionalContract.View,
        BaseRecyclerAdapter.OnItemClickListener {
    private WrapRecyclerView wrvProdcuts;
    private TextView tvTitle, tvLoanCondition, tvLoanTarget, tvOrderBy;
    private PtrClassicFrameLayout refresh_layout;
    private LoadMoreRecycleViewContainer load_more;
    private EmptyLayout emptyLayout;
    private View rootView;
    private View vLoanFilter;
    /**
     * Created in initData rather than through setPresenter, which is empty, so it stays null until
     * the first onCreateView.
     */
    OptionalContract.Presenter mPresenter;
    private LoanListAdapter adapter;//借款列表适配器
    private List<LoanBean> dataList;//借款数据
    /**
     * The four filter ids start at 0 and keep that value until an event sets them, so the first
     * query sends 0 for each of them.
     */
    private int selectOrderId;//排序ID
    private OrderByPopWindow orderByPopWindow = null;//排序菜单
    private LoanConditionWindow loanConditionWindow = null;
    private LoanTargetWindow loanTargetWindow = null;
    private int guaranteeId;//抵押物(保证类型)ID
    private int loanAmountRangeId;//借款额度id
    private int termId;//借款周期id
    private RelativeLayout rlTip;//提示栏
    private ImageView ivCloseTip;
    /**
     * Last page successfully shown. Every fresh query resets it to 1, and only a successful
     * further page increments it.
     */
    private int pageNumber = 1;
    /**
     * The four option lists stay null until getLoanOptionalInfo succeeds. onClick treats null as
     * "not loaded" and asks for the options again instead of opening a popup.
     */
    private List<LoanGuaranteeBean> guaranteeBeanList;//抵押物(担保类型)信息
    private List<LoanRangeBean> rangeBeanList;//借款额度信息
    private List<LoanTermBean> termBeanList;//借款周期信息
    private List<LoanOrderByBean> orderByBeanList;//排序信息

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscription to the fragment's
        // lifetime, not to its view's.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The first creation inflates and initializes. On later calls the cached view is reused,
        // and only a pull-to-refresh that was left running is finished.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_optiona, null);
            initView(rootView, savedInstanceState);
            initData();
        } else {
            refresh_layout.refreshComplete();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void initView(View view, Bundle savedInstanceState) {
        rootView = view;
        tvTitle = view.findViewById(R.id.tvTitle);
        tvLoanCondition = view.findViewById(R.id.tvLoanCondition);
        tvLoanTarget = view.findViewById(R.id.tvLoanTarget);
        tvOrderBy = view.findViewById(R.id.tvOrderBy);
        rlTip = view.findViewById(R.id.rlTip);
        ivCloseTip = view.findViewById(R.id.ivCloseTip);
        vLoanFilter = view.findViewById(R.id.vLoanFilter);
        tvLoanCondition.setOnClickListener(this);
        tvLoanTarget.setOnClickListener(this);
        tvOrderBy.setOnClickListener(this);
        ivCloseTip.setOnClickListener(this);

        /**
         初始化刷新的控件
         */
        refresh_layout = rootView.findViewById(R.id.refresh_layout);
        // Stops horizontal drags inside the list from starting a pull-to-refresh.
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);

        load_more = rootView.findViewById(R.id.load_more);
        wrvProdcuts = view.findViewById(R.id.wrvProdcuts);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        wrvProdcuts.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The load-more footer is hidden and automatic loading at the list end is turned off.
        load_more.useDefaultFooter(View.GONE);
        load_more.setAutoLoadMore(false);
        load_more.setLoadMoreHandler(this);

        /**
         * 多种状态的 View 的切换
         */
        emptyLayout = new EmptyLayout(getActivity(), refresh_layout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.ic_def_empty);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying after an error reissues the first-page query with whatever filter ids
                // are currently set.
                pageNumber = 1;
                queryBySelect();
            }
        });

        /**
         * 设置适配器
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrvProdcuts.setLayoutManager(layoutManager);
        // The adapter keeps this same list. It is only changed in place with clear and addAll
        // followed by notifyDataSetChanged, so it must not be reassigned.
        dataList = new ArrayList<>();
        adapter = new LoanListAdapter(getActivity(), dataList);
        wrvProdcuts.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    protected void initData() {
        /**
         初始化并且获取筛选的参数(查询条件参数)
         */
        mPresenter = new OptionalPresenter(this);
        mPresenter.start();

        tvTitle.setText(UserManager.ins().getOptioncalName());

        /**
         获取定制化List
         */
        queryBySelect();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached rootView here lets the next onCreateView attach it to a new
        // container.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * 根据抵押品类型、借款额度、借款周期、排序 从第一页获取定制化列表，每页10个数据
     */
    private void queryBySelect() {
        // Any change of filter must restart paging, so the page is forced back to 1 before
        // loading.
        pageNumber = 1;
        mPresenter.loadProductsInfo(guaranteeId, loanAmountRangeId, termId,
                selectOrderId, pageNumber, AppKey.PAGE_SIZE);
    }

    /**
     * Each filter event updates only its own ids. The others keep their earlier values, so the
     * choices combine in the next query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionChangedEvent(ConditionChangedEvent event) {
        guaranteeId = event.getGuaranteeId();
        HashMap<String, String> params = new HashMap<>();
        params.put("_class_name", event.getName());
        StatisticsUtil.addEventWithParam(AppKey.EVENT_FILTER_OWN, params);
        queryBySelect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetChangedEvent(TargetChangedEvent event) {
        // A single target event carries both the term and the amount range, so both ids change
        // together.
        termId = event.getTermId();
        loanAmountRangeId = event.getAmountRangeId();
        HashMap<String, String> params = new HashMap<>();
        params.put("_periods", event.getTermInfo());
        params.put("_amount", event.getAmountRangeInfo());
        StatisticsUtil.addEventWithParam(AppKey.EVENT_FILTER_WILL, params);
        queryBySelect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderByChangedEvent(OrderByChangedEvent event) {
        selectOrderId = event.getOrderById();
        HashMap<String, String> params = new HashMap<>();
        params.put("_by_sort", event.getInfo());
        StatisticsUtil.addEventWithParam(AppKey.EVENT_FILTER_SORT, params);
        queryBySelect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // If the options for a tab are not loaded yet, a tap only refetches them, and the user has
        // to tap again once they arrive.
        switch (view.getId()) {
            case R.id.ivCloseTip://关闭提示
                StatisticsUtil.addEvent(AppKey.EVENT_TIP_CLOSE);
                rlTip.setVisibility(View.GONE);
                break;
            case R.id.tvLoanCondition://展示抵押品的页面
                if (guaranteeBeanList == null) {
                    mPresenter.start();//获取筛选相关参数
                } else {
                    showLoanConditionPopupWindow(guaranteeBeanList);
                }
                break;
            case R.id.tvLoanTarget://展示借款额度和周期选择
                if (rangeBeanList == null || termBeanList == null) {
                    mPresenter.start();//获取筛选相关参数
                } else {
                    showLoanTargetPopupWindow(rangeBeanList, termBeanList);
                }
                break;
            case R.id.tvOrderBy://显示排序的view
                if (orderByBeanList == null) {
                    mPresenter.start();//获取筛选相关参数
                } else {
                    showOrderByPopupWindow(orderByBeanList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh may only start when wrvProdcuts is scrolled to its top, which is checked
        // against the list rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, wrvProdcuts, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // refresh differs from loadProductsInfo only in not showing the loading overlay, so the
        // pull header is the only indicator.
        pageNumber = 1;
        mPresenter.refresh(guaranteeId, loanAmountRangeId, termId, selectOrderId, pageNumber, AppKey.PAGE_SIZE);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        StatisticsUtil.addEvent(AppKey.EVENT_LOAN_MORE);
        // Asks for the page after the last one shown, without changing pageNumber here. For
        // example, after page 1 this asks for 2. Only a successful reply moves pageNumber to 2,
        // and a failure lets the next attempt ask for 2 again.
        mPresenter.loadMoreProductsInfo(guaranteeId, loanAmountRangeId, termId,
                selectOrderId, pageNumber + 1, AppKey.PAGE_SIZE);
    }

    /**
     * Left empty because initData assigns mPresenter directly.
     */
    @Override
    public void setPresenter(OptionalContract.Presenter presenter) {

    }

    @Override
    public void setGuaranteeInfo(List<LoanGuaranteeBean> datas) {
        // The option setters only cache the lists. The popups are built from them on the first tap
        // of each tab.
        guaranteeBeanList = datas;
    }

    @Override
    public void setAmountRangesInfo(List<LoanRangeBean> datas) {
        rangeBeanList = datas;
    }

    @Override
    public void setTermsInfo(List<LoanTermBean> datas) {
        termBeanList = datas;
    }

    @Override
    public void setOrderByInfo(List<LoanOrderByBean> datas) {
        orderByBeanList = datas;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // The position indexes dataList directly. A non-null item is logged by title and opens the
        // detail web page with its url, id as text and title.
        LoanBean loanBean = dataList.get(position);
        if (loanBean != null) {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("_product_name", loanBean.getTitle());
            StatisticsUtil.addEventWithParam(AppKey.EVENT_LOAD_LOAN, parms);
            ViewGT.gotoProductDetailWebActivity(getActivity(), loanBean.getUrl(),
                    String.valueOf(loanBean.getId()), loanBean.getTitle(), false);
        }
    }

    /**
     * 显示本人所有状况
     */
    private void showLoanConditionPopupWindow(List<LoanGuaranteeBean> datas) {
        // The window is built once, with the lists present at the first tap, and is reused
        // afterwards. Its margin places it just under the filter bar: screen y of vLoanFilter plus
        // its height minus the status bar height. For example, 300 + 120 - 60 gives 360.
        if (loanConditionWindow == null) {
            loanConditionWindow = new LoanConditionWindow(getActivity(), datas);
            int[] location = new int[2];
            vLoanFilter.getLocationOnScreen(location);
            loanConditionWindow.setMargin(location[1] + vLoanFilter.getHeight()
                    - PhoneInfoUtil.getStatusBarHeight(getActivity()));
        }
        loanConditionWindow.show(tvLoanCondition);
    }

    /**
     * 显示借款目标
     */
    private void showLoanTargetPopupWindow(List<LoanRangeBean> rangeBeanList, List<LoanTermBean> termBeanList) {
        // Built once, like the condition window, from the range and term lists present at the
        // first tap, with the same margin under the filter bar.
        if (loanTargetWindow == null) {
            loanTargetWindow = new LoanTargetWindow(getActivity(), rangeBeanList, termBeanList);
            int[] location = new int[2];
            vLoanFilter.getLocationOnScreen(location);
            loanTargetWindow.setMargin(location[1] + vLoanFilter.getHeight()
                    - PhoneInfoUtil.getStatusBarHeight(getActivity()));
        }
        loanTargetWindow.show(tvLoanTarget);
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计打开页面
        StatisticsUtil.addEvent(AppKey.EVENT_LOAN);
    }

    /**
     * 排序菜单
     */
    private void showOrderByPopupWindow(List<LoanOrderByBean> datas) {
        // Built once from the sort options present at the first tap, using the same under-the-bar
        // margin.
        if (orderByPopWindow == null) {
            orderByPopWindow = new OrderByPopWindow(getActivity(), datas);
            int[] location = new int[2];
            vLoanFilter.getLocationOnScreen(location);
            orderByPopWindow.setMargin(location[1] + vLoanFilter.getHeight()
                    - PhoneInfoUtil.getStatusBarHeight(getActivity()));
        }
        orderByPopWindow.show(tvOrderBy);
    }

    @Override
    public void showProductsInfo(List<LoanBean> datas) {
        // Ends any pull-to-refresh, because this method receives both refresh and first-load
        // results.
        refresh_layout.refreshComplete();
        // On the first page the second argument of loadMoreFinish tells whether more pages remain,
        // and fewer than 5 items counts as none. For example, 3 items disables load-more and 5
        // items enables it.
        if (datas.size() < 5) {
            load_more.loadMoreFinish(true, false);
        } else {
            load_more.loadMoreFinish(true, true);
        }
        dataList.clear();
        dataList.addAll(datas);
        adapter.notifyDataSetChanged();
        // The presenter calls showContent before this method, so an empty page switches back to
        // the empty view here.
        if (dataList.size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void showMoreProductsInfo(List<LoanBean> datas) {
        //网络访问失败
        if (datas == null) {
            // The footer stays on "load more", so the failed page can be asked for again.
            load_more.loadMoreFinish(false, true);
        } else {
            // pageNumber advances only when the page actually arrives, keeping onLoadMore's
            // pageNumber + 1 correct.
            pageNumber++;
            // A page shorter than PAGE_SIZE is taken as the last one. For example, with a page
            // size of 10, a page of 7 items stops further loading.
            if (datas.size() < AppKey.PAGE_SIZE) {
                load_more.loadMoreFinish(false, false);
            } else {
                load_more.loadMoreFinish(false, true);
            }
            dataList.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently added to an activity.
        return isAdded();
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
    public void showEmptyView() {
        emptyLayout.showEmpty();
    }

    @Override
    public void showErrorView(int errCode, String errorMessage) {
        // The code and message are ignored. The generic error view appears, and its button reruns
        // the first-page query set up in initView.
        emptyLayout.showError();
    }
}
