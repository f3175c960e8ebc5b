/*
 * Fills the header of a recommendation screen: a paged banner, a paged advertisement strip, two
 * loan-tool rows, a credit-limit block and a vertically scrolling text carousel. It is inflated
 * from XML. onFinishInflate resolves every child view, so the init and show methods only work
 * after inflation completes. Each of those methods fills one section from server beans. Clicks
 * record a statistics event, then open a web page or list screen, or post a GoOptionalEvent on
 * EventBus. The host must forward onPause and onResume so the carousel stops and restarts with the
 * screen.
 */
package com.mg.pandaloan.modular.recommand;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.develop.baselibrary.widget.SlidingIndicator;
import com.develop.baselibrary.widget.scrolltext.DataSetAdapter;
import com.develop.baselibrary.widget.scrolltext.VerticalScrollTextView;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.event.GoOptionalEvent;
import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.server.bean.AdvertisementBean;
import com.mg.pandaloan.server.bean.BannerBean;
import com.mg.pandaloan.server.bean.LoanBannerBean;
import com.mg.pandaloan.server.bean.LoanCarouselInfoBean;
import com.mg.pandaloan.server.bean.LoanToolBean;
import com.mg.pandaloan.ui.adapter.AdvertisementPagerAdapter;
import com.mg.pandaloan.ui.adapter.BannerPagerAdapter;
import com.mg.pandaloan.util.ImageLoader;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for the ignore button and the two "more" buttons. Other clickable
 * rows get their own anonymous listeners when their data arrives.
 */
public class RecommandHeadView extends LinearLayout implements View.OnClickListener {

    RelativeLayout rlBannerContainer;
    ViewPager vpBanner;
    SlidingIndicator siBanner;
    TextView tvPassRate,tvApply;
    ImageView ivLoanAdverIcon,ivLoanAdverIconOne;
    TextView tvLoanAdverTitleTwo,tvLoanAdverDescTwo;
    TextView tvLoanAdverTitleOne,tvLoanAdverDescOne;
    TextView tvLoanMax,tvLoanUnit;
    LinearLayout llLoanMax;
    LinearLayout llLoanAdverOne,llLoanAdverTwo,llIngoreView;
    SlidingIndicator siAdvertisement;
    TextView tvMoreAdvertisement,tvIngore,tvMoreProducts;
    VerticalScrollTextView verticalRollingView;

    /**
     * Only the inflation constructor exists, and no children are looked up here because they do
     * not exist yet.
     */
    public RecommandHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children are attached, so every field below is null before this point.
        rlBannerContainer = findViewById(R.id.rlBannerContainer);
        vpBanner = findViewById(R.id.vpBanner);
        siBanner = findViewById(R.id.siBanner);
        tvPassRate = findViewById(R.id.tvPassRate);
        tvApply = findViewById(R.id.tvApply);
        tvLoanMax = findViewById(R.id.tvLoanMax);
        tvLoanUnit = findViewById(R.id.tvLoanUnit);
        llLoanMax = findViewById(R.id.llLoanMax);
        ivLoanAdverIconOne = findViewById(R.id.ivLoanAdverIconOne);
        tvLoanAdverTitleOne = findViewById(R.id.tvLoanAdverTitleOne);
        tvLoanAdverDescOne = findViewById(R.id.tvLoanAdverDescOne);
        llLoanAdverOne = findViewById(R.id.llLoanAdverOne);
        ivLoanAdverIcon = findViewById(R.id.ivLoanAdverIcon);
        tvLoanAdverTitleTwo = findViewById(R.id.tvLoanAdverTitleTwo);
        tvLoanAdverDescTwo = findViewById(R.id.tvLoanAdverDescTwo);
        llLoanAdverTwo = findViewById(R.id.llLoanAdverTwo);
        tvMoreAdvertisement = findViewById(R.id.tvMoreAdvertisement);
        tvIngore = findViewById(R.id.tvIngore);
        vpAdvertisement = findViewById(R.id.vpAdvertisement);
        siAdvertisement = findViewById(R.id.siAdvertisement);
        llIngoreView = findViewById(R.id.llIngoreView);
        tvMoreProducts = findViewById(R.id.tvMoreProducts);
        verticalRollingView = findViewById(R.id.verticalRollingView);

