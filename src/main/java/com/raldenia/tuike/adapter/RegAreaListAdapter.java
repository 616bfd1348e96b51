/*
 * Backs a RecyclerView that lists areas under one fixed header row showing a located city. The
 * list data comes from SwipeRefreshAdapter through setData, while setGpsAddress stores the city
 * and a title mode that the header reads when it is bound. Row 0 is the header, and every later
 * row is shifted by one onto the data list, both in the item count and in getItem. Taps go to a
 * RegAreaItemClick: area rows report their AreaBean, and the header reports the stored city name.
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
import com.raldenia.tuike.bean.AreaBean;
import com.raldenia.tuike.bean.AreaListBean;

public class RegAreaListAdapter extends SwipeRefreshAdapter<AreaBean> {
    private String gpsCity;
    private int type = 0;
    private Context context;
    private RegAreaItemClick regAreaItemClick;

    public RegAreaListAdapter(Context context, RegAreaItemClick regAreaItemClick) {
        super(context);
        this.context = context;
        this.regAreaItemClick = regAreaItemClick;
    }


    /**
     * Only stores the values; the header shows them the next time row 0 is bound, so it must be
     * rebound before a new city or title appears.
     */
    public void setGpsAddress(String gpsCity, int type) {
        this.gpsCity = gpsCity;
        this.type = type;
    }


    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE marks the header; the base class view type is used only for data rows,
        // and onCreateViewHolder2 keys on the same sentinel.
        return (position == 0) ? Integer.MIN_VALUE : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty data list still yields a count of 1.
        return super.getItemCount() + 1;//添加HeadView
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == Integer.MIN_VALUE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reg_area_fragment_head, parent, false);
            viewHolder = new GpsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reg_area_fragment_item, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GpsViewHolder) {
            onBindGpsViewHolder(holder);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Adapter position minus one gives the data index, so position 1 reads item 0.
            AreaBean bean = getItem(position - 1);
            viewHolder.mAreaTv.setText(bean.getName());
            // Without a callback the row is still shown, but no click listener is set.
            if (!StringUtils.isEmpty(regAreaItemClick)) {
                viewHolder.mAreaTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        regAreaItemClick.selectArea(bean);
                    }
                });
            }

        }
    }

    private void onBindGpsViewHolder(RecyclerView.ViewHolder holder) {
        GpsViewHolder viewHolder = (GpsViewHolder) holder;
        viewHolder.mGpsAdress.setText(gpsCity);
        // Type 0 picks the reg_area_gps title; any other value picks reg_area_gps_other.
        if (type==0){
            viewHolder.mGpsTitle.setText(R.string.reg_area_gps);
        }else {
            viewHolder.mGpsTitle.setText(R.string.reg_area_gps_other);
        }

        if (!StringUtils.isEmpty(regAreaItemClick)) {
            viewHolder.mRegAddressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    regAreaItemClick.selectCity(gpsCity);
                }
            });
        }
    }

    /**
     * A null bean is replaced by an empty AreaListBean, so the list-taking setData receives
     * whatever its getDataList returns by default.
     */
    public void setData(AreaListBean bean) {
        if (bean == null) {
            bean = new AreaListBean();
        }
        setData(bean.getDataList());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.area_tv)
        TextView mAreaTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
    static class GpsViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.gpsAdress)
        TextView mGpsAdress;
        @InjectView(R.id.reg_address_layout)
        RelativeLayout mRegAddressLayout;
        @InjectView(R.id.gps_title)
        TextView mGpsTitle;

        GpsViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
    public interface RegAreaItemClick {
        void selectArea(AreaBean areaBean);

        void selectCity(String cityName);
    }
}
