/*
 * Stores the app's login, account, city and push settings in the default SharedPreferences through
 * one lazily created instance. The user bean is kept as a fastjson string under the user key,
 * while saveTokenId saves the token and user id separately, and isLogin looks only at the token.
 * Each setter commits synchronously and each getter reads straight from the preferences, so a
 * value written by one call is seen by the next without any cached copy.
 */
package com.raldenia.tuike.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.bean.CityListBean;
import com.raldenia.tuike.bean.UserBean;

import java.io.File;

public class AppConfig {
    private static AppConfig appConfig;
    private Context mContext;

    /**
     * Creates the single instance on the first call and keeps the application context, so no
     * activity is held; later calls ignore the context passed in.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context.getApplicationContext();
        }
        return appConfig;
    }

    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public static final String PROP_KEY_USER = "user";

    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "TuiKe" + File.separator;
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "TuiKe" + File.separator + "download" + File.separator;
    public static final String CONF_PUSH = "perf_push";
    public static final String CONF_CITYID = "perf_cityid";
    public static final String CONF_CITYNAME = "perf_cityname";

    public static final String CONF_PUSH_COUNT = "conf_push_count";

    /**
     * Does nothing when StringUtils.isEmpty judges the bean empty; otherwise the bean's JSON goes
     * under PROP_KEY_USER and its msgCount becomes the stored push count.
     */
    public void saveLoginInfo(UserBean userBean) {
        if (!StringUtils.isEmpty(userBean)) {
            setProperties(PROP_KEY_USER, createUserJson(userBean));
            setPushCount(userBean.msgCount);
        }
    }

    /**
     * Clears the token, user id and user JSON, so isLogin turns false; the saved account,
     * password, city and push settings are kept.
     */
    public void cleanLoginInfo() {
        removeProperty(ACCOUNT_TOKEN);
        removeProperty(ACCOUNT_USERID);
        removeProperty(PROP_KEY_USER);
    }

    /**
     * Returns null when fastjson cannot parse the stored string, because parseUserJson swallows
     * the exception.
     */
    public UserBean getLoginInfo() {
        return parseUserJson(UserBean.class, getProperty(PROP_KEY_USER));
    }

    public static final String ACCOUNT_ACCOUNT = "user.account";
    public static final String ACCOUNT_PWD = "user.pwd";

    public void saveAccountInfo(String account, String pwd) {
        getSharedPreferences().edit().putString(ACCOUNT_ACCOUNT, account).putString(ACCOUNT_PWD, pwd).commit();
    }

    public static final String ACCOUNT_TOKEN = "user.token";
    public static final String ACCOUNT_USERID = "user.userid";

    public void saveTokenId(String token, String userid) {
        getSharedPreferences().edit().putString(ACCOUNT_TOKEN, token).putString(ACCOUNT_USERID, userid).commit();
    }

    public String getId() {
        return getProperty(ACCOUNT_USERID);
    }

    public String getPrivateToken() {
        return getProperty(ACCOUNT_TOKEN);
    }

    public boolean isLogin() {
        return !StringUtils.isEmpty(getPrivateToken());
    }

    /**
     * An unset or empty value counts as enabled; any other string is passed to StringUtils.toBool.
     */
    public boolean getNeedPush() {
        String bool = getSharedPreferences().getString(CONF_PUSH, "");
        if (!StringUtils.isEmpty(bool)) {
            return StringUtils.toBool(bool);
        } else {
            return true;
        }
    }

    /**
     * Always builds a new bean, never null; with nothing saved it gets id 1, parsed from the
     * string default, and the built-in default city name.
     */
    public CityListBean.CityBean getUserCity() {
        SharedPreferences sp = getSharedPreferences();
        CityListBean.CityBean bean = new CityListBean.CityBean();
        bean.setId(StringUtils.parseInt(sp.getString(CONF_CITYID, "1")));
        bean.setCityName(sp.getString(CONF_CITYNAME, "广州市"));
        return bean;
    }

    public void saveUserCity(CityListBean.CityBean bean) {
        if (!StringUtils.isEmpty(bean)) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            // The id is stored as text ("" + id), so getUserCity has to parse it back with
            // StringUtils.parseInt.
            editor.putString(CONF_CITYID, StringUtils.format("" + bean.getId())).putString(CONF_CITYNAME, StringUtils.format(bean.getCityName())).commit();
        }
    }

    public void setPushCount(String count) {
        getSharedPreferences().edit().putString(CONF_PUSH_COUNT, count).commit();
    }

    /**
     * With no count saved the default "0" is used, giving 0.
     */
    public int getConfPushCount() {
        String count = getSharedPreferences().getString(CONF_PUSH_COUNT, "0");
        return StringUtils.toInt(count);
    }

    public void setProperties(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value).commit();
    }

    /**
     * A missing key comes back as an empty string rather than null.
     */
    public String getProperty(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public void removeProperty(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key).commit();
    }

    /**
     * Any serialisation exception is swallowed, leaving null as the result.
     */
    private <T extends BaseBean> String createUserJson(T bean) {
        String jsonStr = null;
        try {
            jsonStr = JSON.toJSONString(bean);
        } catch (Exception e) {
        }
        return jsonStr;
    }

    public <T extends BaseBean> T parseUserJson(Class<T> clazz, String jsonStr) {
        T bean = null;
        try {
            bean = JSON.parseObject(jsonStr, clazz);
        } catch (Exception e) {
        }
        return bean;
    }

}
