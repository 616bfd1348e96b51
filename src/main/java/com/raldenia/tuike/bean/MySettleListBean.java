/*
 * Typed list reply of MySettleBean entries that also carries two strings, supplementInfo and
 * monies, alongside the list.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class MySettleListBean extends ListBean<MySettleBean> {

    private List<MySettleBean> dataList;

    private String supplementInfo;
    /**
     * Kept as a String exactly as received, with no numeric parsing here, so any sum or comparison
     * needs a conversion first.
     */
    private String monies;

    @Override
    public List<MySettleBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MySettleBean> dataList) {
        this.dataList = dataList;
    }

    public String getSupplementInfo() {
        return supplementInfo;
    }

    public void setSupplementInfo(String supplementInfo) {
        this.supplementInfo = supplementInfo;
    }

    public String getMonies() {
        return monies;
    }

    public void setMonies(String monies) {
        this.monies = monies;
    }
}
