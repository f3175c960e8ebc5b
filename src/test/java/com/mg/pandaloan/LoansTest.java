/*
 * Drives the loans tab of MainActivity under Robolectric against the local loan API server.
 * openLoans selects tab 1, waits for its OptionalFragment and the first ten rows, and stores the
 * fragment and its RecyclerView in fields that the tests and helpers share. Each test must call it
 * first, since loans and rv are set nowhere else. The tests then click the footer, the popups and
 * EventBus filter events, and poll the list through rows(). settle() drains OkGo's dispatcher and
 * the main looper so that the asserts see finished callbacks.
 */
package com.mg.pandaloan;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.mg.pandaloan.event.OrderByChangedEvent;
import com.mg.pandaloan.event.TargetChangedEvent;
import com.mg.pandaloan.modular.optional.OptionalFragment;
import com.mg.pandaloan.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import lenderapi.LoanApiServer;
import okhttp3.Dispatcher;

import static com.mg.pandaloan.HomeTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoansTest extends AppTest {

    private OptionalFragment loans;
    private RecyclerView rv;

    /** Opens the loans tab and waits for its first page. */
    private void openLoans() {
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The fragment is looked up by its tab tag "1". Polling is needed because the fragment and
        // its view appear only after the tab switch has been processed.
        waitFor(() -> (loans = (OptionalFragment) main.getSupportFragmentManager().findFragmentByTag("1")) != null
                && loans.getView() != null);
        rv = loans.getView().findViewById(R.id.wrvProdcuts);
        // Ten is the first page's size, and each load-more later expects five more, for 15.
        waitFor(() -> rows().size() == 10);
    }

    /** The list's last row (the load-more footer), scrolled into view. */
    private TextView footer() {
        // The footer is the adapter's last item, so its position is the item count minus one; with
        // 10 rows that is position 10.
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        // A one-element array lets the lambda passed to waitFor store the holder, since a lambda
        // can only capture effectively final locals.
        RecyclerView.ViewHolder[] h = new RecyclerView.ViewHolder[1];
        waitFor(() -> (h[0] = rv.findViewHolderForAdapterPosition(last)) != null);
        return (TextView) h[0].itemView;
    }

    private List<String> rows() {
        return titles(rv, 0, 1);
    }

    /** The texts a popup's views show, in order. */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Robolectric records the latest PopupWindow the application showed, so this returns the
     * content of the popup just opened.
     */
    private View popup() {
        return shadowOf(AppInit.application).getLatestPopupWindow().getContentView();
    }

    /** Filters from the server; each filter event reloads page 1 with all filters; load-more appends page 2. */
    @Test
    public void filtersReloadAndFooterLoadsMore() {
        openLoans();
        assertEquals("速借宝", rows().get(0));
        assertEquals("加载更多", footer().getText().toString());
        footer().performClick();
        waitFor(() -> rows().size() == 15);
        assertEquals("房主贷", rows().get(14));

        loans.getView().findViewById(R.id.tvLoanCondition).performClick();
        ViewGroup guarantees = popup().findViewById(R.id.tagFlow);
        assertEquals(Arrays.asList("不限", "身份证", "芝麻信用", "公积金", "信用卡", "社保"), texts(guarantees));
        // Child 2 is the third tag in the list just asserted, and clicking it filters page 1 down
        // to four rows.
        guarantees.getChildAt(2).performClick();
        waitFor(() -> rows().equals(Arrays.asList("芝麻快贷", "闪电借", "芝麻信用分期", "随心借")));

        // Posting the event directly, without the target popup, still reloads. The rows narrow
        // from four to two, which shows the earlier tag filter is kept alongside the new target.
        EventBus.getDefault().post(new TargetChangedEvent(4, "12期", 1, "500-2000"));
        waitFor(() -> rows().equals(Arrays.asList("芝麻快贷", "随心借")));
        // With the same filters and a new ordering, the two rows swap places.
        EventBus.getDefault().post(new OrderByChangedEvent(4, "通过率最高"));
        waitFor(() -> rows().equals(Arrays.asList("随心借", "芝麻快贷")));
    }

    /** The target popup's amount labels: max 0 and min 0 -> all; max 0 -> min + above; else min-max. */
    @Test
    public void targetLabels() {
        openLoans();
        loans.getView().findViewById(R.id.tvLoanTarget).performClick();
        assertEquals(Arrays.asList("全部", "500-2000", "2000-5000", "5000-10000", "10000以上"),
                texts(popup().findViewById(R.id.tagFlowOne)));
        assertEquals(Arrays.asList("全部", "1期", "3期", "6期", "12期", "24期", "36期"),
                texts(popup().findViewById(R.id.tagFlowTwo)));
    }

    /** The sort popup marks only the chosen option, and the list follows it, on the next page too. */
    @Test
    public void oneSortOptionSelected() {
        openLoans();
        View tvOrderBy = loans.getView().findViewById(R.id.tvOrderBy);
        tvOrderBy.performClick();
        ListView list = popup().findViewById(R.id.listView);
        assertEquals(Arrays.asList(true, false, false, false, false), selected(list));
        // Position 2 picks the third option, so on reopening only index 2 may be marked.
        list.performItemClick(null, 2, 2);
        waitFor(() -> rows().get(0).equals("房主贷"));

        tvOrderBy.performClick();
        assertEquals(Arrays.asList(false, false, true, false, false), selected(list));
        assertEquals("利率最低", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tvOrderByInfo)).getText());

        footer().performClick();
        waitFor(() -> rows().size() == 15);
        // A set of the 15 titles still holding 15 entries shows that page 2, under the chosen
        // sort, repeats no row of page 1.
        assertEquals(15, new HashSet<>(rows()).size());
    }

    /**
     * A row counts as selected only when its check image is visible and its text view is in the
     * selected state, so the two markers must agree.
     */
    private static List<Boolean> selected(ListView list) {
        List<Boolean> marks = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            marks.add(row.findViewById(R.id.ivOrderBySelected).getVisibility() == View.VISIBLE
                    && row.findViewById(R.id.tvOrderByInfo).isSelected());
        }
        return marks;
    }

    /**
     * A failed or empty load-more keeps the footer loadable and the page number (page 2 is asked
     * again); a successful one advances it.
     */
    @Test
    public void pageAdvancesOnlyAfterLoadMoreSucceeds() throws Exception {
        openLoans();
        int port = server().port();
        HttpServer empty = answerEmpty();
        footer().performClick();
        // After both the empty answer and the stopped server, the footer text and the 10 rows are
        // unchanged.
        settle();
        assertEquals("加载更多", footer().getText().toString());
        empty.stop(0);
        footer().performClick();
        settle();
        assertEquals("加载更多", footer().getText().toString());
        assertEquals(10, rows().size());

        // A new LoanApiServer on the same port replaces the stopped one in TestApplication.server,
        // so requests reach it again. The next load-more must then return rows 11 to 15.
        TestApplication.server = LoanApiServer.start(port);
        footer().performClick();
        waitFor(() -> rows().size() == 15);
        assertEquals("工薪贷", rows().get(10));
        // A further load-more after page 2 must leave the count at 15.
        loans.onLoadMore(null);
        settle();
        assertEquals(15, rows().size());
    }

    /** Lets OkGo's calls end and their callbacks run. */
    private void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Waits until no call is running or queued, then idles the main looper so callbacks posted
        // to the main thread have run before the asserts.
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
