/*
 * Backs an alphabetised city list in a RecyclerView with one header row on top. The header shows
 * the city set by setGpsAddress and hosts a grid driven by a CityGVAdapter that the constructor
 * creates and setCityTop fills. Data rows sit one below their adapter positions and show each
 * AreaBean's name under a section letter taken from getPyCode. getPositionForSection finds where a
 * letter starts, and taps on rows, the header's city layout and grid cells go to a
 * RegCityItemClick.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.AreaBean;
import com.raldenia.tuike.bean.AreaListBean;
import com.raldenia.tuike.view.CustomerGridView;

import java.util.List;

public class RegCityListAdapter extends SwipeRefreshAdapter<AreaBean> {
    private Context context;
    private RegCityItemClick regCityItemClick;
    /**
     * Created once in the constructor and attached to the header grid on every bind, so the
     * top-city list given to setCityTop is held here rather than in the holder.
     */
    private CityGVAdapter cityGVAdapter;
    private String gpsCity;

    public RegCityListAdapter(Context context, RegCityItemClick regCityItemClick) {
        super(context);
        this.context = context;
        this.regCityItemClick = regCityItemClick;
        this.cityGVAdapter = new CityGVAdapter(context);
    }
    public void setCityTop(List<AreaBean> cityTopList){
        cityGVAdapter.setCityTopList(cityTopList);
    }

    /**
     * Only stores the name; the header text shows it when row 0 is next bound.
     */
    public void setGpsAddress(String gpsCity) {
        this.gpsCity = gpsCity;

    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE is the header's view type, matched again in onCreateViewHolder2.
        return (position == 0) ? Integer.MIN_VALUE : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The header row is counted on top of the data, giving 1 even when the list is empty.
        return super.getItemCount() + 1;//添加HeadView
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == Integer.MIN_VALUE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reg_city_head, parent, false);
            viewHolder = new GridViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.reg_city_fragment_item, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GridViewHolder) {
            onBindGridViewHolder(holder, position);
        } else {
            // Shift off the header: adapter position 1 is data item 0.
            int itemPosition = position - 1;
            ViewHolder viewHolder = (ViewHolder) holder;
            final AreaBean bean = getItem(itemPosition);

            viewHolder.mRegAreaCode.setText(bean.getPyCode());
            // The letter is shown only on the first item of each run of equal pyCodes, so codes A,
            // A, B show A, nothing, B. Item 0 has no predecessor, so it always shows its letter.
            if (itemPosition == 0) {
                viewHolder.mRegAreaCode.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isSame(getItem(itemPosition - 1).getPyCode(), bean.getPyCode())) {
                viewHolder.mRegAreaCode.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mRegAreaCode.setVisibility(View.GONE);
            }
            viewHolder.mAreaTv.setText(bean.getName());
            if (!StringUtils.isEmpty(regCityItemClick)) {
                viewHolder.mAreaTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        regCityItemClick.selectArea(bean);
                    }
                });
            }
        }
    }

    private void onBindGridViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(cityGVAdapter ==null){
            cityGVAdapter = new CityGVAdapter(context);
        }
        GridViewHolder viewHolder = (GridViewHolder) holder;
        viewHolder.mGpsAdress.setText(gpsCity);
        viewHolder.mTopCityGv.setAdapter(cityGVAdapter);
        // The grid click only checks the item; it calls regCityItemClick without testing it for
        // null.
        viewHolder.mTopCityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here is the cell's index in cityGVAdapter, not the RecyclerView
                // position passed to onBindGridViewHolder, which it shadows.
                AreaBean areaBean = (AreaBean) cityGVAdapter.getItem(position);
                if(!StringUtils.isEmpty(areaBean)){
                    regCityItemClick.gvItemClick(areaBean);
                }
            }
        });
        // gpsCity is read when the layout is tapped, so the reported name follows the latest
        // setGpsAddress even if the header text has not been rebound.
        if (!StringUtils.isEmpty(regCityItemClick)) {
            viewHolder.mRegAddressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    regCityItemClick.selectCity(gpsCity);
                }
            });
        }
    }


    /**
     * A null bean becomes an empty AreaListBean before its list is handed to the base setData.
     */
    public void setData(AreaListBean bean) {
        if (bean == null) {
            bean = new AreaListBean();
        }
        setData(bean.getDataList());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.reg_area_code)
        TextView mRegAreaCode;
        @InjectView(R.id.area_tv)
        TextView mAreaTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Returns the data-list index of the first item whose pyCode matches letter, or -1 when the
     * list is empty or nothing matches. The RecyclerView row is that index plus one because of the
     * header: with letters A, A, B, asking for B returns 2, which is adapter row 3.
     */
    public int getPositionForSection(String letter) {
        if (!StringUtils.isEmpty(getData())) {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                String sortStr = getData().get(i).getPyCode();
                if (StringUtils.isSame(letter, sortStr)) {
                    return i;
                }
            }
        } else {
            return -1;
        }

        return -1;
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.gpsAdress)
        TextView mGpsAdress;
        @InjectView(R.id.reg_address_layout)
        RelativeLayout mRegAddressLayout;
        @InjectView(R.id.top_city_gv)
        CustomerGridView mTopCityGv;

        GridViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface RegCityItemClick {
        void selectArea(AreaBean areaBean);

        void selectCity(String cityName);
        void gvItemClick(AreaBean areaBean);
    }
}
