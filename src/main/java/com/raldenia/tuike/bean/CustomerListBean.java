/*
 * Typed list reply for customers. ListBean is bound to CustomerInfoBean, and getDataList returns
 * the dataList field, which is null until setDataList is called.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

public class CustomerListBean extends ListBean<CustomerInfoBean> {

    private List<CustomerInfoBean> dataList;

    @Override
    public List<CustomerInfoBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CustomerInfoBean> dataList) {
        this.dataList = dataList;
    }
}
