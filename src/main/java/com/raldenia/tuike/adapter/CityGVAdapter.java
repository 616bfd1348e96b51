/*
 * Supplies AreaBean names to a grid-style AdapterView, one reg_city_head_item per entry, and
 * reuses rows through a ViewHolder stored in each view's tag. setCityTopList swaps in a new list
 * and notifies the view.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class CityGVAdapter extends BaseAdapter  {

    private List<AreaBean> list = new ArrayList<>();
    private Context mContext;

    public CityGVAdapter(Context context){
        this.mContext = context;
    }


    public void setCityTopList(List<AreaBean> cityTopList) {
        // Keeps the given list itself; a null list makes getCount return 0, so no rows are
        // requested.
        this.list = cityTopList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // The new row is tagged with its holder so a recycled convertView skips the
            // findViewById lookup.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.reg_city_head_item, null);
            viewHolder.topCityTv = (TextView) convertView.findViewById(R.id.top_city_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AreaBean areaBean = list.get(position);
        viewHolder.topCityTv.setText(areaBean.getName());
        // Tagging the TextView with its bean lets code that holds only that view read which area
        // it shows.
        viewHolder.topCityTv.setTag(areaBean);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public int getCount() {
        return list == null?0:list.size();
    }

    final static class ViewHolder{
        TextView topCityTv;
    }


}
