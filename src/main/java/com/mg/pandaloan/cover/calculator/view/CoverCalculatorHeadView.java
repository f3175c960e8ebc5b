/*
 * Fills a header of seven text views with one calculator result: the combined loan amount, the
 * term times 12, labels for loan type and repayment type, and three money figures formatted to two
 * decimals. onFinishInflate binds the views and the formatter, and updateLoanInfo then writes to
 * them. The only constructor is the XML one, so the view must come from a layout that holds those
 * ids.
 */
package com.mg.pandaloan.cover.calculator.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.pandaloan.R;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;

import java.text.DecimalFormat;

public class CoverCalculatorHeadView extends LinearLayout {
    TextView tvLoanAmout;
    TextView tvLoanTerms;
    TextView tvLoanType;
    TextView tvRepayment;
    TextView tvEachMonthRepaymentAmount;
    TextView tvInterestAmount;
    TextView tvTotalAmount;
    private DecimalFormat decimalFormat;
    public CoverCalculatorHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Runs once after inflation. Until then the text views and decimalFormat are null, so
     * updateLoanInfo depends on this having run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoanAmout = findViewById(R.id.tvLoanAmout);
        tvLoanTerms = findViewById(R.id.tvLoanTerms);
        tvLoanType = findViewById(R.id.tvLoanType);
        tvRepayment = findViewById(R.id.tvRepayment);
        tvEachMonthRepaymentAmount = findViewById(R.id.tvEachMonthRepaymentAmount);
        tvInterestAmount = findViewById(R.id.tvInterestAmount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        decimalFormat = new DecimalFormat("#.00");
    }

    /**
     * A null record leaves every view untouched, including the three money figures. A loan type or
     * repayment type outside the constants keeps whatever label was shown before.
     */
    public void updateLoanInfo(CalculatorRecord calculatorRecord, double eachMonthRepaymentAmount, double accumulatedInterest, double totalAmountOfCumulativeRepayment){
        if(calculatorRecord!=null){
            // The two amounts are summed, so fund 200000 plus business 300000 shows 500000. The
            // term is multiplied by 12, so 20 shows 240.
            tvLoanAmout.setText(String.valueOf(calculatorRecord.getBusinessLoanAmout()+calculatorRecord.getFundLoanAmout()));
            tvLoanTerms.setText(String.valueOf(calculatorRecord.getLoanTerm()*12));
            if(CalculatorRecord.LOAN_TYPE_FUND == calculatorRecord.getLoanType()){
                tvLoanType.setText(R.string.fundLoan);
            }else if(CalculatorRecord.LOAN_TYPE_BUSINESS == calculatorRecord.getLoanType()){
                tvLoanType.setText(R.string.businessLoan);
            }else if(CalculatorRecord.LOAN_TYPE_BLEND == calculatorRecord.getLoanType()){
                tvLoanType.setText(R.string.blendLoan);
            }
            if(CalculatorRecord.TYPE_EQUEL_AMOUT_OF_INTEREST == calculatorRecord.getRepayMentType()){
                tvRepayment.setText(R.string.equalAmountOfInterest);
            }else if(CalculatorRecord.TYPE_EQUEL_AMOUT_OF_PRINCIPAL == calculatorRecord.getRepayMentType()){
                tvRepayment.setText(R.string.equalAmountOfPrincipal);
            }
            // The "#.00" pattern always prints two decimals and no grouping: 5371.456 shows
            // 5371.46, and 0.5 shows .50.
            tvEachMonthRepaymentAmount.setText(decimalFormat.format(eachMonthRepaymentAmount));
            tvInterestAmount.setText(decimalFormat.format(accumulatedInterest));
            tvTotalAmount.setText(decimalFormat.format(totalAmountOfCumulativeRepayment));
        }
    }
}
