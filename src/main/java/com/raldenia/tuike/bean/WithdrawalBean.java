/*
 * Holds one withdrawal record: the envelope's data field carries a date, amount, card text and
 * status, all as strings, and the getters and setters only store and return them with no parsing
 * or checks.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.BaseBean;

/**
 * 一笔提现：日期、金额、银行卡和状态
 */
public class WithdrawalBean extends BaseBean {

    /**
     * Stays null until setData is called, so readers of getData must handle a missing payload.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String date;
        private String amount;
        private String cardInfo;
        /**
         * A status string; no set of allowed values is checked here.
         */
        private String stats;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(String cardInfo) {
            this.cardInfo = cardInfo;
        }

        public String getStats() {
            return stats;
        }

        public void setStats(String stats) {
            this.stats = stats;
        }
    }
}
