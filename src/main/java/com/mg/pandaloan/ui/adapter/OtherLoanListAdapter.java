/*
 * Binds LoanBean items to RecyclerView rows built from the item_other_loan layout. It handles the
 * fields the same way as LoanListAdapter, with two additions. First, the isRank flag, fixed in the
 * constructor, picks each row's background once, when its ViewHolder is created. Second, binding
 * shows a divider under every row except the last one in getDataList(). The title, description,
 * new tag, the two tag pairs split by AppKey.SPLIT_CHAR, and the icon are all set or hidden on
 * each bind, so reused rows carry nothing over.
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

public class OtherLoanListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, LoanBean> {
    /**
     * Passed to ImageLoader on each bind, and read by the ViewHolder constructor to load the
     * background drawable.
     */
    private Context context;
    /**
     * Read only by the ViewHolder constructor. It has no setter, so all rows of one adapter get
     * the same background.
     */
    private boolean isRank;

    public OtherLoanListAdapter(Context context,List<LoanBean> mDataList,boolean isRank) {
        super(mDataList);
        this.context= context;
        this.isRank=isRank;
    }

    @Override
    public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself and the parent's layout
        // params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_loan, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, final int position, final LoanBean data) {
        // A null bean binds nothing, not even the divider, so the row keeps its previous state.
        if(data!=null){
            ViewHolder viewHolder=(ViewHolder)holder;
            // For example, with three items, positions 0 and 1 show vLine and position 2 hides it.
            // A row's divider changes only when that row is bound again.
            if(position != getDataList().size()-1){
                viewHolder.vLine.setVisibility(View.VISIBLE);
            }else{
                viewHolder.vLine.setVisibility(View.GONE);
            }
            // Hands the image URL, the ic_def_image drawable and the target view to ImageLoader.
            ImageLoader.ins().loadImage(context,data.getImgUrl(),R.drawable.ic_def_image,viewHolder.rivLoanIcon);
            // Empty values still write "" so a recycled row drops the previous item's title and
            // description.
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
            // Both branches set visibility so a reused row cannot keep an earlier item's tag.
            if(data.isNew()){
                viewHolder.tvNewTag.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvNewTag.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(data.getFirstTags())){
                // The -1 limit keeps a trailing empty part. For example, a value ending in the
                // separator gives two parts, and tag two is then hidden and cleared rather than
                // kept. A non-empty value always gives at least one part.
                String[] datas =data.getFirstTags().split(AppKey.SPLIT_CHAR, -1);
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
                    // Reached for "A" alone. Tag two is hidden but keeps its old text.
                    viewHolder.tvTagTwo.setVisibility(View.GONE);
                }
            }else{
                // With no first tags, both tag views are hidden and their text is cleared.
                viewHolder.tvTagOne.setVisibility(View.GONE);
                viewHolder.tvTagTwo.setVisibility(View.GONE);
                viewHolder.tvTagOne.setText("");
                viewHolder.tvTagTwo.setText("");
            }
            if(!TextUtils.isEmpty(data.getSecondTags())){
                // Same parsing as the first tags: part one fills tvLoanMaxDesc and part two fills
                // tvLoadRate. Any further parts are never shown.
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
                    // With only one part, tvLoadRate is hidden and its earlier text stays.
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
     * An inner, non-static class, so its constructor can read the outer context and isRank.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        RoundedImageView rivLoanIcon;
        TextView tvProductName,tvNewTag,tvTagOne,tvTagTwo,tvLoanMaxDesc,tvLoadRate,tvLoanDesc;
        View vLine;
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
            vLine=itemView.findViewById(R.id.vLine);
            // The background is chosen when the holder is created, not on each bind, so it depends
            // only on the adapter's isRank.
            if(isRank){
                itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_rank_layer));
        }else{
                itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_type_layer));
            }
        }

    }


}
