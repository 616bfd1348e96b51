/*
 * Typed list reply whose ListBean element type is HouseBean; getDataList returns the field as set,
 * or null before setDataList is called.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class HouseListBean extends ListBean<HouseBean> {

    private List<HouseBean> dataList;

    @Override
    public List<HouseBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HouseBean> dataList) {
        this.dataList = dataList;
    }
}
