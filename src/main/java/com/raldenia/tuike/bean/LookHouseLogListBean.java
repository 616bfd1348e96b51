/*
 * Typed list reply holding LookHouseLogBean entries; getDataList overrides the base method to
 * return this class's own dataList field.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class LookHouseLogListBean extends ListBean<LookHouseLogBean> {

    private List<LookHouseLogBean> dataList;

    @Override
    public List<LookHouseLogBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<LookHouseLogBean> dataList) {
        this.dataList = dataList;
    }
}
