/*
 * Holds one city's reportable houses as ReportHouseBean rows, which the ListBean base reads
 * through the overridden getDataList.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

/**
 * 获取某个城市报备楼盘信息
 *
 */
public class ReportHouseListBean extends ListBean<ReportHouseBean> {

    private List<ReportHouseBean> dataList;

    @Override
    public List<ReportHouseBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ReportHouseBean> dataList) {
        this.dataList = dataList;
    }
}
