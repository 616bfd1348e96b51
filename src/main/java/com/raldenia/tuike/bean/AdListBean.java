/*
 * List reply for ads. It extends the raw ListBean and narrows getDataList to AdBean elements,
 * which is null until set.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class AdListBean extends ListBean {

    private List<AdBean> dataList;

    @Override
    public List<AdBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<AdBean> dataList) {
        this.dataList = dataList;
    }

}
