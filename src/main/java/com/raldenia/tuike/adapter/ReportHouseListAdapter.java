/*
 * Lists reportable projects beneath a fixed header row at position 0 that shows the located city.
 * getItemCount adds one row for the header, and onBindViewHolder2 subtracts one to map rows to
 * data items. Taps on the city layout or a project row are forwarded to the ItemClick passed to
 * the constructor as selectCity or selectHouse. setGpsAddress stores the city the header shows on
 * its next bind.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.ReportHouseBean;
import com.raldenia.tuike.bean.ReportHouseListBean;

/**
 * 项目适配器
 */

public class ReportHouseListAdapter extends SwipeRefreshAdapter<ReportHouseBean> {

    private int type = 0;
    /**
     * Null until setGpsAddress is called; the header then shows no text.
     */
    private String gpsCity;
    private Context context;
    /**
     * Click listeners are attached only when StringUtils.isEmpty reports this as not empty.
     */
    private ItemClick itemClick;

    public ReportHouseListAdapter(Context context, ItemClick itemClick) {
        super(context);
        this.context = context;
        this.itemClick = itemClick;
    }

    /**
     * Only stores the values; the header text changes when row 0 is next bound.
     */
    public void setGpsAddress(String gpsCity, int type) {
        this.gpsCity = gpsCity;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever the data.
        if (position == 0) {
            return Integer.MIN_VALUE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so 5 projects give 6 rows and an empty list still shows
        // the header.
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == Integer.MIN_VALUE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_report_fragment_head, parent, false);
            viewHolder = new GpsViewHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reg_area_fragment_item, parent, false);
            viewHolder = new ViewHolder(itemView);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GpsViewHolder) {
            onBindGpsViewHolder(holder);
        } else {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Row 1 maps to item 0, because the header occupies row 0.
            final ReportHouseBean bean = getItem(position - 1);
            // An area "A" and a name "B" display as "[A] B".
            viewHolder.mAreaTv.setText(String.format("[%s] %s", bean.getHouseArea(), bean.getHouseName()));
            if (!StringUtils.isEmpty(itemClick)) {
                // Only the text view is clickable, not the whole row.
                viewHolder.mAreaTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClick.selectHouse(bean);
                    }
                });
            }
        }
    }

    private void onBindGpsViewHolder(RecyclerView.ViewHolder holder) {
        GpsViewHolder gpsViewHolder = (GpsViewHolder) holder;
        gpsViewHolder.mGpsAdress.setText(gpsCity);

        if (!StringUtils.isEmpty(itemClick)) {
            gpsViewHolder.mRegAddressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gpsCity is read when the click happens, so a later setGpsAddress call is
                    // reflected even without rebinding.
                    itemClick.selectCity(gpsCity);
                }
            });
        }
    }

    /**
     * A null response is replaced by a new bean, and its data list goes to the base setData.
     */
    public void setData(ReportHouseListBean bean) {
        if (bean == null) {
            bean = new ReportHouseListBean();
        }
        setData(bean.getDataList());
    }

    /**
     * Receives both kinds of tap: the header's city and a chosen project row.
     */
    public interface ItemClick {
        void selectCity(String city);

        void selectHouse(ReportHouseBean housebean);
    }

    static class GpsViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.gpsAdress)
        TextView mGpsAdress;
        @InjectView(R.id.reg_address_layout)
        RelativeLayout mRegAddressLayout;

        GpsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.area_tv)
        TextView mAreaTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
