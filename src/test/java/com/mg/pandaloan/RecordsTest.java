/*
 * Tests the calculator records tab. Records are written with LitePal's save() before MainActivity
 * starts, and tab index 3 lists them. A click opens CoverCalculatorDetailActivity, whose tvOption
 * deletes the record. The test then reads the database and waits for the list to reload. The tab,
 * text and idle helpers come from CalculatorTest.
 */
package com.mg.pandaloan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mg.pandaloan.cover.calculator.activity.CoverCalculatorDetailActivity;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.ui.activity.MainActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mg.pandaloan.CalculatorTest.tab;
import static com.mg.pandaloan.CalculatorTest.text;
import static org.junit.Assert.assertEquals;

public class RecordsTest extends AppTest {

    /** Saved records listed; one opens its schedule with delete; delete removes it and the list reloads. */
    @Test
    public void recordsListOpenAndDelete() {
        // Type 1 with fund amount 30 and term 2 is listed with the fund rate 3.25%, amount 30 and
        // term 2.
        save(1, 1, 30, "3.25%", 0, null, 2, 100);
        // Type 3 combines fund 20 and business 50, so its row shows an amount of 70 (20 + 50) and
        // the business rate 4.9% rather than the fund rate.
        save(3, 2, 20, "3.25%", 50, "4.9%", 1, 200);
        MainActivity main = start(MainActivity.class, new Intent());
        Fragment records = tab(main, 3);
        RecyclerView rv = records.getView().findViewById(R.id.rvRecord);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Rows are read with getChildAt, which only sees children the RecyclerView has laid out,
        // so CalculatorTest.idle runs first.
        CalculatorTest.idle();
        // The rows appear in order of time, 100 then 200.
        assertEquals("公积金贷款|3.25%|等额本金|30万元|2年", row(rv, 0));
        assertEquals("组合贷款|4.9%|等额本息|70万元|1年", row(rv, 1));

        // Opens the type-3 record.
        rv.getChildAt(1).performClick();
        Intent next = nextScreen(main);
        Activity detail = start(CoverCalculatorDetailActivity.class, next);
        assertEquals("组合贷款", text(detail, R.id.tvLoanType));
        assertEquals("70", text(detail, R.id.tvLoanAmout));
        assertEquals("删除", text(detail, R.id.tvOption));
        detail.findViewById(R.id.tvOption).performClick();
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Sorted by time, so the one row left must be the type-1 record saved with time 100.
        List<CalculatorRecord> left = DataSupport.order("time").find(CalculatorRecord.class);
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getLoanType());
        // The list must reload by itself after the detail page finishes.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        CalculatorTest.idle();
        assertEquals("公积金贷款|3.25%|等额本金|30万元|2年", row(rv, 0));
    }

    private static void save(int type, int method, int fund, String fundRate, int business, String businessRate,
                             int term, long time) {
        CalculatorRecord r = new CalculatorRecord();
        r.setLoanType(type);
        r.setRepayMentType(method);
        r.setFundLoanAmout(fund);
        r.setFundLoanInterestRate(fundRate);
        r.setBusinessLoanAmout(business);
        r.setBusinessLoanInterestRate(businessRate);
        r.setLoanTerm(term);
        r.setTime(time);
        r.save();
    }

    private static String row(RecyclerView rv, int i) {
        View v = rv.getChildAt(i);
        return text(v, R.id.tvLoanType) + "|" + text(v, R.id.tvLoanRate) + "|" + text(v, R.id.tvRepaymentMethod)
                + "|" + text(v, R.id.tvLoanAmount) + "|" + text(v, R.id.tvLoanTerm);
    }
}
