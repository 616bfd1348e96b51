/*
 * Typed list reply of SettleInfoBean entries with one extra String, supplementInfo, kept beside
 * the list and exposed by its own getter and setter.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class SettleListBean extends ListBean<SettleInfoBean> {

    private List<SettleInfoBean> dataList;

    private String supplementInfo;

    @Override
    public List<SettleInfoBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SettleInfoBean> dataList) {
        this.dataList = dataList;
    }

    public String getSupplementInfo() {
        return supplementInfo;
    }

    public void setSupplementInfo(String supplementInfo) {
        this.supplementInfo = supplementInfo;
    }
}
