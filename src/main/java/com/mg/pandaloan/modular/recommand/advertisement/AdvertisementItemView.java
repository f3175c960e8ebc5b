/*
 * Shows one advertisement as an icon, a title and a subtitle, inflated from item_advertisement
 * into this LinearLayout by the constructor. setAdvertisementData copies an AdvertisementBean into
 * those child views. It also puts a click listener on the container. A click logs a statistics
 * event with the ad's title, then passes the ad's URL, product id and title to
 * ViewGT.gotoProductDetailWebActivity. The constructor binds the child views, so it must run
 * before setAdvertisementData writes to them.
 */
package com.mg.pandaloan.modular.recommand.advertisement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.develop.baselibrary.widget.roundimg.RoundedImageView;
import com.mg.pandaloan.R;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.server.bean.AdvertisementBean;
import com.mg.pandaloan.util.ImageLoader;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.HashMap;

public class AdvertisementItemView extends LinearLayout {

    /**
     * Found by id in the inflated layout; setAdvertisementData puts the click listener on this
     * view.
     */
    View rlContainer;
    RoundedImageView rivAdvertisementIcon;
    TextView tvAdvertisementTitle;
    TextView tvAdvertisementDesc;

    public AdvertisementItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_advertisement, this);

        rlContainer = findViewById(R.id.rlContainer);
        rivAdvertisementIcon = findViewById(R.id.rivAdvertisementIcon);
        tvAdvertisementTitle = findViewById(R.id.tvAdvertisementTitle);
        tvAdvertisementDesc = findViewById(R.id.tvAdvertisementDesc);
    }

    public void setAdvertisementData(final AdvertisementBean advertisementData) {
        // A null bean changes nothing, so a reused view keeps its earlier ad and click listener.
        if (null != advertisementData) {
            ImageLoader.ins().loadImage(getContext(), advertisementData.getIconUrl(), R.drawable.ic_def_image, rivAdvertisementIcon);
            // Empty text is set explicitly so a reused view does not keep an earlier ad's title;
            // the subtitle below is handled the same way.
            if (!TextUtils.isEmpty(advertisementData.getTitle()))
                tvAdvertisementTitle.setText(advertisementData.getTitle());
            else
                tvAdvertisementTitle.setText("");
            if (!TextUtils.isEmpty(advertisementData.getSubtitle())) {
                tvAdvertisementDesc.setText(advertisementData.getSubtitle());
            } else {
                tvAdvertisementDesc.setText("");
            }
            rlContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> params = new HashMap<>();
                    // The raw title goes into the event params even when it is empty or null,
                    // unlike the text shown above.
                    params.put("_product_name", advertisementData.getTitle());
                    StatisticsUtil.addEventWithParam(AppKey.EVNET_HOME_POSSIBLE_LIMIE, params);
                    ViewGT.gotoProductDetailWebActivity(getContext(), advertisementData.getUrl(), String.valueOf(advertisementData.getProductId()), advertisementData.getTitle(), false);
                }
            });

        }

    }

}
