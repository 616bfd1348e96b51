/*
 * List reply for areas holding two separate AreaBean lists. dataList is returned by the
 * getDataList override, and topList is exposed only through its own getter and setter.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class AreaListBean extends ListBean {

    private List<AreaBean> dataList;
    private List<AreaBean> topList;

    @Override
    public List<AreaBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<AreaBean> dataList) {
        this.dataList = dataList;
    }

    public List<AreaBean> getTopList() {
        return topList;
    }

    public void setTopList(List<AreaBean> topList) {
        this.topList = topList;
    }
}
