/*
 * Lays out banner beans as ViewPager pages of four items side by side in one horizontal row.
 * getCount rounds up to whole pages. instantiateItem builds page p from beans 4p to 4p + 3, pads
 * with blank views past the end of the list, adds the page to the container and returns it as its
 * own key. destroyItem removes that page, and isViewFromObject compares by identity.
 */
package com.mg.pandaloan.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mg.pandaloan.modular.recommand.banner.BannerItemView;
import com.mg.pandaloan.server.bean.BannerBean;

import java.util.List;

/**
 * 首页分类导航：每页四个BannerItemView
 */
public class BannerPagerAdapter extends PagerAdapter {

    private static final int PAGE_SIZE = 4;
    private List<BannerBean> dataList;
    private Context context;

    public BannerPagerAdapter(List<BannerBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Ceiling division: 5 beans give (5 + 3) / 4 = 2 pages, the second holding one item and
        // three blanks; an empty list gives none.
        return (dataList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = position * PAGE_SIZE; i < position * PAGE_SIZE + PAGE_SIZE; i++) {
            // Empty slots keep the last page's items the same width as on full pages.
            View item;
            if (i < dataList.size()) {
                BannerItemView itemView = new BannerItemView(context);
                itemView.setBannerData(dataList.get(i));
                item = itemView;
            } else {
                item = new View(context);
            }
            // Width 0 with weight 1 gives each of the four slots a quarter of the row.
            page.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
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
