/*
 * Shows one screen of loan products in one of two modes chosen at launch: by product type id
 * through start, or by a rank parameter through startByRank. initView finds the views and wires
 * the retry button. initData then reads the extras, builds the presenter, picks the mode's header,
 * footer, background and statistics event, and sends the first request. The presenter reports back
 * through the View callbacks, which switch the EmptyLayout between loading, content, empty and
 * error and replace dataList wholesale. Tapping a row logs an event and opens the product's detail
 * page, and destroying the screen cancels its requests.
 */
package com.mg.pandaloan.modular.listloan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.develop.baselibrary.widget.EmptyLayout;
import com.develop.baselibrary.widget.loadmore.LoadMoreContainer;
import com.develop.baselibrary.widget.loadmore.LoadMoreHandler;
import com.develop.baselibrary.widget.loadmore.LoadMoreRecycleViewContainer;
import com.develop.baselibrary.widget.recycle.BaseRecyclerAdapter;
import com.develop.baselibrary.widget.recycle.WrapRecyclerView;
import com.mg.pandaloan.R;
import com.mg.pandaloan.base.BaseActivity;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.server.bean.LoanBean;
import com.mg.pandaloan.ui.adapter.OtherLoanListAdapter;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListLoanActivity extends BaseActivity implements ListLoanContract.View,View.OnClickListener,
        LoadMoreHandler,BaseRecyclerAdapter.OnItemClickListener{

    //loading
    private EmptyLayout emptyLayout;
    /**
     * Assigned in initData and set to null in onDestroy. The retry listener and onDestroy both use
     * it, so initData must run before either.
     */
    private ListLoanContract.Presenter mPresenter;
    private TextView tvTitle;
    private ImageButton ibBack;
    private WrapRecyclerView wrvRecommandProdcuts;
    private LoadMoreRecycleViewContainer load_more;
    private String title;
    /**
     * Product type from start's extra, 0 when the extra is absent. In type mode, each value from 1
     * to 6 picks a banner and statistics events, and any other value picks neither.
     */
    private int typeId;
    private List<LoanBean> dataList;
    private OtherLoanListAdapter recommandListAdapter;
    /**
     * Set only through start. It makes the back button go to the main screen.
     */
    private boolean isFromPush;
    /**
     * True only for launches through startByRank. It selects the rank request both on the first
     * load and on retry.
     */
    private boolean isFromRank;
    private String selectParam;
    private int paramValue;

    /**
     * Launches type mode. isFromRank stays false because this intent never sets it.
     */
    public static void start(Context context,String title, int typeId,boolean isFromPush) {
        Intent intent = new Intent(context, ListLoanActivity.class);
        intent.putExtra(AppKey.WEB_TITLE,title);
        intent.putExtra("typeId",typeId);
        intent.putExtra(AppKey.IS_FROM_PUSH,isFromPush);
        // A push opens it from the application context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Launches rank mode, passing the parameter name and value straight to the rank request.
     * Unlike start, it adds no new-task flag, so the caller should be an Activity context.
     */
    public static void startByRank(Context context,String title, String selectParam,int paramValue) {
        Intent intent = new Intent(context, ListLoanActivity.class);
        intent.putExtra(AppKey.WEB_TITLE,title);
        intent.putExtra("selectParam",selectParam);
        intent.putExtra("paramValue",paramValue);
        intent.putExtra("isFromRank",true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_list;
    }

    /**
     * Must run before initData, which uses tvTitle, load_more and the recycler found here.
     */
    @Override
    public void initView() {
        ibBack = findViewById(R.id.ibBack);
        tvTitle = findViewById(R.id.tvTitle);
        ibBack.setOnClickListener(this);
        load_more = findViewById(R.id.load_more);
        wrvRecommandProdcuts = findViewById(R.id.wrvRecommandProdcuts);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        wrvRecommandProdcuts.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Load-more is left inert: no visible footer, no automatic loading, and onLoadMore does
        // nothing. The list therefore holds exactly what one response returns.
        load_more.useDefaultFooter(View.GONE);
        load_more.setAutoLoadMore(false);
        load_more.setLoadMoreHandler(this);
        load_more.loadMoreFinish(false,false);

        //loading
        emptyLayout =new EmptyLayout(this, load_more);
        // The EmptyLayout wraps load_more, so the loading, empty and error states cover the list
        // area.
        emptyLayout.setEmptyButtonShow(true);
        emptyLayout.setEmptyDrawable(R.drawable.ic_def_empty);
        // Retry re-sends the same request initData sent, reading the mode fields at click time.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFromRank){
                    mPresenter.getProductsByRank(selectParam,paramValue);
                }else {
                    mPresenter.getProducts(typeId);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        wrvRecommandProdcuts.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        // Missing extras fall back to null strings, 0 ints and false flags. A null or empty title
        // leaves the layout's own title text in place.
        title=getIntent().getStringExtra(AppKey.WEB_TITLE);
        typeId=getIntent().getIntExtra("typeId",0);
        selectParam=getIntent().getStringExtra("selectParam");
        paramValue=getIntent().getIntExtra("paramValue",0);
        isFromRank=getIntent().getBooleanExtra("isFromRank",false);

        isFromPush=getIntent().getBooleanExtra(AppKey.IS_FROM_PUSH,false);

        // The presenter's constructor calls setPresenter, which is empty here, so this assignment
        // is the only place the reference is kept.
        mPresenter = new ListLoanPresenter(this);

        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        // Both branches build a fresh list and an adapter that shares dataList, add the footer
        // before the header, attach the adapter and only then fire the request. A response
        // therefore always finds an adapter in place. The adapter's third argument is true only in
        // rank mode.
        if(isFromRank){//排行榜
            load_more.setBackgroundColor(getResources().getColor(R.color.rankColor));
            dataList = new ArrayList<LoanBean>();
            recommandListAdapter = new OtherLoanListAdapter(this,dataList,true);
            recommandListAdapter.setOnItemClickListener(this);

            View headerView = LayoutInflater.from(this).inflate(R.layout.other_loan_header_type, null);
            View footerView = LayoutInflater.from(this).inflate(R.layout.other_loan_footer_type, null);

            wrvRecommandProdcuts.addFootView(footerView);
            wrvRecommandProdcuts.addHeaderView(headerView);

            wrvRecommandProdcuts.setAdapter(recommandListAdapter);

            mPresenter.getProductsByRank(selectParam,paramValue);
            StatisticsUtil.addEvent(AppKey.EVENT_LOAN_RANK);
        }else {//产品类型
            load_more.setBackgroundColor(getResources().getColor(R.color.listLoanColor));
            dataList =new ArrayList<LoanBean>();
            recommandListAdapter =new OtherLoanListAdapter(this,dataList,false);
            recommandListAdapter.setOnItemClickListener(this);

            View headerView = LayoutInflater.from(this).inflate(R.layout.other_loan_header_rank, null);
            ImageView imageView = headerView.findViewById(R.id.ivHeadbg);
            // For typeId 3, for example, the third banner is shown and its event logged. Ids
            // outside 1 to 6 change neither.
            if(typeId==1){
                StatisticsUtil.addEvent(AppKey.EVENT_LOAN_ZHIMA);
                imageView.setImageResource(R.drawable.iv_banner_1);
            }else if (typeId==2){
                StatisticsUtil.addEvent(AppKey.EVENT_LOAN_GJJ);
                imageView.setImageResource(R.drawable.iv_banner_2);
            }else if (typeId==3){
                StatisticsUtil.addEvent(AppKey.EVENT_LOAN_XYK);
                imageView.setImageResource(R.drawable.iv_banner_3);
            }else if (typeId==4){
                StatisticsUtil.addEvent(AppKey.EVENT_LOAN_SJSH);
                imageView.setImageResource(R.drawable.iv_banner_4);
            }else if (typeId==5){
                StatisticsUtil.addEvent(AppKey.EVENT_LOAN_JSXE);
                imageView.setImageResource(R.drawable.iv_banner_5);
            }else if (typeId==6){
                StatisticsUtil.addEvent(AppKey.EVENT_LOAN_DEFQ);
                imageView.setImageResource(R.drawable.iv_banner_6);
            }
            View footerView = LayoutInflater.from(this).inflate(R.layout.other_loan_footer_rank, null);

            wrvRecommandProdcuts.addFootView(footerView);
            wrvRecommandProdcuts.addHeaderView(headerView);

            wrvRecommandProdcuts.setAdapter(recommandListAdapter);

            mPresenter.getProducts(typeId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Replaces the list rather than appending to it: dataList is cleared, refilled and redrawn. A
     * null list changes nothing.
     */
    @Override
    public void showProductInfo(List<LoanBean> datas) {
        if(datas!=null) {
            // Loads come in batches of 10, so a short batch passes false as the second flag. For
            // example, 7 items give (true, false) and 10 give (true, true).
            if (datas.size() < 10) {//一次加载10条
                load_more.loadMoreFinish(true, false);
            } else {
                load_more.loadMoreFinish(true, true);
            }
            dataList.clear();
            dataList.addAll(datas);
            recommandListAdapter.notifyDataSetChanged();
            // The presenter calls showContent just before this, so an empty response ends on the
            // empty view instead.
            if (dataList.size() == 0) {
                showEmptyView();
            }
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
    public void showErrorView(int errCode, String errorMessage) {
        emptyLayout.showError();
    }

    /**
     * Left empty; the presenter is kept through initData's assignment instead.
     */
    @Override
    public void setPresenter(ListLoanContract.Presenter presenter) {

    }

    /**
     * Finds the row in dataList by the given position. The statistics event follows the same mode
     * and typeId split as initData, with the product title as its one parameter.
     */
    @Override
    public void onItemClick(View view, int position, long id) {
        LoanBean loanBean = dataList.get(position);
        if(loanBean!=null){
            HashMap<String, String> params = new HashMap<>();
            params.put("_product_name", loanBean.getTitle());
            if(isFromRank){
                StatisticsUtil.addEventWithParam(AppKey.EVENT_LOAN_RANK_PRODUCT,params);
            }else {
                if(typeId==1){
                    StatisticsUtil.addEventWithParam(AppKey.EVENT_LOAN_ZHIMA_PRODUCT,params);
                }else if (typeId==2){
                    StatisticsUtil.addEventWithParam(AppKey.EVENT_LOAN_GJJ_PRODUCT,params);
                }else if (typeId==3){
                    StatisticsUtil.addEventWithParam(AppKey.EVENT_LOAN_XYK_PRODUCT,params);
                }else if (typeId==4){
                    StatisticsUtil.addEventWithParam(AppKey.EVENT_LOAN_SJSH_PRODUCT,params);
                }else if (typeId==5){
                    StatisticsUtil.addEventWithParam(AppKey.EVENT_LOAN_JSXE_PRODUCT,params);
                }else if (typeId==6){
                    StatisticsUtil.addEventWithParam(AppKey.EVENT_LOAN_DEFQ_PRODUCT,params);
                }
            }


            // Opens the detail page with the product URL, its id as a string and its title.
            ViewGT.gotoProductDetailWebActivity(ListLoanActivity.this, loanBean.getUrl(), String.valueOf(loanBean.getId()),loanBean.getTitle(),false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibBack:
                finish();
                break;
        }
    }

    /**
     * Does nothing. With automatic loading off, no further page is ever requested.
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the network layer to cancel the presenter's tagged requests, then drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.cancel();
        mPresenter = null;
    }

    /**
     * A push launch starts in a new task. Instead of the default back step, it goes to the main
     * screen.
     */
    @Override
    public void onBackPressed() {
        if(isFromPush){
            ViewGT.gotoMainActivity(this);
        }else {
            super.onBackPressed();
        }
    }
}
