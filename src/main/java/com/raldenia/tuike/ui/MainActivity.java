/*
 * Hosts three fragment pages in a TabViewPager, and the tab ids handled in onClick map to page
 * indices 0, 1 and 2. onCreate sends the user to WelcomeActivity until its startup flag is stored.
 * Otherwise it binds the views, registers two broadcast receivers, builds the tabs, and syncs push
 * registration and the badge. onClick is the single path for switching tabs: it debounces clicks,
 * requires login for the last two tabs and records lastTabId. selectTab, onResume and the saved
 * instance state all use lastTabId to keep the tab highlight in step.
 */
package com.raldenia.tuike.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.MainTabInfo;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.ui.fragments.HouseListFragment;
import com.raldenia.tuike.ui.fragments.MyFragment;
import com.raldenia.tuike.ui.fragments.customer.CustomerListFragment;
import com.raldenia.tuike.utils.GeoUtil;
import com.raldenia.tuike.view.TabViewPager;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

/**
 * 主界面，包含房源、客户、我的三个标签页
 */
public class MainActivity extends RaldeniaActivity implements View.OnClickListener {

    @InjectView(R.id.tab_house_tv)
    TextView mTabHouseTv;
    @InjectView(R.id.tab_customer_tv)
    TextView mTabCustomerTv;
    @InjectView(R.id.tab_my_tv)
    TextView mTabMyTv;
    @InjectView(R.id.tab_my_badge)
    ImageView mTabMyBadge;
    @InjectView(R.id.viewPager)
    TabViewPager mViewPager;
    public static MainActivity instance = null;
    /**
     * Starts at 0, so the first back press always falls outside the 2000 ms window and shows the
     * exit toast.
     */
    private long mExitTime; // 退出前的时间
    private ArrayList<MainTabInfo> tabInfoList = new ArrayList<MainTabInfo>();
    /**
     * Time of the last accepted tab click; onClick drops any click that comes less than 300 ms
     * after it.
     */
    private long tabClickTime = 0;
    /**
     * View id of the selected tab. It is 0 until a tab is chosen and is left unchanged when a tab
     * is refused for lack of login.
     */
    private int lastTabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        boolean welcomeShown = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(WelcomeActivity.STARTUP_ONCE_KEY, false);
        // Without the stored welcome flag the activity finishes and opens WelcomeActivity,
        // returning before any view is set or any receiver is registered.
        if (!welcomeShown) {
            finish();
            startActivity(new Intent(this, WelcomeActivity.class));
            return;
        }
        setContentView(R.layout.main_activity);

        // Views must be bound before initTab and initPushCount, because both use the injected
        // fields.
        ButterKnife.inject(this);

        BroadcastController.registerUserPushReceiver(this, mUpdatePushReceiver);//推送消息注册监听
        BroadcastController.registerPushCountReceiver(this, mPushCountReceiver);

