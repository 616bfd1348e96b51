/*
 * Lets the user pick an area within one city, then broadcasts the city and area and closes. The
 * city comes from the CITYNAME extra or, when that is empty, from a location fix. initView then
 * rebuilds the adapter, and initController loads that city's areas into it through a
 * SwipeRefreshController. Picking a city from the list opens RegCityActivity, which, when not
 * started for a result, restarts this screen through startActivity(Context, String) with the
 * chosen city. When changeCity is set, selectArea also sends a ChangeUserApi request and, on
 * success, updates the stored login info.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.RegAreaListAdapter;
import com.raldenia.tuike.api.AddressListApi;
import com.raldenia.tuike.api.ChangeUserApi;
import com.raldenia.tuike.bean.AreaBean;
import com.raldenia.tuike.bean.AreaListBean;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.utils.GeoUtil;

import java.util.ArrayList;
import java.util.List;

public class RegAreaActivity extends RaldeniaActivity implements RegAreaListAdapter.RegAreaItemClick {
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout mPullRefreshRv;

    private RegAreaListAdapter adapter;

    /**
     * City whose areas are listed. It is set from the CITYNAME extra, from a new intent, or by the
     * location callback in initCityNotice.
     */
    private String cityName;
    /**
     * Passed to adapter.setGpsAddress along with the city. It is 0 after onCreate or a location
     * fix, and 1 after onNewIntent.
     */
    private int type = 0;
    public static final String CITYNAME = "cityName";
    public static final String CHANGECITY = "changeCity";
    /**
     * Read only in onCreate from the CHANGECITY extra. onNewIntent leaves it unchanged, so it
     * keeps the value the screen was first opened with.
     */
    private boolean changeCity = false;

    /**
     * Opens the screen for a known city, so initView goes straight to loading its areas while
     * changeCity stays false.
     */
    public static void startActivity(Context context, String cityName) {
        Intent intent = new Intent();
        intent.setClass(context, RegAreaActivity.class);
        intent.putExtra(CITYNAME, cityName);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without a city, so initView falls back to the location lookup. Passing true
     * makes a picked area also update the user's profile.
     */
    public static void startActivity(Context context, boolean changeCity) {
        Intent intent = new Intent();
        intent.setClass(context, RegAreaActivity.class);
        intent.putExtra(CHANGECITY, changeCity);
        context.startActivity(intent);
    }

    /**
     * Carries no extras, so the city comes from the location lookup and changeCity is false.
     */
    public static void startActivityResult(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, RegAreaActivity.class);
        context.startActivityForResult(intent, -1);
    }

    /**
     * Takes the new city and rebuilds the list with type 1. changeCity is not reread from this
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cityName = intent.getStringExtra(CITYNAME);
        type = 1;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_area_activity);
        ButterKnife.inject(this);
        mToolbar.setTitle(R.string.reg_address);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);

        cityName = getIntent().getStringExtra(CITYNAME);
        changeCity = getIntent().getBooleanExtra(CHANGECITY, false);
        type = 0;
        initView();
    }

    /**
     * Builds a fresh adapter on every call, so a rerun from onNewIntent drops the previous list
     * before the new load.
     */
    private void initView() {
        mPullRefreshRv.initWithLinearLayout();
        adapter = new RegAreaListAdapter(this, this);
        mPullRefreshRv.setAdapter(adapter);
        // With a city known, the list is loaded right away. Otherwise loading waits for the
        // location callback, which sets cityName and then calls initController itself.
        if (!StringUtils.isEmpty(cityName)) {
            adapter.setGpsAddress(cityName, type);
            initController();
        }
        else {
            initCityNotice();
        }
    }

    /**
     * Requests the areas of cityName with request type 1. On success it fills the adapter, then
     * hands the response back to the controller's own handling.
     */
    private void initController() {
        AddressListApi api = new AddressListApi();
        api.setName(cityName);
        api.setRequestType(1); //获取区域
        SwipeRefreshController<AreaListBean> controller = new SwipeRefreshController<AreaListBean>(RegAreaActivity.this, mPullRefreshRv, api, adapter) {
            @Override
            public boolean onSuccessResponse(AreaListBean response) {
                // When the response counts as empty, a single entry with code "-1" is put in its
                // list, so the user still has one row to pick.
                if (StringUtils.isEmpty(response)) {
                    List<AreaBean> dataList = new ArrayList<AreaBean>();
                    AreaBean areaBean = new AreaBean();
                    areaBean.setName("\u5168\u5e02");
                    areaBean.setCode("-1");
                    dataList.add(areaBean);
                    response.setDataList(dataList);
                }
                RegAreaActivity.this.adapter.setData(response);
                RegAreaActivity.this.adapter.notifyDataSetChanged();
                return super.onSuccessResponse(response);
            }
        };
        controller.loadFirstPage();
    }

    /**
     * Called by the adapter when an area row is picked.
     */
    @Override
    public void selectArea(AreaBean areaBean) {
        // Only in change-city mode is the server told the new city and area. The success listener
        // then writes them into the stored login info and announces the change by broadcast.
        if (changeCity) {
            ChangeUserApi api = new ChangeUserApi();
            api.setCity(cityName);
            api.setArea(areaBean.getName());
            HttpClient httpClient = HttpClient.newInstance(this);
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean bean) {
                    UserBean userBean = AppConfig.getAppConfig(getApplicationContext()).getLoginInfo();
                    // As long as the user's info has not loaded yet, it starts from an empty UserBean.
                    if (StringUtils.isEmpty(userBean)) {
                        userBean = new UserBean();
                    }
                    userBean.setCity(cityName);
                    userBean.setArea(areaBean.getName());
                    AppConfig.getAppConfig(getApplicationContext()).saveLoginInfo(userBean);
                    BroadcastController.sendUserChangeBroadcast(RegAreaActivity.this);
                    UIHelper.ToastMessage(RegAreaActivity.this, bean.getMessage());
                }
            }, httpClient.getErrorListener(), getString(R.string.submit_loading));
        }
        // Runs in both modes, in the same call that hands the request to HttpClient.
        BroadcastController.sendRegAddress(this, cityName, areaBean.getName());
        finish();
    }

    /**
     * The name is ignored. RegCityActivity is opened without a result, so its pick starts this
     * screen again with CITYNAME set.
     */
    @Override
    public void selectCity(String name) {
        RegCityActivity.startActivity(this);
    }

    /**
     * Asks GeoUtil for the current position. The callback takes its city, shows it with type 0,
     * and loads that city's areas.
     */
    private void initCityNotice() { //通过定位获取城市
        GeoUtil.getCurrentGeoInfo(this, new GeoUtil.LocationListener() {
            @Override
            public void onReceiveLocation(double lat, double lon, String province, String city, String district, String street) {
                cityName = city;
                adapter.setGpsAddress(cityName, 0);
                initController();
            }
        });
    }
}
