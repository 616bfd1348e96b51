/*
 * Feeds a RecyclerView with house rows and, when there are both ads and list items, an ad carousel
 * as the first row. setAdBeanList hands the ads to an inner pager adapter and refreshes the list,
 * while hasHeader decides whether the extra row exists, so item count, view type and binding all
 * shift positions by one around it. Row taps and report button taps share one listener. It reads
 * the HouseBean stored as the view tag, sends report taps to login or to the report screen
 * depending on login state, and opens the detail screen for any other view.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.AdBean;
import com.raldenia.tuike.bean.HouseBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.ui.HouseItemDetailActivity;
import com.raldenia.tuike.view.CirclePageIndicator;

import java.util.List;

public class HouseListAdapter extends SwipeRefreshAdapter<HouseBean> implements View.OnClickListener {

    /**
     * Pager adapter for the ad header; one instance is reused by every bound header, and its ad
     * count is what hasHeader reads.
     */
    private final AdAdapter adAdapter;

    public HouseListAdapter(Context context) {
        super(context);
        adAdapter = new AdAdapter(context);
    }

    /**
     * Refreshes the whole list because adding or removing ads can add or remove the header row and
     * shift every house position.
     */
    public void setAdBeanList(List<AdBean> adBeanList) {
        adAdapter.setAdBeanList(adBeanList);
        notifyDataSetChanged();
    }

    /**
     * The header appears only when the ad adapter and this adapter both report a positive count;
     * for example 3 ads with a count of 0 gives no header and an empty list.
     */
    private boolean hasHeader() {
        return adAdapter.getCount() > 0 && getCount() > 0;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header on top of the base count, so a base count of 10 with a
        // header gives 11.
        return super.getItemCount() + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE is reserved here to mark the header row, and onCreateViewHolder2
        // checks for the same value to inflate the ad layout.
        return position == 0 && hasHeader() ? Integer.MIN_VALUE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == Integer.MIN_VALUE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.house_list_ad, viewGroup, false);
            holder = new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.house_list_item, viewGroup, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            onBindAdViewHolder(holder, position);
        } else {
            // Subtracts the header row so adapter positions map back to list indexes: with a
            // header, adapter position 1 binds item 0.
            onBindItemViewHolder(holder, hasHeader() ? position - 1 : position);
        }
    }

    private void onBindAdViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdViewHolder viewHolder = (AdViewHolder) holder;
        // Reattaches the shared ad adapter on each bind, points the indicator at this pager, then
        // turns on its auto scroll.
        viewHolder.mViewPager.setAdapter(adAdapter);
        viewHolder.mIndicator.setViewPager(viewHolder.mViewPager);
        viewHolder.mIndicator.setAutoScroll(true);
    }

    private void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        HouseBean bean = getItem(position);
        viewHolder.mHouseNameTextView.setText("[" + bean.getArea() + "] " + bean.getTitle());
        viewHolder.mCommissionTextView.setText(bean.getRebate());
        String price = bean.getAveragePrice();
        // An average price starting with "0", such as "0", is shown blank; null or empty prices
        // pass through unchanged.
        if (!TextUtils.isEmpty(price) && price.startsWith("0"))
            price = "";
        viewHolder.mPriceTextView.setText(price);
        viewHolder.mAgentTextView.setText(bean.getJoinCount());
        viewHolder.mClientTextView.setText(bean.getLikeCount());
        ImageHelper.load(context, bean.getImgUrl(), viewHolder.mImageView);
        // Both the row and the report button carry the bean as their tag, so onClick can recover
        // it without a position lookup.
        viewHolder.itemView.setTag(bean);
        viewHolder.mTuiTextView.setTag(bean);
        viewHolder.mTuiTextView.setOnClickListener(this);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HouseBean houseBean = (HouseBean) v.getTag();
        // When StringUtils treats the tag as empty, a toast is shown and no screen opens.
        if (StringUtils.isEmpty(houseBean)) {
            UIHelper.ToastMessage(context, R.string.house_info_null);
            return;
        }
        // Only the report button id is special-cased; the row itself and any other view fall to
        // the default branch and open the detail screen.
        switch (v.getId()) {
            case R.id.tui_text_view:
                // Reporting requires a logged-in user, so a guest is sent to the login screen
                // instead.
                if (!AppConfig.getAppConfig(context).isLogin()) {
                    UIHelper.showLogin(context);
                } else {
                    UIHelper.showReport(context, houseBean);
                }
                break;
            default:
                HouseItemDetailActivity.startActivity(context, houseBean.getId(), houseBean);
                break;
        }
    }

    /**
     * Holder for one house row; ButterKnife fills its annotated fields from the inflated item
     * layout in the constructor.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.image_view)
        ImageView mImageView;
        @InjectView(R.id.house_name_text_view)
        TextView mHouseNameTextView;
        @InjectView(R.id.price_text_view)
        TextView mPriceTextView;
        @InjectView(R.id.tui_text_view)
        TextView mTuiTextView;
        @InjectView(R.id.agent_text_view)
        TextView mAgentTextView;
        @InjectView(R.id.client_text_view)
        TextView mClientTextView;
        @InjectView(R.id.commission_text_view)
        TextView mCommissionTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for the ad header row; it only captures the pager and indicator, which
     * onBindAdViewHolder wires up on each bind.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.viewPager)
        ViewPager mViewPager;
        @InjectView(R.id.indicator)
        CirclePageIndicator mIndicator;

        AdViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
