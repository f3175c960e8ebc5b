/*
 * Shows saved CalculatorRecord entries as RecyclerView rows giving the date, loan type, rate,
 * repayment method, total amount and term. createViewHolder inflates a row, and its ViewHolder
 * looks up the six TextViews once. onBindViewHolder then fills them from the record at that
 * position, choosing labels from the record's loan and repayment type codes.
 */
package com.mg.pandaloan.cover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.develop.baselibrary.util.TimeUtil;
import com.develop.baselibrary.widget.recycle.BaseRecyclerAdapter;
import com.mg.pandaloan.R;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;

import java.util.List;

public class CoverCalculationRecordListAdapter
        extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, CalculatorRecord> {
    /**
     * Used to format dates and to read string resources while binding.
     */
    private Context context;
    public CoverCalculationRecordListAdapter(Context context, List<CalculatorRecord> mDataList) {
        super(mDataList);
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                                int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still takes its layout params from the parent.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cover_calculation_record, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder,
                                              int position, CalculatorRecord data) {
        // A null record skips binding, so a recycled row keeps whatever text it last showed.
        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvCalculationDate.setText(TimeUtil.formatDate(context, data.getTime()));
            // The loan type picks both the label and the rate; a blend loan shows the business
            // rate, and an unrecognised type leaves both views unchanged.
            if(CalculatorRecord.LOAN_TYPE_FUND == data.getLoanType()){
                viewHolder.tvLoanType.setText(context.getString(R.string.fundLoan));
                viewHolder.tvLoanRate.setText(data.getFundLoanInterestRate());
            } else if(CalculatorRecord.LOAN_TYPE_BUSINESS == data.getLoanType()){
                viewHolder.tvLoanType.setText(context.getString(R.string.businessLoan));
                viewHolder.tvLoanRate.setText(data.getBusinessLoanInterestRate());
            } else if(CalculatorRecord.LOAN_TYPE_BLEND == data.getLoanType()){
                viewHolder.tvLoanType.setText(context.getString(R.string.blendLoan));
                viewHolder.tvLoanRate.setText(data.getBusinessLoanInterestRate());
            }

            // Only the two equal-amount repayment types set text, and any other value leaves the
            // previous text in place.
            if(CalculatorRecord.TYPE_EQUEL_AMOUT_OF_PRINCIPAL == data.getRepayMentType()) {
                viewHolder.tvRepaymentMethod.setText(context.getString(R.string.equalAmountOfPrincipal));
            } else if(CalculatorRecord.TYPE_EQUEL_AMOUT_OF_INTEREST == data.getRepayMentType()) {
                viewHolder.tvRepaymentMethod.setText(context.getString(R.string.equalAmountOfInterest));
            }

            // The expression is evaluated left to right: if both amount getters return numbers
            // they are added before the unit is appended, so 50 and 30 give "80万元"; if either
            // returns a String, the two are joined as text instead.
            viewHolder.tvLoanAmount.setText(data.getBusinessLoanAmout() + data.getFundLoanAmout() + "万元");
           viewHolder.tvLoanTerm.setText(data.getLoanTerm() + "年");
        }
    }

    /**
     * Holds the row's TextViews so that binding does not repeat findViewById for each recycled
     * row.
     */
    public class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        TextView tvLoanType;
        TextView tvCalculationDate;
        TextView tvLoanAmount;
        TextView tvLoanTerm;
        TextView tvLoanRate;
        TextView tvRepaymentMethod;
        public ViewHolder(View itemView) {
            super(itemView);
            tvLoanType = itemView.findViewById(R.id.tvLoanType);
            tvCalculationDate = itemView.findViewById(R.id.tvCalculationDate);
            tvLoanAmount = itemView.findViewById(R.id.tvLoanAmount);
            tvLoanTerm = itemView.findViewById(R.id.tvLoanTerm);
            tvLoanRate = itemView.findViewById(R.id.tvLoanRate);
            tvRepaymentMethod = itemView.findViewById(R.id.tvRepaymentMethod);
        }
    }
}
