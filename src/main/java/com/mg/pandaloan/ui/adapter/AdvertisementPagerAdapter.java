/*
 * Lays out advertisement beans as ViewPager pages of four cards in two rows of two. getCount
 * rounds the list size up to whole pages. instantiateItem builds each page fresh from the slice of
 * dataList that page covers, adds it to the container and returns the page itself as its key.
 * destroyItem removes that page, and isViewFromObject matches it by identity. The list is read at
 * each call, so a change to it shows only on pages the pager asks for again.
 */
package com.mg.pandaloan.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mg.pandaloan.modular.recommand.advertisement.AdvertisementItemView;
import com.mg.pandaloan.server.bean.AdvertisementBean;

import java.util.List;

/**
 * 首页广告：每页四个AdvertisementItemView，两行两列
 */
public class AdvertisementPagerAdapter extends PagerAdapter {

    private static final int PAGE_SIZE = 4;
    private List<AdvertisementBean> dataList;
    private Context context;

    public AdvertisementPagerAdapter(List<AdvertisementBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Ceiling division: 9 beans give (9 + 3) / 4 = 3 pages, 8 give 2, and an empty list gives
        // 0 pages.
        return (dataList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Two rows of two cards; empty slots keep the cards the same width on the last page.
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // Page p covers indices 4p to 4p + 3. Because 4p is even, the first index opens a row, so
        // row is set before the first addView.
        for (int i = position * PAGE_SIZE; i < position * PAGE_SIZE + PAGE_SIZE; i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View item;
            if (i < dataList.size()) {
                AdvertisementItemView itemView = new AdvertisementItemView(context);
                itemView.setAdvertisementData(dataList.get(i));
                item = itemView;
            } else {
                item = new View(context);
            }
            // Width 0 with weight 1 splits each row evenly between its two slots.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
