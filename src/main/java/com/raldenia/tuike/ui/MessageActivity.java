/*
 * Shows a paged message list in a swipe-refresh layout driven by a SwipeRefreshController, which
 * loads the first page once onCreate has finished setting up the views. Opening the screen also
 * stores a push count of zero and broadcasts it. Tapping the empty-state view sends a
 * MessageEmptyApi request; on success the adapter is cleared and the list reloads from the first
 * page.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.DividerItemDecoration;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.MessageListAdapter;
import com.raldenia.tuike.api.MessageEmptyApi;
import com.raldenia.tuike.api.MessageListApi;
import com.raldenia.tuike.bean.MessageListBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;

/**
 * 消息中心
 */
public class MessageActivity extends RaldeniaActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;

    @InjectView(R.id.empty_tv)
    TextView mEmptyTv;

    private SwipeRefreshController<MessageListBean> controller;
    MessageListAdapter adapter;

    /**
     * Opens this screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_activity);

        ButterKnife.inject(this);

        setSupportActionBar(mToolbar);
        // Not null here, because the toolbar was just installed as the action bar.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(R.string.my_message);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        // The list layout is prepared before initController attaches the adapter and loads data.
        smartSwipeRefreshLayout.initWithLinearLayout();
        smartSwipeRefreshLayout.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(this));

        initController();
        // Only this view uses the activity as its click listener, so onClick handles nothing but
        // the empty-state tap.
        mEmptyTv.setOnClickListener(this);
        cleanNoticeCount();
    }

    private void initController() {
        MessageListApi api = new MessageListApi();
        adapter = new MessageListAdapter(this);
        smartSwipeRefreshLayout.setAdapter(adapter);
        // Built around the same adapter that the layout displays, and loadFirstPage then fills it.
        controller = new SwipeRefreshController<MessageListBean>(this,
                smartSwipeRefreshLayout, api, adapter) {
        };
        controller.loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        MessageEmptyApi messageEmptyApi = new MessageEmptyApi();
        HttpClient.newInstance(this).loadingRequest(messageEmptyApi, new BeanRequest.SuccessListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // Clears and redraws the list first so the old rows disappear before the first
                // page is fetched again.
                if (controller != null) {
                    adapter.setData(null);
                    adapter.notifyDataSetChanged();
                    controller.loadFirstPage();
                }
            }
        });
    }

    private void cleanNoticeCount() {
        // The count is written as the string "0" before the broadcast, so any listener that
        // re-reads it sees zero.
        AppConfig.getAppConfig(getApplicationContext()).setPushCount("0");
        BroadcastController.sendPushCountBroadcast(this);
    }
}
