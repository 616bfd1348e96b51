/*
 * Lists the user's settlement records in two tabs, unsettled and settled, with a total shown when
 * the list is not empty. A SwipeRefreshController drives loading through the refresh layout, using
 * SettleListApi for requests and BillListAdapter for display. Tapping a tab calls updateData,
 * which gives the api and the adapter the same type before reloading the first page. The type is 0
 * for the left tab and 1 for the right. The opening tab comes from the "tab" extra.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.BillListAdapter;
import com.raldenia.tuike.api.SettleListApi;
import com.raldenia.tuike.bean.MySettleListBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.view.TabLayout;
import com.raldenia.tuike.view.TopTabBuild;

public class SettleListActivity extends RaldeniaActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.tabLayout)
    TabLayout mTabLayout;
    @InjectView(R.id.totalPrice)
    TextView mTotalPrice;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;
    @InjectView(R.id.tabRow)
    FrameLayout mTabRow;

    private SwipeRefreshController<MySettleListBean> controller;
    private SettleListApi api;
    private BillListAdapter adapter;

    /**
     * Intent extra key for the tab to open: 0 for the left tab, 1 for the right.
     */
    public static final String KEY_TAB = "tab";

    public static void startActivity(Context context, int tab) {
        Intent intent = new Intent(context, SettleListActivity.class);
        intent.putExtra(KEY_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settle_list_activity);
        ButterKnife.inject(this);
        mToolbar.setTitle(R.string.clearing_log);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);

        TopTabBuild.from(this, mTabLayout).setLeftTab(R.string.not_clearing).setRightTab(R.string.clearing_finish);

        mTabRow.setBackgroundColor(Color.WHITE);

        // Hidden until a successful response brings a non-empty list.
        mTotalPrice.setVisibility(View.GONE);
        mTabLayout.setTabClickListener(this);
        smartSwipeRefreshLayout.initWithLinearLayout();
        initController();
    }

    @Override
    public void onClick(View v) {
        // Any tab other than 0 maps to type 1.
        if (mTabLayout.getCurrentTab() == 0) {
            updateData(0);
        } else {
            updateData(1);
        }
    }

    private void initController() {
        api = new SettleListApi();
        // Requests are scoped to the stored user id, parsed with Integer.valueOf; a non-numeric id
        // throws a NumberFormatException here.
        api.setUserId(Integer.valueOf(AppConfig.getAppConfig(this).getId()));
        adapter = new BillListAdapter(this);
        smartSwipeRefreshLayout.setAdapter(adapter);
        controller = new SwipeRefreshController<MySettleListBean>(this, smartSwipeRefreshLayout, api, adapter) {
            @Override
            public boolean onSuccessResponse(MySettleListBean data) {
                // A null or empty list hides the total. Otherwise the response's monies are shown
                // through the formatted string, and then the base handling runs on the data.
                if(data.getDataList() == null || data.getDataList().size() <= 0){
                    mTotalPrice.setVisibility(View.GONE);
                } else {
                    mTotalPrice.setText(Html.fromHtml(getString(R.string.settle_total_x_money,data.getMonies())));
                    mTotalPrice.setVisibility(View.VISIBLE);
                }

                return super.onSuccessResponse(data);
            }
        };
        // Tab selection comes last, after api, adapter and controller exist, since updateData uses
        // all three. A missing extra opens tab 0.
        Intent intent = getIntent();
        if(intent != null){
            mTabLayout.setCurrentTab(intent.getIntExtra(KEY_TAB,0));
        } else {
            mTabLayout.setCurrentTab(0);
        }
    }

    private void updateData(int type) {
        api.setType(type);
        adapter.setType(type);
        controller.loadFirstPage();
    }


}
