package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

/**
 * Extends the raw ListBean; dataList may be null when the response has none.
 */
public class FavHouseListBean extends ListBean {

    private List<FavHouseBean> dataList;

    @Override
    public List<FavHouseBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<FavHouseBean> dataList) {
        this.dataList = dataList;
    }
}
