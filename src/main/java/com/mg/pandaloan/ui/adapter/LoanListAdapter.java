/*
 * Binds LoanBean items to the rows of a RecyclerView, inflating one item_recommand layout per row.
 * The base adapter holds the data list. createViewHolder builds a ViewHolder that caches the row's
 * views, and onBindViewHolder fills them from one bean: the icon through ImageLoader, the title,
 * the description, a new-item tag, and two tag strings that are each split by AppKey.SPLIT_CHAR
 * into at most two shown labels. Holders are reused, so each bind sets or hides every field.
 */
package com.mg.pandaloan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.develop.baselibrary.widget.recycle.BaseRecyclerAdapter;
import com.develop.baselibrary.widget.roundimg.RoundedImageView;
import com.mg.pandaloan.R;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.server.bean.LoanBean;
import com.mg.pandaloan.util.ImageLoader;

import java.util.List;

public class LoanListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, LoanBean> {
    /**
     * Kept from the constructor and passed to ImageLoader on every bind.
     */
    private Context context;

    public LoanListAdapter(Context context,List<LoanBean> mDataList) {
        super(mDataList);
        this.context= context;
    }

    @Override
    public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the RecyclerView attaches the
        // row itself and the parent's layout params still apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommand, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, final int position, final LoanBean data) {
        // A null bean binds nothing, so a reused row keeps the previous item's content.
        if(data!=null){
            // The cast holds because createViewHolder only returns this adapter's ViewHolder.
            ViewHolder viewHolder=(ViewHolder)holder;
            ImageLoader.ins().loadImage(context,data.getImgUrl(),R.drawable.ic_def_image,viewHolder.rivLoanIcon);
            // A null or empty title still writes "" so a recycled row never shows an earlier
            // item's title. The description below follows the same rule.
            if(!TextUtils.isEmpty(data.getTitle())){
                viewHolder.tvProductName.setText(data.getTitle());
            }else{
                viewHolder.tvProductName.setText("");
            }
            if(!TextUtils.isEmpty(data.getDescription())){
                viewHolder.tvLoanDesc.setText(data.getDescription());
            }else{
                viewHolder.tvLoanDesc.setText("");
            }
            // Visibility is set on both paths because a reused row may still show the tag from an
            // earlier new item.
            if(data.isNew()){
                viewHolder.tvNewTag.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvNewTag.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(data.getFirstTags())){
                // A limit of -1 keeps trailing empty parts. A value ending in the separator
                // therefore gives two parts with an empty second one, and tag two is then hidden
                // and cleared. A non-empty string always splits into at least one part, so
                // datas[0] exists. Parts past the second are never shown.
                String[] datas =data.getFirstTags().split(AppKey.SPLIT_CHAR, -1);
                // The final visibility of each tag is decided just below.
                viewHolder.tvTagOne.setVisibility(View.VISIBLE);
                viewHolder.tvTagTwo.setVisibility(View.VISIBLE);
                // An empty first part, from a value that starts with the separator, hides tag one
                // while tag two can still show.
                if(!TextUtils.isEmpty(datas[0])){
                    viewHolder.tvTagOne.setVisibility(View.VISIBLE);
                    viewHolder.tvTagOne.setText(datas[0]);
                }else{
                    viewHolder.tvTagOne.setVisibility(View.GONE);
                    viewHolder.tvTagOne.setText("");
                }
                if(datas.length>1){
                    if(!TextUtils.isEmpty(datas[1])){
                        viewHolder.tvTagTwo.setVisibility(View.VISIBLE);
                        viewHolder.tvTagTwo.setText(datas[1]);
                    }else{
                        viewHolder.tvTagTwo.setVisibility(View.GONE);
                        viewHolder.tvTagTwo.setText("");
                    }
                }else{
                    // One part, as in "A". Tag two is only hidden here; its old text stays.
                    viewHolder.tvTagTwo.setVisibility(View.GONE);
                }
            }else{
                // With no first tags, both tag views are hidden and emptied.
                viewHolder.tvTagOne.setVisibility(View.GONE);
                viewHolder.tvTagTwo.setVisibility(View.GONE);
                viewHolder.tvTagOne.setText("");
                viewHolder.tvTagTwo.setText("");
            }
            // Parsed like the first tags, but part one goes to tvLoanMaxDesc and part two to
            // tvLoadRate.
            if(!TextUtils.isEmpty(data.getSecondTags())){
                String[] datas =data.getSecondTags().split(AppKey.SPLIT_CHAR, -1);
                viewHolder.tvLoanMaxDesc.setVisibility(View.VISIBLE);
                viewHolder.tvLoadRate.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(datas[0])){
                    viewHolder.tvLoanMaxDesc.setVisibility(View.VISIBLE);
                    viewHolder.tvLoanMaxDesc.setText(datas[0]);
                }else{
                    viewHolder.tvLoanMaxDesc.setVisibility(View.GONE);
                    viewHolder.tvLoanMaxDesc.setText("");
                }
                if(datas.length>1){
                    if(!TextUtils.isEmpty(datas[1])){
                        viewHolder.tvLoadRate.setVisibility(View.VISIBLE);
                        viewHolder.tvLoadRate.setText(datas[1]);
                    }else{
                        viewHolder.tvLoadRate.setVisibility(View.GONE);
                        viewHolder.tvLoadRate.setText("");
                    }
                }else{
                    // With a single part, tvLoadRate is hidden and keeps its old text.
                    viewHolder.tvLoadRate.setVisibility(View.GONE);
                }
            }else{
                viewHolder.tvLoanMaxDesc.setVisibility(View.GONE);
                viewHolder.tvLoadRate.setVisibility(View.GONE);
                viewHolder.tvLoanMaxDesc.setText("");
                viewHolder.tvLoadRate.setText("");
            }
        }

    }

    /**
     * Holds direct references to the row's views, so binding needs no repeated findViewById
     * lookups.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        RoundedImageView rivLoanIcon;
        TextView tvProductName,tvNewTag,tvTagOne,tvTagTwo,tvLoanMaxDesc,tvLoadRate,tvLoanDesc;
        public ViewHolder(View itemView) {
            super(itemView);
            rivLoanIcon=itemView.findViewById(R.id.rivLoanIcon);
            tvProductName=itemView.findViewById(R.id.tvProductName);
            tvNewTag=itemView.findViewById(R.id.tvNewTag);
            tvTagOne=itemView.findViewById(R.id.tvTagOne);
            tvTagTwo=itemView.findViewById(R.id.tvTagTwo);
            tvLoanMaxDesc=itemView.findViewById(R.id.tvLoanMaxDesc);
            tvLoadRate=itemView.findViewById(R.id.tvLoadRate);
            tvLoanDesc=itemView.findViewById(R.id.tvLoanDesc);
        }

    }


}
