/*
 * Builds one ViewPager page per HouseType: a vertical LinearLayout with the image on top and its
 * text centered below. The image is loaded through ImageHelper after the page is attached. The
 * page layout is returned as its own key and removed again in destroyItem. The list is fixed at
 * construction and getItemPosition is not overridden, so existing pages are kept as they are on a
 * data change.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldenia.common.helper.ImageHelper;
import com.raldenia.tuike.bean.HouseDetailBean;

import java.util.List;

/**
 * 楼盘详情的户型图，每页一张图和说明
 */
public class HouseDetailShapeGalleryAdapter extends PagerAdapter {

    private final List<HouseDetailBean.HouseType> list;

    public HouseDetailShapeGalleryAdapter(List<HouseDetailBean.HouseType> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HouseDetailBean.HouseType type = list.get(position);
        Context context = container.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the image all the height left after the wrapped text. For
        // example, a 600 px page with a 40 px caption gives the image 560 px.
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(type.text);
        page.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageHelper.load(context, type.img, image);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
