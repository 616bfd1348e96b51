/*
 * Holds the customer summary response: a nested Data object with five public integer counts, read
 * directly as fields.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.BaseBean;

public class CustomerCountBean extends BaseBean {

    public Data data;

    public static class Data {

        public int sumCount;
        public int gqCount;
        public int dkCount;
        public int bbCount;
        public int cjCount;
    }

}
