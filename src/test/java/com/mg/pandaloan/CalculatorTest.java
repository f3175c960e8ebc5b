/*
 * Drives the loan calculator end to end under Robolectric. The first test works the calculator
 * tab's controls, opens the schedule screen from a calculation and saves it. The second opens that
 * screen straight from prepared records and checks head and row figures for both repayment methods
 * on fund, business and blended loans. Small helpers select main-screen tabs, pick spinner items,
 * read texts and run the main looper, so fragment changes and list layout take effect before each
 * assertion.
 */
package com.mg.pandaloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.mg.pandaloan.cover.calculator.activity.CoverCalculatorDetailActivity;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.ui.activity.MainActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalculatorTest extends AppTest {

    /** Tabs, spinners, method, reset, empty amount, calculate opens the schedule, save stores it. */
    @Test
    public void calculatorOpensScheduleAndSavesRecord() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Index 2 is the calculator tab. Inside it the fund and business forms are child fragments
        // tagged loanType1 and loanType2, with fund shown first.
        Fragment calc = tab(main, 2);
        Fragment fund = calc.getChildFragmentManager().findFragmentByTag("loanType1");
        Fragment business = calc.getChildFragmentManager().findFragmentByTag("loanType2");
        assertFalse(fund.isHidden());
        assertTrue(business.isHidden());
        calc.getView().findViewById(R.id.tvBusinessLoan).performClick();
        // The switch is a fragment transaction, so hidden states change only after the looper
        // runs.
        idle();
        assertTrue(fund.isHidden());
        assertFalse(business.isHidden());

        View tab = business.getView();
        tab.findViewById(R.id.tvCalculation).performClick();
        // Calculating with no amount only shows a toast and opens nothing.
        assertEquals("请填写贷款金额!", ShadowToast.getTextOfLatestToast());
        TextView rate = tab.findViewById(R.id.tvLoanInterestRate);
        assertEquals("4.9%", rate.getText().toString());
        // Item 11 of the rate spinner shows as 6.37%.
        pick(tab.findViewById(R.id.nsLoanInterestRate), 11);
        assertEquals("6.37%", rate.getText().toString());
        pick(tab.findViewById(R.id.nsLoanTerm), 7);
        tab.findViewById(R.id.rbLoanPrincipal).performClick();
        TextView amount = tab.findViewById(R.id.etLoanAmount);
        amount.setText("5");
        // Reset must undo the rate, method and amount changes made above. The rate returns to
        // 4.9%, the amount is cleared and rbLoanInterest is checked again.
        tab.findViewById(R.id.tvReset).performClick();
        assertEquals("4.9%", rate.getText().toString());
        assertEquals("", amount.getText().toString());
        assertTrue(((RadioButton) tab.findViewById(R.id.rbLoanInterest)).isChecked());

        amount.setText("2");
        tab.findViewById(R.id.rbLoanPrincipal).performClick();
        tab.findViewById(R.id.tvCalculation).performClick();
        // Robolectric records the started intent without running the screen, so the test launches
        // it itself.
        Intent next = nextScreen(main);
        assertEquals(CoverCalculatorDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = start(CoverCalculatorDetailActivity.class, next);
        TextView option = detail.findViewById(R.id.tvOption);
        assertEquals("保存", option.getText().toString());
        // The 13 items are the head plus 12 monthly rows for the one-year term.
        assertEquals(13, ((RecyclerView) detail.findViewById(R.id.wrvCalculation)).getAdapter().getItemCount());
        assertEquals("商业贷款", text(detail, R.id.tvLoanType));
        assertEquals("等额本金", text(detail, R.id.tvRepayment));
        // Amounts are in units of 10,000, so 2 means 20,000. Under equal principal the head shows
        // the fixed principal part: 20,000 / 12 = 1666.67.
        assertEquals("1666.67", text(detail, R.id.tvEachMonthRepaymentAmount));

        option.performClick();
        // Saving finishes the detail screen, so waiting for isFinishing waits for the save.
        waitFor(detail::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<CalculatorRecord> saved = DataSupport.order("time").find(CalculatorRecord.class);
        // Exactly one record means the database starts empty for this test.
        assertEquals(1, saved.size());
        CalculatorRecord r = saved.get(0);
        assertEquals(2, r.getLoanType());
        assertEquals(1, r.getRepayMentType());
        assertEquals(2, r.getBusinessLoanAmout());
        // The saved rate is 4.9% because reset replaced the 6.37% picked earlier.
        assertEquals("4.9%", r.getBusinessLoanInterestRate());
        assertEquals(1, r.getLoanTerm());
    }

    /**
     * The schedule on screen for equal principal (1) and equal installment (2), fund, business and
     * blend: head (per month, interest, total) and the first and last of 12 rows. Fund is
     * 1 (10,000) at 12%, business 2 at 6%, one year.
     */
    @Test
    public void repaymentSchedules() {
        // Fund, equal principal: 10,000 at 1% a month repays 833.33 of principal each month.
        // Interest falls from 100.00 on the full sum to 8.33 on the last 833.33, totalling 100 ×
        // 78 / 12 = 650.00.
        schedule(1, 1, "833.33", "650.00", "10650.00", "933.33|100.00|833.33", "841.67|8.33|833.33");
        // Business is 20,000 at 0.5% a month, so its first interest is also 100.00 and its total
        // is again 650.00.
        schedule(2, 1, "1666.67", "650.00", "20650.00", "1766.67|100.00|1666.67", "1675.00|8.33|1666.67");
        // The blend is the fund and business schedules added month by month.
        schedule(3, 1, "2500.00", "1300.00", "31300.00", "2700.00|200.00|2500.00", "2516.67|16.67|2500.00");
        // Fund, equal installment: 10,000 × 0.01 × 1.01^12 / (1.01^12 − 1) = 888.49 a month. Total
        // interest uses the unrounded payment: 12 × 888.4879 − 10,000 = 661.85.
        schedule(1, 2, "888.49", "661.85", "10661.85", "888.49|100.00|788.49", "888.49|8.80|879.69");
        schedule(2, 2, "1721.33", "655.94", "20655.94", "1721.33|100.00|1621.33", "1721.33|8.56|1712.76");
        // Blend interest 1317.80 is the sum before rounding (661.8547 + 655.9430), not 661.85 +
        // 655.94 = 1317.79; the last row's principal, 2592.46, is rounded the same way.
        schedule(3, 2, "2609.82", "1317.80", "31317.80", "2609.82|200.00|2409.82", "2609.82|17.36|2592.46");
    }

    private void schedule(int loanType, int method, String perMonth, String interest, String total,
                          String first, String last) {
        CalculatorRecord r = new CalculatorRecord();
        r.setLoanType(loanType);
        r.setRepayMentType(method);
        r.setLoanTerm(1);
        // Type 1 is fund only and type 2 is business only; type 3 sets both, which makes the
        // blend.
        if (loanType != 2) {
            r.setFundLoanAmout(1);
            r.setFundLoanInterestRate("12%");
        }
        if (loanType != 1) {
            r.setBusinessLoanAmout(2);
            r.setBusinessLoanInterestRate("6%");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoverCalculatorDetailActivity.class);
        intent.putExtra("calculatorRecord", r);
        Activity a = start(CoverCalculatorDetailActivity.class, intent);
        // The loan type and method prefix each assertion message, so a failure names its case.
        String at = loanType + "/" + method;
        assertEquals(at, "12", text(a, R.id.tvLoanTerms));
        // Opened with a record extra this way, the screen's option reads 删除, while the
        // calculator-launched screen in the test above reads 保存.
        assertEquals(at, "删除", text(a, R.id.tvOption));
        assertEquals(at, perMonth + "|" + interest + "|" + total, text(a, R.id.tvEachMonthRepaymentAmount)
                + "|" + text(a, R.id.tvInterestAmount) + "|" + text(a, R.id.tvTotalAmount));
        RecyclerView rv = a.findViewById(R.id.wrvCalculation);
        assertEquals(at, 13, rv.getAdapter().getItemCount());
        assertEquals(at, "第1期|" + first, row(rv, 1));
        assertEquals(at, "第12期|" + last, row(rv, 12));
    }

    /** The texts of the schedule row at the list position (0 is the head), scrolled into view. */
    private String row(RecyclerView rv, int position) {
        // Rows off screen have no view holder; scrolling and idling lays the row out before it is
        // looked up.
        rv.scrollToPosition(position);
        idle();
        View v = rv.findViewHolderForAdapterPosition(position).itemView;
        return text(v, R.id.tvRepaymentTerm) + "|" + text(v, R.id.tvRepaymentAmount) + "|"
                + text(v, R.id.tvRepaymentInterest) + "|" + text(v, R.id.tvRepaymentPrincipal);
    }

    /** The main screen's tab fragment at index, selected as the tab host does on a tap. */
    static Fragment tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        idle();
        // Tab fragments are tagged with their index as a string.
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
    }

    /** Picks an item from a NiceSpinner's popup list as the user would. */
    static void pick(View spinner, int position) {
        spinner.performClick();
        // Clicking the spinner opens its popup; the latest popup window's content is the item
        // list.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The position is also passed as the item id, with no item view.
        list.performItemClick(null, position, position);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs every task queued on the main looper, including pending fragment transactions and
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
