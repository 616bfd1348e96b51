/*
 * Shows a city list with an extra header row at position 0 for a GPS city. The row count is the
 * base count plus one, and the header gets its own view type. Every other adapter position p binds
 * data item p - 1. A click on a city row calls selectCity with that row's bean, and a click on the
 * header calls selectGPSCity. setGpsAddress only stores the text, so the header shows it at its
 * next bind.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.CityListBean;

public class ChangeCityAdapter extends SwipeRefreshAdapter<CityListBean.CityBean> {

    private Context context;
    private String gpsCity;

    public ChangeCityAdapter(Context context, ChangeCityItemClick changeCityItemClick) {
        super(context);
        this.context = context;
        this.changeCityItemClick = changeCityItemClick;
    }

    public void setGpsAddress(String city) {
        gpsCity = city;
    }

    // position 0 holds the GPS city header
    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE tags the header so onCreateViewHolder2 can tell it apart from the
        // types the base class returns.
        return position == 0 ? Integer.MIN_VALUE : super.getItemViewType(position);

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; with 5 cities the list has 6 rows.
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == Integer.MIN_VALUE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.change_city_head, viewGroup, false);
            viewHolder = new GpsViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.change_city_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        // The holder type picks the path, so the header position never reaches getItem.
        if (holder instanceof GpsViewHolder) {
            onBindGpsViewHolder(holder);
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        // Shifts past the header: adapter position 3 shows data item 2.
        final CityListBean.CityBean bean = getItem(position - 1);
        viewHolder.mCityName.setText(bean.getCityName());
        // When StringUtils.isEmpty judges the listener empty, this bind attaches no click handler
        // to the row.
        if (!StringUtils.isEmpty(changeCityItemClick))
            viewHolder.mCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeCityItemClick.selectCity(bean);
                }
            });
    }

    /**
     * Set only in the constructor; both bind paths check it before attaching click handlers.
     */
    private ChangeCityItemClick changeCityItemClick;

    /**
     * Receives row clicks: a city row passes its bean and the header passes nothing, so the
     * receiver must know the GPS city itself.
     */
    public interface ChangeCityItemClick {
        public void selectCity(CityListBean.CityBean selectItem);

        public void selectGPSCity();
    }

    private void onBindGpsViewHolder(RecyclerView.ViewHolder holder) {
        GpsViewHolder gpsViewHolder = (GpsViewHolder) holder;
        // gpsCity is null until setGpsAddress is called.
        gpsViewHolder.mChangeCityLocal.setText(gpsCity);
        if (!StringUtils.isEmpty(changeCityItemClick))
            gpsViewHolder.mChangeCityLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCityItemClick.selectGPSCity();
                }
            });
    }

    /**
     * A null bean is replaced by an empty CityListBean, so its getDataList result goes to the
     * inherited setData and nothing dereferences null here.
     */
    public void setData(CityListBean bean) {
        if (bean == null) {
            bean = new CityListBean();
        }
        setData(bean.getDataList());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.city_name)
        TextView mCityName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class GpsViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.change_city_local)
        TextView mChangeCityLocal;

        GpsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