        initTab();
        updateNotifyService();
        initPushCount();
        UmengUpdateAgent.forceUpdate(this);
        UmengUpdateAgent.setDeltaUpdate(false);
    }

    private void initTab() {
        // Fragments are added in the order that onClick's setCurrentItem indices 0, 1 and 2
        // assume; reordering them changes which page each tab shows.
        TabViewPager.PagerAdapter adapter = new TabViewPager.PagerAdapter(getSupportFragmentManager());
        HouseListFragment houseListFragment = new HouseListFragment();
        adapter.addFragment(houseListFragment);
        mTabHouseTv.setOnClickListener(this);
        CustomerListFragment customerListFragment = new CustomerListFragment();
        adapter.addFragment(customerListFragment);
        mTabCustomerTv.setOnClickListener(this);

        MyFragment myFragment = new MyFragment();
        adapter.addFragment(myFragment);
        mTabMyTv.setOnClickListener(this);
        mViewPager.setAdapter(adapter);

        // Selects the first tab through onClick so that lastTabId and the highlight get set.
        // lastTabId is still 0 here, so the same-tab check does not skip this call.
        onClick(mTabHouseTv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last toast shows the toast and is consumed, and
        // a held-key repeat goes to the default handling. Example: a press at 10000 ms shows the
        // toast, and a press at 11500 ms, only 1500 ms later, goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
                && (System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, R.string.press_again_will_exit, Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        BroadcastController.unregisterReceiver(this, mUpdatePushReceiver);
        BroadcastController.unregisterReceiver(this, mPushCountReceiver);
        super.onDestroy();
    }

    /**
     * 推送开关开启则注册消息推送（已登录时带上账号），关闭则注销消息推送
     */
    void updateNotifyService() {
        boolean needPush = AppConfig.getAppConfig(this).getNeedPush();
        if (needPush) {
            UserBean userBean = AppConfig.getAppConfig(this).getLoginInfo();
            // Registers without an account when the stored login info or its user id counts as
            // empty; otherwise it ties the registration to the user id turned into a string.
            if (StringUtils.isEmpty(userBean) || StringUtils.isEmpty(userBean.getUserId())) {
                XGPushManager.registerPush(this);
            } else {
                XGPushManager.registerPush(this, "" + userBean.getUserId());
            }
        } else {
            XGPushManager.unregisterPush(this);
        }
    }

    private void initPushCount() {
        int count = AppConfig.getAppConfig(getApplicationContext()).getConfPushCount();
        // The badge shows only for a stored count above zero; zero or a negative count hides it
        // and frees its layout space.
        if (count > 0) {
            mTabMyBadge.setVisibility(View.VISIBLE);
        } else {
            mTabMyBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (lastTabId == v.getId()) {
            return;
        }
        // 防止连续点击
        long current = System.currentTimeMillis();
        // Example: a click at 1000 ms is taken and a click at 1200 ms is dropped, while a click at
        // 1300 ms or later passes.
        if (current - tabClickTime < 300) return;
        tabClickTime = current;

        boolean isLogin = AppConfig.getAppConfig(getApplicationContext()).isLogin();

        switch (v.getId()) {
            case R.id.tab_house_tv:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_customer_tv:
                if (isLogin) {
                    mViewPager.setCurrentItem(1, false);
                } else {
                    // Returning here keeps lastTabId and the highlight on the previous tab while
                    // the login screen is shown.
                    UIHelper.showLogin(this);
                    return;
                }
                break;
            case R.id.tab_my_tv:
                if (isLogin) {
                    mViewPager.setCurrentItem(2, false);
                } else {
                    UIHelper.showLogin(this);
                    return;
                }
                break;
        }
        lastTabId = v.getId();
        selectTab(lastTabId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the highlight, for example after lastTabId came back through
        // onRestoreInstanceState; it is skipped while no tab has been chosen.
        if (lastTabId > 0) selectTab(lastTabId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("lastTabId", lastTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        lastTabId = savedInstanceState.getInt("lastTabId", 0);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void selectTab(int id) {
        // Only the tab whose id matches ends up selected, and an id that matches none clears all
        // three.
        TextView[] list = {mTabHouseTv, mTabCustomerTv, mTabMyTv};
        for (TextView tv : list) {
            if (tv.getId() == id) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }

    /**
     * 推送消息广播监听，收到后更新推送注册
     */
    BroadcastReceiver mUpdatePushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNotifyService();
        }
    };

    /**
     * Re-reads the stored count on each broadcast so the badge follows changes made after
     * onCreate.
     */
    private BroadcastReceiver mPushCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initPushCount();
        }
    };

    /**
     * 初始化当前城市信息
     */
    private void initCityNotice() {
        GeoUtil.getCurrentGeoInfo(this, new GeoUtil.LocationListener() {

            @Override
            public void onReceiveLocation(double latitude, double longitude, String province, String city, String district, String street) {
                UIHelper.ToastMessage(MainActivity.this, "当前定位：" + province + city + district + street);

            }
        });
    }

    public void changeCurrentItem() {
        // Goes through onClick, so the call is ignored when the first tab is already selected or
        // when it comes within 300 ms of the last tab click.
        onClick(mTabHouseTv);
    }
}
