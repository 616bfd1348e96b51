/*
 * Supplies one customer-list page per entry of the customer_list_pager_title array, each page
 * holding its own swipe-refresh list, API object and controller. instantiateItem builds a page and
 * stores its ViewHolder as the view's tag, and setPrimaryItem reads that tag back to start the
 * first load once, when the page first becomes primary. It also records that page so refresh can
 * reload it. Page titles combine the title format strings with the optional per-page counts, and a
 * fresh (non-cached) successful load calls the refresh-count listener.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.CustomerListApi;
import com.raldenia.tuike.bean.CustomerListBean;

/**
 * 客户
 */
public class CustomerPagerAdapter extends PagerAdapter {

    /**
     * Per-page counts indexed by position. While null, every title shows "--"; once set, it needs
     * at least getCount() entries or getPageTitle reads past its end.
     */
    private int[] countData;

    private final String[] titleArray;

    /**
     * The page last passed to setPrimaryItem; null until the pager first reports a primary page,
     * in which case refresh does nothing.
     */
    private ViewHolder currentViewHolder;

    /**
     * Each ViewHolder copies this reference when it is built, so a listener set later reaches only
     * pages instantiated afterwards.
     */
    private IRefreshCountListner mRefreshCountListener;

    public CustomerPagerAdapter(Context context) {
        titleArray = context.getResources().getStringArray(R.array.customer_list_pager_title);
    }

    @Override
    public int getCount() {
        return titleArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String countText = countData == null ? "--" : String.valueOf(countData[position]);
        // Each title entry is used as a format string taking the count text, and the result is
        // parsed as HTML. For example, a count of 7 replaces the placeholder with "7".
        return Html.fromHtml(String.format(titleArray[position], countText));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.customer_list_fragment_pager, container, false);
        ViewHolder viewHolder = new ViewHolder(itemView, position, mRefreshCountListener);
        // The tag is how setPrimaryItem recovers the holder from the object the pager hands back.
        itemView.setTag(viewHolder);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        ViewHolder viewHolder = (ViewHolder) ((View) object).getTag();
        // The loaded flag means the first page is requested only once per holder, and only when
        // the page becomes primary rather than when it is instantiated.
        if (!viewHolder.loaded) {
            viewHolder.controller.loadFirstPage();
            viewHolder.loaded = true;
        }
        currentViewHolder = viewHolder;
    }

    /**
     * Reloads only the current page's first page; other instantiated pages keep their data.
     */
    public void refresh() {
        if (currentViewHolder != null) {
            currentViewHolder.controller.loadFirstPage();
        }
    }

    static class ViewHolder {
        @InjectView(R.id.pull_refresh_rv)
        SmartSwipeRefreshLayout mPullRefreshRv;
        /**
         * Set to true by setPrimaryItem after the first load request.
         */
        boolean loaded;

        private IRefreshCountListner mRefreshCountListener;

        final CustomerListApi customerListApi;
        final CustomerAdapter adapter;
        final SwipeRefreshController<CustomerListBean> controller;

        ViewHolder(View itemView, int position, IRefreshCountListner refreshCountListener) {
            ButterKnife.inject(this, itemView);
            loaded = false;
            mRefreshCountListener = refreshCountListener;
            mPullRefreshRv.initWithLinearLayout();
            View emptyView = View.inflate(itemView.getContext(), R.layout.empty_view, null);
            mPullRefreshRv.setEmptyView(emptyView);

            customerListApi = new CustomerListApi();
            customerListApi.setPageSize(10);
            // Each page queries a different list type derived from its position: page 0 uses 100,
            // page 1 uses 101, and so on.
            customerListApi.setType(position + 100);

            adapter = new CustomerAdapter(itemView.getContext());

            mPullRefreshRv.setAdapter(adapter);

            // An anonymous subclass hooks into successful responses so the count listener can run
            // before the base handling.
            controller = new SwipeRefreshController<CustomerListBean>(itemView.getContext(), mPullRefreshRv, customerListApi, adapter) {
                @Override
                public boolean onSuccessResponse(CustomerListBean result) {
                    if (mRefreshCountListener != null) {
                        // The controller field is assigned only after this constructor returns,
                        // hence the null check. Cached results are skipped, so only a network
                        // result triggers a count refresh.
                        if (controller != null && !controller.isCacheResult()) {
                            mRefreshCountListener.onRefresh();
                        }
                    }
                    // The base implementation still processes the result and supplies the return
                    // value.
                    return super.onSuccessResponse(result);
                }
            };
        }
    }

    public interface IRefreshCountListner {
        void onRefresh();
    }

    /**
     * Only stores the array; titles change when the pager next calls getPageTitle.
     */
    public void setCountData(int[] countData) {
        this.countData = countData;
    }

    public int[] getCountData() {
        return countData;
    }

    public void setRefreshCountListener(IRefreshCountListner refreshCountListener) {
        this.mRefreshCountListener = refreshCountListener;
    }
}
