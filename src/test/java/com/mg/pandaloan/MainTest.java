/*
 * Checks MainActivity's bottom tabs. tabs() walks the TabHost specs by tag "0", "1" and so on
 * until one is missing, selects each tab, and pairs the fragment's class name with the page name
 * parsed from the analytics log of that switch. The tab list comes from the server, from stored
 * JSON, or from channel defaults keyed by the package's CHANNEL_ID meta-data. setChannel rewrites
 * that meta-data in Robolectric's package manager before the next activity starts.
 */
package com.mg.pandaloan;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TabHost;

import com.develop.baselibrary.util.ChannelUtil;
import com.mg.pandaloan.event.GoOptionalEvent;
import com.mg.pandaloan.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    /**
     * Captures the _nav_name value, up to the next comma or closing brace, from a log line
     * starting with "event navigation {".
     */
    private static final Pattern NAV = Pattern.compile("^event navigation \\{.*_nav_name=([^,}]*)");

    private TabHost host(MainActivity main) {
        return main.findViewById(android.R.id.tabhost);
    }

    /** Selects each tab in turn: its page and the title its navigation event logs. */
    private List<String> tabs(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (int i = 0; shadowOf(host(main)).getSpecByTag(String.valueOf(i)) != null; i++) {
            // Clearing the log first means only this switch's messages are searched, and when
            // several lines match, the last one wins.
            ShadowLog.clear();
            host(main).setCurrentTab(i);
            // Idling lets the tab change and its logging finish before the logs are read.
            shadowOf(Looper.getMainLooper()).idle();
            String title = null;
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MobclickAgent")) {
                Matcher m = NAV.matcher(l.msg);
                if (m.find()) title = m.group(1);
            }
            out.add(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i)).getClass().getSimpleName() + " " + title);
        }
        return out;
    }

    /** The server's tabs, each tab change logs its title, back twice within 2 s exits. */
    @Test
    public void mainTabsAndExit() {
        login("1", "13800138000");
        UserManager.ins().loadTabFromServer("MainTest");
        // The load is asynchronous, so MainActivity starts only after the server's tabs are
        // stored; otherwise it could build its tabs before they arrive.
        waitFor(() -> !UserManager.ins().getServerNavigationTabValues().isEmpty());
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(List.of("RecommandFragment 首页", "OptionalFragment 贷款大全", "CoverCalculatorFragment 房贷计算",
                "CoverCalculatorRecordFragment 计算记录", "PersonCenterFragment 我的"), tabs(main));

        // The first back press only toasts and keeps the activity, while the second finishes it
        // and kills the process.
        main.onBackPressed();
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Channel defaults (8 and 15: five tabs, others three); stored tabs win, an unknown id is skipped, GoOptionalEvent finds the loans tab. */
    @Test
    public void tabRules() {
        assertEquals("8", ChannelUtil.getMetaData(RuntimeEnvironment.getApplication(), ""));
        List<String> five = List.of("RecommandFragment 首页", "OptionalFragment 贷款超市", "CoverCalculatorFragment 房贷计算器",
                "CoverCalculatorRecordFragment 计算记录", "PersonCenterFragment 我的");
        assertEquals(five, tabs(start(MainActivity.class, new Intent())));
        setChannel("15");
        assertEquals(five, tabs(start(MainActivity.class, new Intent())));
        setChannel("3");
        // Channel 3 gets only the last three of the five default tabs.
        assertEquals(five.subList(2, 5), tabs(start(MainActivity.class, new Intent())));

        // The stored JSON lists ids 1, 5 and 2. Id 5 yields no tab, so two tabs remain, named as
        // in the JSON.
        UserManager.ins().updateNavigationTabValues(
                "{\"data\":{\"tabs\":[{\"id\":1,\"name\":\"推荐\"},{\"id\":5,\"name\":\"记账\"},{\"id\":2,\"name\":\"贷款\"}]}}");
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(List.of("RecommandFragment 推荐", "OptionalFragment 贷款"), tabs(main));
        host(main).setCurrentTab(0);
        EventBus.getDefault().post(new GoOptionalEvent());
        // The event moves from tab 0 to the loans tab, which in this layout sits at index 1.
        assertEquals(1, host(main).getCurrentTab());
    }

    private void setChannel(String id) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("CHANNEL_ID", id);
        // Reading the channel back confirms ChannelUtil sees the new value before the next
        // activity starts.
        assertEquals(id, ChannelUtil.getMetaData(RuntimeEnvironment.getApplication(), ""));
    }
}
