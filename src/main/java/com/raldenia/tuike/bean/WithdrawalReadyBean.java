/*
 * Wraps a Data payload of a message string and a boolean flag. Data is Parcelable, so it can
 * travel between Android components in an Intent or Bundle, writing and reading its two fields in
 * one fixed order.
 */
package com.raldenia.tuike.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldenia.common.bean.BaseBean;

/**
 * 提现前的准备：提现须知，以及是否已设置提现密码
 */
public class WithdrawalReadyBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Parcelable {

        private String message;
        private boolean withdraw;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isWithdraw() {
            return withdraw;
        }

        public void setWithdraw(boolean withdraw) {
            this.withdraw = withdraw;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(message);
            // The flag goes out as an int, 1 for true and 0 for false; createFromParcel must read
            // the message first and this int second.
            dest.writeInt(withdraw ? 1 : 0);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                Data data = new Data();
                data.message = source.readString();
                // Any value other than 1 reads back as false.
                data.withdraw = source.readInt() == 1;
                return data;
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
