/*
 * Hosts the bottom-tab home screen: a FragmentTabHost whose tabs are built from the navigation
 * list held by UserManager, each known id mapping to a fragment class, an icon selector and a
 * title. initView prepares the tab host; initData optionally starts TalkingData, builds the tabs
 * and registers with EventBus, and onDestroy unregisters. A GoOptionalEvent switches to the tab
 * holding OptionalFragment, every tab change is reported as a statistics event carrying the tab
 * title, and back must be pressed twice within two seconds to exit.
 */
package com.mg.pandaloan.ui.activity;

import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.develop.baselibrary.runtime.ActivityManager;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseActivity;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.cover.calculator.fragment.CoverCalculatorFragment;
import com.mg.pandaloan.cover.calculator.fragment.CoverCalculatorRecordFragment;
import com.mg.pandaloan.event.GoOptionalEvent;
import com.mg.pandaloan.modular.optional.OptionalFragment;
import com.mg.pandaloan.modular.person_center.PersonCenterFragment;
import com.mg.pandaloan.modular.recommand.RecommandFragment;
import com.mg.pandaloan.server.bean.NavigationBean;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:首页
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long last_back_time = 0;
    private FragmentTabHost tabHost;
    private List<String> tabTitles;
    private List<Integer> tabIcons;
    /**
     * tabTitles, tabIcons and mFragmentArray are parallel lists: each handled tab adds exactly one
     * entry to all three, so index i describes the same tab in each.
     */
    private List<Class> mFragmentArray;
    /**
     * Stays 0 when no optional tab is built, so the event then selects the first tab; if the id
     * appears twice the later tab wins.
     */
    private int more_product_index;//贷款超市索引位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabHost = findViewById(android.R.id.tabhost);
        // FragmentTabHost needs setup with a fragment manager and container before any addTab call
        // in initNavigationTabs.
        tabHost.setup(this, getSupportFragmentManager(), R.id.flContent);
    }

    @Override
    public void initData() {
		/*
		**开关打开时初始化TalkingData统计
		*/
        if (UserManager.ins().getTdSwtichState())
            TCAgent.init(this);
        initNavigationTabs();
        // Paired with the unregister in onDestroy; without it onGoOptionalEvent is never
        // delivered.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化底部导航栏
     */
    private void initNavigationTabs() {
        tabTitles = new ArrayList<>();
        tabIcons = new ArrayList<>();
        mFragmentArray = new ArrayList<>();
        // Tabs are built in the order the server list gives. Ids other than 1, 2, 3, 6 and 9 are
        // skipped, so list indices and tab indices can diverge.
        List<NavigationBean> navigationTabs = UserManager.ins().getNavigationTabs();
        // Example: a list of ME, OPTIONAL, RECOMMAND gives tabs 0, 1, 2 in that order and
        // more_product_index 1.
        for (int i = 0; i < navigationTabs.size(); i++) {
            NavigationBean navigationTab = navigationTabs.get(i);
            if (navigationTab.getId() == AppKey.TAB_RECOMMAND) {
                // A null or empty server name falls back to the string resource, and that same
                // text is stored in UserManager so other screens use the shown title.
                if (!TextUtils.isEmpty(navigationTab.getName())) {
                    tabTitles.add(navigationTab.getName());
                    UserManager.ins().setRecommandName(navigationTab.getName());
                } else {
                    tabTitles.add(getString(R.string.tab_recommand_title));
                    UserManager.ins().setRecommandName(getString(R.string.tab_recommand_title));
                }
                tabIcons.add(R.drawable.tab_recommand_selector);
                mFragmentArray.add(RecommandFragment.class);
            } else if (navigationTab.getId() == AppKey.TAB_OPTIONAL) {
                if (!TextUtils.isEmpty(navigationTab.getName())) {
                    tabTitles.add(navigationTab.getName());
                    UserManager.ins().setOptioncalName(navigationTab.getName());
                } else {
                    UserManager.ins().setOptioncalName(getString(R.string.tab_optional_title));
                    tabTitles.add(getString(R.string.tab_optional_title));
                }
                tabIcons.add(R.drawable.tab_optional_selector);
                mFragmentArray.add(OptionalFragment.class);
                // The tab position among the tabs added, not the list index.
                more_product_index = mFragmentArray.size() - 1;
            } else if (navigationTab.getId() == AppKey.TAB_ME) {
                // Unlike the other branches, the person-center title is not stored in UserManager.
                if (!TextUtils.isEmpty(navigationTab.getName())) {
                    tabTitles.add(navigationTab.getName());
                } else {
                    tabTitles.add(getString(R.string.tab_person_title));
                }
                tabIcons.add(R.drawable.tab_me_selector);
                mFragmentArray.add(PersonCenterFragment.class);
            } else if (navigationTab.getId() == AppKey.TAB_CALCULATOR) {
                if (!TextUtils.isEmpty(navigationTab.getName())) {
                    tabTitles.add(navigationTab.getName());
                    UserManager.ins().setCalculatorName(navigationTab.getName());
                } else {
                    tabTitles.add(getString(R.string.tab_cover_calculator_title));
                    UserManager.ins().setCalculatorName(getString(R.string.tab_cover_calculator_title));
                }
                tabIcons.add(R.drawable.tab_cover_calculator_selector);
                mFragmentArray.add(CoverCalculatorFragment.class);
            } else if (navigationTab.getId() == AppKey.TAB_CALCULATOR_RECORD) {
                if (!TextUtils.isEmpty(navigationTab.getName())) {
                    tabTitles.add(navigationTab.getName());
                    UserManager.ins().setCalculatorRecordName(navigationTab.getName());
                } else {
                    tabTitles.add(getString(R.string.tab_cover_calculator_record_title));
                    UserManager.ins().setCalculatorRecordName(getString(R.string.tab_cover_calculator_record_title));
                }
                tabIcons.add(R.drawable.tab_cover_calculator_record_selector);
                mFragmentArray.add(CoverCalculatorRecordFragment.class);
            }
        }
        // Builds one tab per collected fragment class, so the count includes only handled ids.
        int count = mFragmentArray.size();
        for (int i = 0; i < count; i++) {
            // 设置fragmentTabHost的下内容
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(i))
                    .setIndicator(getTabView(i));
            // The tag is the tab position as a string, which onTabChanged parses back to index
            // tabTitles.
            tabHost.addTab(tabSpec, mFragmentArray.get(i), null);
        }
        tabHost.getTabWidget().setDividerDrawable(R.color.transparent); // 取消分割线
        // Fires on every switch, including setCurrentTab from onGoOptionalEvent.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Integer.valueOf throws on a non-numeric tag and get throws past the list
                    // end; the catch below keeps either from breaking the tab switch.
                    params.put("_nav_name", tabTitles.get(Integer.valueOf(tabId)));
                    StatisticsUtil.addEventWithParam(AppKey.EVNET_NV, params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取tabhost中的view
     */
    public View getTabView(int position) {
        // Inflated without a parent, so the tab widget supplies layout parameters; position must
        // be below the size of tabTitles and tabIcons.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView iv_tab_icon = view.findViewById(R.id.iv_tab_icon);
        tv_title.setText(tabTitles.get(position));
        iv_tab_icon.setImageResource(tabIcons.get(position));
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoOptionalEvent(GoOptionalEvent goOptionalEvent) {
        // Uses the tab position recorded while building tabs, not the index in the server list.
        tabHost.setCurrentTab(more_product_index);// 定位到超市界面
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        long current_time = System.currentTimeMillis();
        // Example: press at 10000 ms shows the toast and stores 10000; a press at 11500 ms (gap
        // 1500, not over 2000) exits, while one at 12500 ms (gap 2500) shows the toast again.
        if (current_time - last_back_time > 2000) {
            ToastUtil.showToast(getString(R.string.app_exit));
            last_back_time = current_time;
        } else {
            // Umeng is told the process is ending before ActivityManager.AppExit is called.
            MobclickAgent.onKillProcess(this);
            ActivityManager.ins().AppExit(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
