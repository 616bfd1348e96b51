/*
 * Shows the user agreement page in a web view under a toolbar with an up arrow. Zoom is turned
 * off, and the page address is built from the API base URL.
 */
package com.raldenia.tuike.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.constants.HttpConstant;
import com.raldenia.tuike.R;

public class UserAgreementActivity extends RaldeniaActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_activity);
        ButterKnife.inject(this);

        mToolbar.setTitle(R.string.title_activity_user_agreement);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);

        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        // UTF-8 is used for pages that declare no encoding of their own.
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        // When the URL is resolved, the "/../" segment steps up one level from the API base path,
        // so the page comes from a resources folder beside that path rather than under it.
        String url = HttpConstant.API_URL + "/../resources/user_agreement.html";
        mWebView.loadUrl(url);
    }
}