        // Only these three views route through onClick(View); the loan-tool rows and the apply
        // button get their listeners in showLoanTool and showLoanBanner.
        tvIngore.setOnClickListener(this);
        tvMoreAdvertisement.setOnClickListener(this);
        tvMoreProducts.setOnClickListener(this);
    }

    /**
     * Declared down here but assigned with the others in onFinishInflate.
     */
    ViewPager vpAdvertisement;

    public void initBanner(List<BannerBean> beanList){
        // A null or empty list hides the whole banner area and returns before touching the pager,
        // so the pager keeps any adapter it had before.
        if(beanList == null || beanList.size() == 0){
            rlBannerContainer.setVisibility(View.GONE);
            return;
        }
        rlBannerContainer.setVisibility(View.VISIBLE);

        // A fresh adapter is built on every call, replacing the previous data set.
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(beanList,getContext());
        vpBanner.setAdapter(pagerAdapter);
        // four items per page
        int count = 0;
        // Ceiling division of the item count by four: 9 banners give 9 % 4 = 1, so 9 / 4 + 1 = 3
        // pages, while 8 banners give exactly 2.
        if(beanList.size()%4 == 0){
            count = beanList.size()/4;
        }else {
            count = beanList.size()/4+1;
        }
        // A single page hides the indicator; more pages show it again.
        if(count>1){
            siBanner.setVisibility(View.VISIBLE);
            siBanner.setCount(count);
            // Resets the indicator to the first dot, matching the pager's first page after a new
            // adapter.
            siBanner.onItemSelect(0);
        }else {
            siBanner.setVisibility(View.GONE);
        }
        // Keeps the indicator dot in step with swipes; only page selection matters, so the scroll
        // callbacks are empty.
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                siBanner.onItemSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initAdvertisement(List<AdvertisementBean> beanList){

        // Hides the same container that the ignore button hides, so empty data and a user
        // dismissal look the same.
        if(beanList == null || beanList.size() == 0){
            llIngoreView.setVisibility(View.GONE);
            return;
        }
        llIngoreView.setVisibility(View.VISIBLE);

        AdvertisementPagerAdapter pagerAdapter = new AdvertisementPagerAdapter(beanList,getContext());
        vpAdvertisement.setAdapter(pagerAdapter);
        int count = 0;
        // Same four-per-page ceiling as the banner: 5 advertisements give 5 / 4 + 1 = 2 pages, so
        // the indicator is shown.
        if(beanList.size()%4 == 0){
            count = beanList.size()/4;
        }else {
            count = beanList.size()/4+1;
        }
        if(count>1){
            siAdvertisement.setVisibility(View.VISIBLE);
            siAdvertisement.setCount(count);
            siAdvertisement.onItemSelect(0);
        }else {
            siAdvertisement.setVisibility(View.GONE);
        }
        // Forwards the selected page index to the advertisement indicator.
        vpAdvertisement.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                siAdvertisement.onItemSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The list must be non-null because size() is called directly. Only the first two entries are
     * used, and with a single entry the second row keeps whatever it showed before.
     */
    public void showLoanTool(List<LoanToolBean> loanToolBeanList) {
        if (loanToolBeanList.size() > 0) {
            final LoanToolBean toolBean = loanToolBeanList.get(0);
            // Shows the default drawable until the icon URL loads.
            ImageLoader.ins().loadImage(getContext(), toolBean.getIconUrl(), R.drawable.ic_def_image, ivLoanAdverIconOne);
            // An empty name or description leaves the row's existing text in place instead of
            // blanking it.
            if (!TextUtils.isEmpty(toolBean.getName())) {
                tvLoanAdverTitleOne.setText(toolBean.getName());
            }
            if (!TextUtils.isEmpty(toolBean.getDescription())) {
                tvLoanAdverDescOne.setText(toolBean.getDescription());
            }
            // toolBean is final so the listener captures this entry, not a later one.
            llLoanAdverOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("_product_name", toolBean.getName());
                    // The first row logs the credit-card event key, while the second row logs a
                    // different key, although both open the same product-detail page.
                    StatisticsUtil.addEventWithParam(AppKey.EVNET_HOME_ADD_CREDIT_CARD, parms);
                    ViewGT.gotoProductDetailWebActivity(getContext(), toolBean.getUrl(),
                            toolBean.getProductId(), toolBean.getName(), false);
                }
            });
        }
        // The second row is filled only when a second entry exists.
        if (loanToolBeanList.size() > 1) {
            final LoanToolBean toolBean = loanToolBeanList.get(1);
            ImageLoader.ins().loadImage(getContext(), toolBean.getIconUrl(), R.drawable.ic_def_image, ivLoanAdverIcon);
            if (!TextUtils.isEmpty(toolBean.getName())) {
                tvLoanAdverTitleTwo.setText(toolBean.getName());
            }
            if (!TextUtils.isEmpty(toolBean.getDescription())) {
                tvLoanAdverDescTwo.setText(toolBean.getDescription());
            }
            llLoanAdverTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("_product_name", toolBean.getName());
                    // Uses the query-credit event key, which is the only difference from the first
                    // row's handler.
                    StatisticsUtil.addEventWithParam(AppKey.EVNET_HOME_ADD_QUERY_CREDIT, parms);
                    ViewGT.gotoProductDetailWebActivity(getContext(), toolBean.getUrl(),
                            toolBean.getProductId(), toolBean.getName(), false);
                }
            });
        }
    }

    /**
     * 信用卡定制栏
     */
    public void showLoanBanner(final LoanBannerBean loanBannerBean, final List<LoanCarouselInfoBean> loanCarouselInfoBeanList) {
        // A null bean skips the limit block but the carousel is still configured, so the carousel
        // list must be non-null on every call.
        if (loanBannerBean != null) {
            tvLoanMax.setText(loanBannerBean.getCreditCeiling());
            tvLoanUnit.setText(loanBannerBean.getUnit());
            // The pass rate is formatted into a string resource, and the percent sign is appended
            // outside the resource.
            tvPassRate.setText(getContext().getString(R.string.loanPassRate, loanBannerBean.getPassRate()) + "%");
            tvApply.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.addEvent(AppKey.EVNET_HOME_CUSTOMIZATION_BUTTON);
                    // A non-empty name on the logged-in user sends them to loan category 3.
                    // Otherwise they go to the real-name verification page at the bean's URL.
                    // getLoginUser() must return a user here.
                    if (!TextUtils.isEmpty(UserManager.ins().getLoginUser().getName())) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("_class_name", "用信用卡贷");
                        StatisticsUtil.addEventWithParam(AppKey.EVNET_HOME_PRODUCT_CLASSIFY, params);
                        ListLoanActivity.start(getContext(), "用信用卡贷", 3, false);
                    } else {
                        ViewGT.gotoVerificationWebActivity(getContext(), loanBannerBean.getUrl(), false,
                                getContext().getString(R.string.realNameAuthentication));
                    }
                }
            });
        }

        // The click position indexes straight into the list captured from this call.
        verticalRollingView.setOnItemClickListener(new VerticalScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HashMap<String, String> params = new HashMap<>();
                params.put("_product_name", loanCarouselInfoBeanList.get(position).getProductName());
                StatisticsUtil.addEventWithParam(AppKey.EVNET_HOME_CUSTOMIZATION_SCROLLING, params);
                ViewGT.gotoProductDetailWebActivity(getContext(), loanCarouselInfoBeanList.get(position).getUrl(),
                        loanCarouselInfoBeanList.get(position).getId() + "", loanCarouselInfoBeanList.get(position).getProductName(), false);
            }
        });

        verticalRollingView.setDataSetAdapter(new DataSetAdapter<LoanCarouselInfoBean>(loanCarouselInfoBeanList) {
            @Override
            protected String text(LoanCarouselInfoBean loanCarouselInfoBean) {
                // Each line is the description template with every "%s" replaced by the product
                // name. The description must be non-null.
                return loanCarouselInfoBean.getDescription().replace("%s", loanCarouselInfoBean.getProductName());
            }
        });
        // Playback starts as soon as data is set; onPause and onResume stop and restart it later.
        verticalRollingView.startPlay();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view ID fall through with no effect.
        switch (view.getId()){
            case R.id.tvIngore :
                StatisticsUtil.addEvent(AppKey.EVNET_HOME_POSSIBLE_LIMIE_IGNORE);
                // The section stays hidden until a later initAdvertisement call with a non-empty
                // list makes it visible again.
                llIngoreView.setVisibility(View.GONE);
                break;
            case R.id.tvMoreAdvertisement :
                StatisticsUtil.addEvent(AppKey.EVNET_HOME_POSSIBLE_LIMIE_MORE);
                // Both "more" buttons post the same event and differ only in the statistics key
                // they record.
                EventBus.getDefault().post(new GoOptionalEvent());
                break;
            case R.id.tvMoreProducts :
                StatisticsUtil.addEvent(AppKey.EVENT_HOT_FORWARD_MORE);
                EventBus.getDefault().post(new GoOptionalEvent());
                break;

        }
    }

    /**
     * Stops the carousel; the host screen must call this, because the view does not observe any
     * lifecycle itself.
     */
    public void onPause() {
        verticalRollingView.stopPlay();
    }

    public void onResume() {
        verticalRollingView.startPlay();
    }
}
