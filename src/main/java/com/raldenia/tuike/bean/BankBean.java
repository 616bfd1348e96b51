/*
 * The card fields are public and read directly; only bName also has a getter.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.BaseBean;

/**
 * 银行卡：卡号、银行名和持卡人
 */
public class BankBean extends BaseBean {

    public String bCard;
    public String bName;
    public String bUser;

    public String getbName() {
        return bName;
    }
}
