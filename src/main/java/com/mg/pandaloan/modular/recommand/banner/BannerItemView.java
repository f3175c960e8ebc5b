/*
 * Shows one banner entry as an icon and a title, inflated from item_banner into this LinearLayout
 * when it is built. setBannerData copies the icon URL and title from a BannerBean into the views.
 * It also sets a click handler on the container. The handler logs a statistics event with the
 * title, then calls ListLoanActivity.start with that title and the banner's id. It works like
 * AdvertisementItemView, but it has no subtitle and leads to a list screen.
 */
package com.mg.pandaloan.modular.recommand.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.pandaloan.R;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.server.bean.BannerBean;
import com.mg.pandaloan.util.ImageLoader;
import com.mg.pandaloan.util.StatisticsUtil;

import java.util.HashMap;

public class BannerItemView extends LinearLayout {

    View rlContainer;
    ImageView ivBannerIcon;
    TextView tvBannerTitle;

    public BannerItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_banner, this);

        rlContainer = findViewById(R.id.rlContainer);
        ivBannerIcon = findViewById(R.id.ivBannerIcon);
        tvBannerTitle = findViewById(R.id.tvBannerTitle);
    }

    public void setBannerData(final BannerBean bannerData) {
        // A null bean is ignored, so any earlier content and listener stay in place.
        if (null != bannerData) {
            ImageLoader.ins().loadImage(getContext(), bannerData.getIconUrl(), R.drawable.ic_def_image, ivBannerIcon);
            if (!TextUtils.isEmpty(bannerData.getTitle())) {
                tvBannerTitle.setText(bannerData.getTitle());
            } else {
                // Clearing the title instead of skipping it keeps a reused view from showing a
                // stale one.
                tvBannerTitle.setText("");
            }
            rlContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("_class_name", bannerData.getTitle());
                    StatisticsUtil.addEventWithParam(AppKey.EVNET_HOME_PRODUCT_CLASSIFY, params);
                    ListLoanActivity.start(getContext(), bannerData.getTitle(), bannerData.getId(), false);
                }
            });
        }

    }

}
