/*
 * ListView adapter for sort options: each row shows a LoanOrderByBean's name and, when the bean is
 * flagged selected, a check image and the selected text state. It reads selection straight from
 * the beans, so callers change the flags and then call notifyDataSetChanged to redraw. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.mg.pandaloan.modular.optional.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.pandaloan.R;
import com.mg.pandaloan.server.bean.LoanOrderByBean;

import java.util.ArrayList;
import java.util.List;

public class OrderByAdapter extends BaseAdapter {
    private Context mContext;
    private List<LoanOrderByBean> orderDatas;

    private LayoutInflater mInflater;

    public OrderByAdapter(Context context, List<LoanOrderByBean> orderDatas) {
        mContext = context;
        // A null or empty list is replaced by a new empty list, so getCount is 0 and not a null
        // error; a non-empty list is kept as the same object, so the caller's later flag changes
        // show up here.
        if (orderDatas != null && orderDatas.size() > 0) {
            this.orderDatas = orderDatas;
        } else {
            this.orderDatas = new ArrayList<>();
        }

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return orderDatas.size();
    }

    @Override
    public LoanOrderByBean getItem(int position) {

        return orderDatas.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row id is just the position, so it has no meaning beyond the current list order.
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cell_order_by, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // A recycled row already holds its ViewHolder in its tag, set by the ViewHolder
            // constructor.
            holder = (ViewHolder) convertView.getTag();
        }

        final LoanOrderByBean itemBean = getItem(position);

        if (!TextUtils.isEmpty(itemBean.getName())) {
            holder.tvOrderByInfo.setText(itemBean.getName());
        } else {
            // The text is always reset, so a recycled row never keeps a previous item's name.
            holder.tvOrderByInfo.setText("");
        }

        // Both branches set the text state and the image visibility, so recycled rows cannot keep
        // an earlier row's selection look.
        if (itemBean.isSelected()) {
            holder.tvOrderByInfo.setSelected(true);
            holder.ivOrderBySelected.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrderByInfo.setSelected(false);
            holder.ivOrderBySelected.setVisibility(View.GONE);
        }

        return convertView;
    }


    private class ViewHolder {
        TextView tvOrderByInfo;
        ImageView ivOrderBySelected;

        public ViewHolder(View view) {
            tvOrderByInfo = view.findViewById(R.id.tvOrderByInfo);
            ivOrderBySelected = view.findViewById(R.id.ivOrderBySelected);
            view.setTag(this);
        }
    }

}
