/*
 * Gives ListBean its messages through getDataList, which returns the stored list itself and
 * returns null until setDataList runs.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListBean extends ListBean<MessageBean> {

    private List<MessageBean> dataList;

    @Override
    public List<MessageBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MessageBean> dataList) {
        this.dataList = dataList;
    }
}
