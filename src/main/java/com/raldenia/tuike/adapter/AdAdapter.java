/*
 * Feeds a ViewPager with one full-size, center-cropped ImageView per AdBean, loads each image
 * through ImageHelper and uses the view itself as the page key. setAdBeanList swaps the list and
 * notifies. Because getItemPosition always answers POSITION_NONE, the pager then destroys and
 * rebuilds every page, so new ads replace old ones at once.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldenia.common.helper.ImageHelper;
import com.raldenia.tuike.bean.AdBean;
import com.raldenia.tuike.ui.HouseItemDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表顶部的广告页；广告指向楼盘时点击打开楼盘详情
 */
public class AdAdapter extends PagerAdapter {

    private final Context context;
    private List<AdBean> adBeanList = new ArrayList<AdBean>();

    public AdAdapter(Context context) {
        this.context = context;
    }

    /**
     * null empties the pages.
     */
    public void setAdBeanList(List<AdBean> list) {
        // The given list itself is stored, not a copy.
        adBeanList = list == null ? new ArrayList<AdBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdBean ad = adBeanList.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The title serves as the content description read by accessibility services.
        imageView.setContentDescription(ad.getTitle());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageHelper.load(context, ad.getImgUrl(), imageView);
        // A houseId of 0 or below leaves the page with no click listener. For example, houseId 12
        // opens the detail of house 12.
        if (ad.getHouseId() > 0) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HouseItemDetailActivity.startActivity(context, ad.getHouseId());
                }
            });
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
