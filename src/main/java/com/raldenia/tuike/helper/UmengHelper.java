/*
 * Holds the activity and the share text, link and image given to its constructor, along with fixed
 * app id and key constants.
 */
package com.raldenia.tuike.helper;

import android.app.Activity;

public class UmengHelper {

    private Activity activity;

    private static final String WXAPPID = "YOUR_WX_APP_ID";
    private static final String WXAPPSECRET = "YOUR_WX_APP_SECRET";

    private static final String QQAPPID = "YOUR_QQ_APP_ID";
    private static final String QQAPPKEY = "YOUR_QQ_APP_KEY";

    private String mShareContent = "";
    private String mShareImage = "";
    private String contentUrl = "";
    private static final String DESCRIPTOR = "com.umeng.share";


    /**
     * All four fields are set before initConfig runs, so anything it reads from them is already
     * filled in.
     */
    public UmengHelper(Activity activity, String shareContent, String contentUrl, String shareImage) {
        this.activity = activity;
        mShareContent = shareContent;
        mShareImage = shareImage;
        this.contentUrl = contentUrl;
        initConfig();
    }

    private void initConfig() {
    }

    public void openShareBoard() {
    }

}
