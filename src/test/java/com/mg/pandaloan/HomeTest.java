/*
 * Checks the home tab against the test API server. The first test waits for the recommendation
 * list to fill and asserts each section's server-supplied content. It then checks that apply, a
 * product row, the bank entry and the list footer each lead to the right screen or tab. The second
 * test stops the server, expects the error view, restarts the server on the same port and retries.
 * Helpers bind list rows without layout and search the view tree for visible text.
 */
package com.mg.pandaloan;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.modular.product.ProductWebActivity;
import com.mg.pandaloan.modular.verification.VerificationPersonInfoWebActivity;
import com.mg.pandaloan.server.bean.UserBean;
import com.mg.pandaloan.ui.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import lenderapi.LoanApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    /** The product rows of a list (between its header and footer rows), bound as the list binds them. */
    static View row(RecyclerView rv, int headers, int p) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Creates and binds a fresh holder at the adapter position after the header rows, so no
        // layout or scrolling is needed; the view is never attached to the list.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(headers + p));
        a.bindViewHolder(h, headers + p);
        return h.itemView;
    }

    static List<String> titles(RecyclerView rv, int headers, int footers) {
        List<String> titles = new ArrayList<>();
        // With one header, one footer and 12 items, p runs from 0 to 9, the ten product rows.
        for (int p = 0; p < rv.getAdapter().getItemCount() - headers - footers; p++) {
            titles.add(text(row(rv, headers, p), R.id.tvProductName));
        }
        return titles;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The shown view with that text, or null. */
    static View shown(View v, String text) {
        // isShown also needs every ancestor visible, so text inside a hidden error or content
        // layout is skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        // Depth-first, so the first match in child order wins; the loop ends at once for views
        // that are not groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The home tab shows the server's sections and first page; apply, item, rank and footer route on. */
    @Test
    public void homeTabShowsServerSections() {
        login("2", "13912345678");
        MainActivity main = start(MainActivity.class, new Intent());
        View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
        RecyclerView rv = home.findViewById(R.id.wrvRecommandProdcuts);
        // More items than the header and footer means the product page has arrived.
        waitFor(() -> rv.getAdapter().getItemCount() > 2);

        // The pager counts pages, not items.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vpBanner)).getAdapter().getCount());
        assertEquals("50000", text(home, R.id.tvLoanMax));
        assertEquals("元", text(home, R.id.tvLoanUnit));
        assertEquals("通过率90%", text(home, R.id.tvPassRate));
        TextSwitcher ticker = home.findViewById(R.id.verticalRollingView);
        assertEquals("用户138****2468刚刚从速借宝借到3000元", ((TextView) ticker.getCurrentView()).getText().toString());
        assertEquals("信用卡代还", text(home, R.id.tvLoanAdverTitleOne));
        assertEquals("小额极速贷", text(home, R.id.tvLoanAdverTitleTwo));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vpAdvertisement)).getAdapter().getCount());
        // One header row and one footer row surround the product rows.
        List<String> titles = titles(rv, 1, 1);
        assertEquals(10, titles.size());
        assertEquals("速借宝", titles.get(0));

        // apply: no name yet -> verification page; with a name -> the category-3 list
        home.findViewById(R.id.tvApply).performClick();
        Intent next = nextScreen(main);
        assertEquals(VerificationPersonInfoWebActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL is built from the test server's port.
        assertEquals("http://127.0.0.1:" + server().port() + "/panda_loan/verify.html", next.getStringExtra("web_url"));
        // the user as the server names it, filled by Gson as the app fills it
        UserManager.ins().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"2\",\"userId\":\"2\",\"name\":\"张三\",\"phone\":\"13912345678\"}", UserBean.class));
        home.findViewById(R.id.tvApply).performClick();
        next = nextScreen(main);
        assertEquals(ListLoanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("typeId", 0));

        // Product position 1, the second row, carries product id 2.
        row(rv, 1, 1).performClick();
        next = nextScreen(main);
        assertEquals(ProductWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("pid"));

        home.findViewById(R.id.ivBank).performClick();
        next = nextScreen(main);
        // The bank entry passes selectOrderId with the value 4 to the next screen.
        assertEquals("selectOrderId", next.getStringExtra("selectParam"));
        assertEquals(4, next.getIntExtra("paramValue", 0));

        // the list's footer opens the loans tab
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        RecyclerView.ViewHolder[] footer = new RecyclerView.ViewHolder[1];
        // The footer has no view holder until the list lays it out after the scroll, hence the
        // wait.
        waitFor(() -> (footer[0] = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1)) != null);
        footer[0].itemView.performClick();
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** With the server down the home tab shows the error view; retry loads it once the server is back. */
    @Test
    public void homeTabErrorViewRetries() throws Exception {
        // The port is kept so the replacement server listens where the app already sends its
        // requests.
        int port = server().port();
        server().stop();
        login("1", "13800138000");
        MainActivity main = start(MainActivity.class, new Intent());
        View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
        waitFor(() -> shown(home, "重新加载") != null);
        // The header's loan maximum serves as the marker of loaded content.
        assertNull(shown(home, "50000"));

        // TestApplication.server is replaced so that server() returns the new instance from here
        // on.
        TestApplication.server = LoanApiServer.start(port);
        shown(home, "重新加载").performClick();
        waitFor(() -> shown(home, "50000") != null);
        // After a successful reload the error view is no longer shown.
        assertNull(shown(home, "重新加载"));
        assertTrue(((RecyclerView) home.findViewById(R.id.wrvRecommandProdcuts)).getAdapter().getItemCount() > 2);
    }
}
