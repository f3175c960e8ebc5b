/*
 * Robolectric tests of the loan list screen, its error view and the row tags of its two adapters.
 * A plain host Activity is the context that ListLoanActivity's static start methods launch from.
 * open() takes the next intent recorded on the host's shadow and starts the list from it, so every
 * start call must come before the open() or loop that consumes it. The text, titles, row and shown
 * helpers come from HomeTest.
 */
package com.mg.pandaloan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.develop.baselibrary.widget.recycle.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.modular.product.ProductWebActivity;
import com.mg.pandaloan.server.bean.LoanBean;
import com.mg.pandaloan.ui.activity.MainActivity;
import com.mg.pandaloan.ui.adapter.LoanListAdapter;
import com.mg.pandaloan.ui.adapter.OtherLoanListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mg.pandaloan.HomeTest.text;
import static com.mg.pandaloan.HomeTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProductListTest extends AppTest {

    /**
     * Built and set up once for each test instance; its shadow records each activity started from
     * it, and open() and listsShowErrorView read those intents back in start order.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private ListLoanActivity open() {
        // getNextStartedActivity removes the oldest unread intent, so this only finds a screen if
        // a start call came first.
        ListLoanActivity list = start(ListLoanActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rv = list.findViewById(R.id.wrvRecommandProdcuts);
        // The list is filled from the server after start, so the assertions wait until it holds
        // more than three items.
        waitFor(() -> rv.getAdapter().getItemCount() > 3);
        return list;
    }

    /** The list by category type (its banner) or by rank; an item opens the product page; back from a push goes to Main. */
    @Test
    public void listsByTypeAndByRank() {
        // The title given here must appear in tvTitle, and type 3 must pick the banner drawable
        // iv_banner_3, as the next two assertions check.
        ListLoanActivity.start(host, "用信用卡贷", 3, true);
        ListLoanActivity list = open();
        RecyclerView rv = list.findViewById(R.id.wrvRecommandProdcuts);
        assertEquals("用信用卡贷", text(list.findViewById(android.R.id.content), R.id.tvTitle));
        // getCreatedFromResId gives the resource the drawable was built from, which is how the
        // banner is compared.
        assertEquals(R.drawable.iv_banner_3,
                shadowOf(((ImageView) list.findViewById(R.id.ivHeadbg)).getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("卡卡贷", "信用卡代还", "卡友借"), titles(rv, 1, 2));

        // The clicked row carries the second of the three titles above, so the intent must hold
        // that name and its pid "8".
        HomeTest.row(rv, 1, 1).performClick();
        Intent next = nextScreen(list);
        assertEquals(ProductWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("pid"));
        assertEquals("信用卡代还", next.getStringExtra("product_name"));
        // The list was started with true as its last argument, and back from it starts
        // MainActivity instead of only closing.
        list.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextScreen(list).getComponent().getClassName());

        // The ranking list is started with an order key and id 4; it must show 15 titles, and only
        // the first three are checked by name.
        ListLoanActivity.startByRank(host, "通过率排行榜", "selectOrderId", 4);
        list = open();
        List<String> rank = titles(list.findViewById(R.id.wrvRecommandProdcuts), 1, 2);
        assertEquals(Arrays.asList("小额极速贷", "小熊应急", "速借宝"), rank.subList(0, 3));
        assertEquals(15, rank.size());
    }

    /** With the server down, the list by type and the list by rank show the error view. */
    @Test
    public void listsShowErrorView() {
        // Stopped before either start, so both screens' requests fail.
        server().stop();
        ListLoanActivity.start(host, "用信用卡贷", 3, true);
        ListLoanActivity.startByRank(host, "通过率排行榜", "selectOrderId", 4);
        // Two passes for the two starts above; each takes the next intent in the order the starts
        // were made.
        for (int i = 0; i < 2; i++) {
            View list = start(ListLoanActivity.class, shadowOf(host).getNextStartedActivity()).findViewById(android.R.id.content);
            waitFor(() -> HomeTest.shown(list, "重新加载") != null);
        }
    }

    /** Both loan list adapters show first tags "A|B" as two tags, "|B" as the second only, "A" as the first only, "|" as none. */
    @Test
    public void rowTags() {
        // Each bean has only firstTags set, one per tag pattern.
        List<LoanBean> beans = new ArrayList<>();
        for (String tags : new String[]{"A|B", "|B", "A", "|"}) {
            // filled by Gson, as the app fills its beans
            beans.add(new Gson().fromJson("{\"firstTags\":\"" + tags + "\"}", LoanBean.class));
        }
        for (BaseRecyclerAdapter a : new BaseRecyclerAdapter[]{new LoanListAdapter(AppInit.application, beans),
                new OtherLoanListAdapter(AppInit.application, beans, false)}) {
            // one holder, bound row after row as a recycled row is
            RecyclerView rv = new RecyclerView(AppInit.application);
            rv.setLayoutManager(new LinearLayoutManager(AppInit.application));
            // A single holder of view type 0 serves every position.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
            List<String> shown = new ArrayList<>();
            // Binding the same holder again means a tag one bean hides must be shown again by the
            // next. For example, "A" after "|B" must make tvTagOne visible again and hide
            // tvTagTwo.
            for (int p = 0; p < beans.size(); p++) {
                a.bindViewHolder(h, p);
                shown.add(tag(h.itemView, R.id.tvTagOne) + "," + tag(h.itemView, R.id.tvTagTwo));
            }
            // The expected results, in bean order: "A|B" gives both tags, "|B" only the second,
            // "A" only the first, and "|" neither.
            assertEquals(Arrays.asList("A,B", "-,B", "A,-", "-,-"), shown);
        }
    }

    private static String tag(View row, int id) {
        // "-" stands for a tag that is not visible, so text left on a hidden view is never
        // counted.
        return row.findViewById(id).getVisibility() == View.VISIBLE ? text(row, id) : "-";
    }
}
