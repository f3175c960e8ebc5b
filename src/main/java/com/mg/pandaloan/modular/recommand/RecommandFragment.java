/*
 * Builds the recommendation home screen: a pull-to-refresh list of loans with a header of banners,
 * tools and advertisements, a footer link, and a rank button in the title bar. The inflated root
 * is cached, so initView and initData run once per fragment instance; RecommandPresenter then
 * pushes data back through the show methods, which fill the header and the shared dataList.
 * Pull-to-refresh, the error-state button and the first load all request page 1. EmptyLayout
 * switches between loading, content, empty and error states. onDestroy cancels the presenter's
 * requests and drops it.
 */
package com.mg.pandaloan.modular.recommand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.develop.baselibrary.widget.EmptyLayout;
import com.develop.baselibrary.widget.recycle.BaseRecyclerAdapter;
import com.develop.baselibrary.widget.recycle.WrapRecyclerView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.google.gson.internal.$Gson$Preconditions;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseFragment;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.event.GoOptionalEvent;
import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.server.bean.AdvertisementBean;
import com.mg.pandaloan.server.bean.BannerBean;
import com.mg.pandaloan.server.bean.LoanBannerBean;
import com.mg.pandaloan.server.bean.LoanBean;
import com.mg.pandaloan.server.bean.LoanCarouselInfoBean;
import com.mg.pandaloan.server.bean.LoanToolBean;
import com.mg.pandaloan.server.bean.RankBean;
import com.mg.pandaloan.ui.adapter.LoanListAdapter;
import com.mg.pandaloan.util.ImageLoader;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommandFragment extends BaseFragment implements View.OnClickListener,
        PtrHandler,
                                                                                RecommandContract.View, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Set twice during initData, once by setPresenter from the presenter's constructor and again
     * by the assignment there; it is null after onDestroy.
     */
    private RecommandContract.Presenter mPresenter;
    private ImageButton ivBank;
    private TextView tvTitle;
    private PtrClassicFrameLayout refresh_layout;
    private WrapRecyclerView wrvRecommandProdcuts;
    private LoanListAdapter recommandListAdapter;
    private List<LoanBean> dataList;
    private RecommandHeadView headView;
    /**
     * Every load path shown resets this to 1 before calling the presenter, so only the first page
     * is ever requested here.
     */
    private int pageNumber = 1;
    /**
     * Stays null until setRankData receives data, and until then a click on ivBank does nothing.
     */
    private RankBean rankData;
    private EmptyLayout emptyLayout;
    /**
     * Kept after onDestroyView so that re-creating the view reuses the same tree, adapter and
     * loaded data.
     */
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommand, null);
            initView(rootView, savedInstanceState);
            initData();
        } else {
            // When the cached view is reused, any refresh still in progress is ended, so its
            // header is not left showing.
            refresh_layout.refreshComplete();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    protected void initView(View view, Bundle savedInstanceState) {
        ivBank = view.findViewById(R.id.ivBank);
        ivBank.setOnClickListener(this);

        tvTitle = view.findViewById(R.id.tvTitle);

        // Looked up through rootView rather than view; this works because onCreateView assigns
        // rootView before calling initView with it.
        refresh_layout = rootView.findViewById(R.id.refresh_layout);
        // Horizontal drags do not start a pull-to-refresh.
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);

        wrvRecommandProdcuts = view.findViewById(R.id.wrvRecommandProdcuts);
        wrvRecommandProdcuts.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The EmptyLayout is bound to refresh_layout; the showLoading, showContent, showEmpty and
        // showError calls below switch it between states.
        emptyLayout = new EmptyLayout(getActivity(), refresh_layout);
        emptyLayout.setEmptyButtonShow(true);
        emptyLayout.setEmptyDrawable(R.drawable.ic_def_empty);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Retrying from the error state reloads page 1 through loadRecommandInfo, not
                // refresh.
                pageNumber = 1;
                mPresenter.loadRecommandInfo(pageNumber, AppKey.PAGE_SIZE);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrvRecommandProdcuts.setLayoutManager(layoutManager);

        // showFirstRecommandInfo updates this same list in place and then notifies the adapter,
        // and onItemClick reads items from it by position.
        dataList = new ArrayList<>();
        recommandListAdapter = new LoanListAdapter(getActivity(), dataList);
        recommandListAdapter.setOnItemClickListener(this);

        // Inflated with no parent and cast, so the root of recommand_head_view must be a
        // RecommandHeadView.
        headView = (RecommandHeadView) LayoutInflater.from(getActivity()).inflate(R.layout.recommand_head_view, null);
        wrvRecommandProdcuts.addHeaderView(headView);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.recommand_footer_view_layout, null);
        // Inflating with a null parent drops the layout's own size attributes, so full-width,
        // wrap-height params are set by hand.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                StatisticsUtil.addEvent(AppKey.EVENT_HOT_REWRITE_MORE);
                // Posted on the default EventBus; whichever subscriber handles GoOptionalEvent
                // performs the navigation.
                EventBus.getDefault().post(new GoOptionalEvent());
            }
        });
        wrvRecommandProdcuts.addFootView(footerView);
        wrvRecommandProdcuts.setAdapter(recommandListAdapter);

    }

    protected void initData() {
        mPresenter = new RecommandPresenter(this);
        mPresenter.loadRecommandInfo(pageNumber, AppKey.PAGE_SIZE);
        // The title text comes from UserManager, not from the loaded recommendation data.
        tvTitle.setText(UserManager.ins().getRecommandName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void setPresenter(final RecommandContract.Presenter presenter) {
        // Rejects a null presenter with an exception instead of storing it.
        mPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showTopBanner(final List<BannerBean> bannerBeanList) {
        if (bannerBeanList != null) {
            headView.initBanner(bannerBeanList);
        }
    }

    @Override
    public void showMidderBanner(final LoanBannerBean loanBannerBean, final List<LoanCarouselInfoBean> loanCarouselInfoBeanList) {
        if (loanBannerBean != null && loanCarouselInfoBeanList != null) {
            headView.showLoanBanner(loanBannerBean, loanCarouselInfoBeanList);
        }
    }

    @Override
    public void showLoanTool(final List<LoanToolBean> loanToolBeanList) {
        if (loanToolBeanList != null) {
            headView.showLoanTool(loanToolBeanList);
        }
    }

    @Override
    public void showAdvertisement(final List<AdvertisementBean> advertisementList) {
        if (advertisementList != null) {
            headView.initAdvertisement(advertisementList);
        }
    }

    @Override
    public void showFirstRecommandInfo(final List<LoanBean> datas) {
        // A null list leaves the old items and any running refresh as they are; an empty list
        // clears the items and ends the refresh.
        if (datas != null) {
            refresh_layout.refreshComplete();
            dataList.clear();
            dataList.addAll(datas);
            // The whole list is redrawn because the contents were replaced, not appended.
            recommandListAdapter.notifyDataSetChanged();
        }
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
    public void showErrorView(final int errCode, final String errorMessage) {
        emptyLayout.showError();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(rootView!=null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void setRankData(final RankBean rankData) {
        // A null rank is ignored. Otherwise it is stored even when it has no icon URL, so the
        // button still opens the rank list with the default image.
        if (rankData != null) {
            this.rankData = rankData;
            if (!TextUtils.isEmpty(rankData.getIconUrl())) {
                // iv_rank is passed along with the URL, the first-page image shown in ivBank while
                // the remote icon loads.
                ImageLoader.ins().loadImage(getActivity(), rankData.getIconUrl(), R.drawable.iv_rank, ivBank);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        StatisticsUtil.addEvent(AppKey.EVNET_HOME);
        // Forwards the resume to the header view alongside the home statistics event; onPause
        // forwards the matching pause.
        headView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        headView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests before dropping it; any later use of mPresenter
        // in this instance would fail.
        mPresenter.cancel();
        mPresenter = null;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ivBank:
                if (rankData != null) {
                    StatisticsUtil.addEvent(AppKey.EVNET_HOME_TITLE_R_BTN);
                    // Opens the loan list filtered by the rank's title, select parameter and
                    // parameter value.
                    ListLoanActivity.startByRank(getContext(),  rankData.getTitle(), rankData.getSelectParam(), rankData.getParamValue());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the recycler view rather than the passed content view, so a pull starts only when
        // the list can scroll no further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, wrvRecommandProdcuts, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh always starts again from page 1; showFirstRecommandInfo then replaces the list
        // and ends the refresh.
        pageNumber = 1;
        mPresenter.refresh(pageNumber, AppKey.PAGE_SIZE);
    }



    @Override
    public void onItemClick(View view, int position, long id) {
        // The click position is used directly as an index into dataList.
        LoanBean loanBean = dataList.get(position);
        if (loanBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("_product_name", loanBean.getTitle());
            // Records the home hot-list event with the product title under the key _product_name.
            StatisticsUtil.addEventWithParam(AppKey.EVENT_HOME_HOT, params);
            // Opens the product detail web page with its URL, its id as a string, its title and a
            // false flag.
            ViewGT.gotoProductDetailWebActivity(getActivity(), loanBean.getUrl(), String.valueOf(loanBean.getId()), loanBean.getTitle(), false);
        }
    }
}
