/*
 * Holds a parsed bill list: the BillBean rows that the ListBean base reads through getDataList,
 * plus totalIncome and useable for the same response.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.List;

/**
 * 获取某类账单列表信息
 *
 */
public class BillListBean extends ListBean<BillBean> {

    private List<BillBean> dataList;
    /**
     * The amounts stay as the strings they were received as, and nothing in this class parses or
     * formats them.
     */
    private String totalIncome;
    private String useable;

    @Override
    public List<BillBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<BillBean> dataList) {
        this.dataList = dataList;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getUseable() {
        return useable;
    }

    public void setUseable(String useable) {
        this.useable = useable;
    }
}
