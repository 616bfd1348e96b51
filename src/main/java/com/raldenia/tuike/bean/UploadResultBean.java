/*
 * Upload reply that adds an avatar path to BaseBean and reads the inherited status as a string
 * code.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.utils.StringUtils;

public class UploadResultBean extends BaseBean {

    private String avatarPath;

    /**
     * Compares the inherited status with "0" through StringUtils.isSame, and isLogout does the
     * same check with "404".
     */
    public boolean OK() {
        return StringUtils.isSame(getStatus(), "0");
    }

    public boolean isLogout() {
        return StringUtils.isSame(getStatus(), "404");
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
