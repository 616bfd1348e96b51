/*
 * Wraps the city list for ListBean. getDataList returns the stored ArrayList itself, which is null
 * until setDataList is called. Each CityBean pairs an int id with a cityName.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.ListBean;

import java.util.ArrayList;

/**
 * 城市列表
 */
public class CityListBean extends ListBean<CityListBean.CityBean> {

    private ArrayList<CityBean> dataList;

    @Override
    public ArrayList<CityBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<CityBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so it can be created without an outer CityListBean.
     */
    public static class CityBean {

        private int id;
        private String cityName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
