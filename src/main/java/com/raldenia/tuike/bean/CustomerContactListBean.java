/*
 * Holds the result of a customer contact search as CustomerInfoBean rows, which the ListBean base
 * reads through the overridden getDataList.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class CustomerContactListBean extends ListBean<CustomerInfoBean> {

    private List<CustomerInfoBean> dataList;

    @Override
    public List<CustomerInfoBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CustomerInfoBean> dataList) {
        this.dataList = dataList;
    }
}
