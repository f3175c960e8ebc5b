/*
 * Shows a repayment schedule as RecyclerView rows, one EachPeriodRepayment per period, with the
 * period number and that period's total, interest and principal amounts. All amounts go through
 * one shared DecimalFormat built in the constructor.
 */
package com.mg.pandaloan.cover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.develop.baselibrary.widget.recycle.BaseRecyclerAdapter;
import com.mg.pandaloan.R;
import com.mg.pandaloan.cover.calculator.model.EachPeriodRepayment;

import java.text.DecimalFormat;
import java.util.List;

public class CoverRepaymentListAdapter
        extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, EachPeriodRepayment> {
    private Context context;
    private DecimalFormat decimalFormat;

    public CoverRepaymentListAdapter(Context context, List<EachPeriodRepayment> mDataList) {
        super(mDataList);
        this.context = context;
        // "#.00" always prints two decimals but no leading zero, so 1234.5 shows as "1234.50" and
        // 0.5 shows as ".50".
        decimalFormat = new DecimalFormat("#.00");
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                                int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cover_repayment, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder,
                                              int position, EachPeriodRepayment data) {
        // A null record leaves the recycled row's previous text in place.
        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Period numbers come from the row position rather than the data, so position 0 shows
            // period 1 and the list must be in period order.
            viewHolder.tvRepaymentTerm.setText(context.getString(R.string.repaymentTerm, String.valueOf(position + 1)));
            // Total, interest and principal each use the same two-decimal format, so after
            // rounding the shown parts can differ from the shown total by a cent.
            viewHolder.tvRepaymentAmount.setText(decimalFormat.format(data.getTotalAmout()));
            viewHolder.tvRepaymentInterest.setText(decimalFormat.format(data.getInterestAmout()));
            viewHolder.tvRepaymentPrincipal.setText(decimalFormat.format(data.getPrincipalAmout()));
        }
    }

    /**
     * Caches the four TextViews, looked up once per inflated row.
     */
    public class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        TextView tvRepaymentTerm;
        TextView tvRepaymentAmount;
        TextView tvRepaymentPrincipal;
        TextView tvRepaymentInterest;
        public ViewHolder(View itemView) {
            super(itemView);
            tvRepaymentTerm = itemView.findViewById(R.id.tvRepaymentTerm);
            tvRepaymentAmount = itemView.findViewById(R.id.tvRepaymentAmount);
            tvRepaymentPrincipal = itemView.findViewById(R.id.tvRepaymentPrincipal);
            tvRepaymentInterest = itemView.findViewById(R.id.tvRepaymentInterest);
        }
    }
}
