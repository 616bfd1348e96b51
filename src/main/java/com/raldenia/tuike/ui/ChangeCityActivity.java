/*
 * Lets the user choose their city, either from a list loaded from the server or from the
 * GPS-located city, then saves it and closes. onCreate binds the views, sets up the toolbar and
 * the list adapter, then starts a location lookup and loads the first page of the city list. The
 * location callback fills localCity and the list callback fills cityList. selectGPSCity needs both
 * of them. Both selection paths save through AppConfig, send the city-change broadcast, show a
 * toast and finish.
 */
package com.raldenia.tuike.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.ChangeCityAdapter;
import com.raldenia.tuike.api.CityListApi;
import com.raldenia.tuike.bean.CityListBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.utils.GeoUtil;

import java.util.ArrayList;

public class ChangeCityActivity extends RaldeniaActivity implements ChangeCityAdapter.ChangeCityItemClick {
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout mPullRefreshRv;
    private ChangeCityAdapter adapter;
    private CityListApi api;
    private HttpClient httpClient;
    /**
     * Stays empty until the location callback fires, so selectGPSCity does nothing before then.
     */
    private String localCity = "";
    /**
     * Replaced on each successful list response, so selectGPSCity searches only the most recent
     * response's list.
     */
    private ArrayList<CityListBean.CityBean> cityList;
    private CityListBean.CityBean cityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_city_activity);
        // Injection must come first because initView uses the bound views. initController must
        // follow initView because it passes the adapter created there to the location callback and
        // to the refresh controller.
        ButterKnife.inject(this);
        initView();
        initController();
    }

    private void initView() {
        mToolbar.setTitle(R.string.change_city_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        mPullRefreshRv.initWithLinearLayout();
        // The activity implements ChangeCityItemClick, so adapter item clicks come back to
        // selectCity and selectGPSCity here.
        adapter = new ChangeCityAdapter(this, this);
        mPullRefreshRv.setAdapter(adapter);
    }

    private void initController() {
        GeoUtil.getCurrentGeoInfo(ChangeCityActivity.this, new GeoUtil.LocationListener() {
            @Override
            public void onReceiveLocation(double latitude, double longitude, String province, String city, String district, String street) {
                // Stores the located city for selectGPSCity and hands it to the adapter for
                // display.
                localCity = city;
                adapter.setGpsAddress(localCity);
                adapter.notifyDataSetChanged();
            }
        });
        if (httpClient == null) {
            httpClient = HttpClient.newInstance(this);
        }

        api = new CityListApi();
        SwipeRefreshController<CityListBean> controller =
                new SwipeRefreshController<CityListBean>(this, mPullRefreshRv, api, adapter) {
                    @Override
                    public boolean onSuccessResponse(CityListBean response) {
                        // With no adapter, it returns true without storing the list or calling the
                        // superclass handler.
                        if (adapter == null) {
                            return true;
                        }
                        cityList=response.getDataList();
                        adapter.setData(response);
                        adapter.notifyDataSetChanged();
                        return super.onSuccessResponse(response);
                    }
                };
        controller.loadFirstPage();


    }

    @Override
    public void selectCity(CityListBean.CityBean cityBean) {
        // The city is saved before the broadcast goes out, so the broadcast always follows the
        // stored change.
        AppConfig.getAppConfig(getApplicationContext()).saveUserCity(cityBean);
        BroadcastController.sendCityChangeBroadcast(this);
        UIHelper.ToastMessage(this, R.string.change_city_success);
        finish();
    }

    @Override
    public void selectGPSCity() {
        if(StringUtils.isEmpty(cityList)||StringUtils.isEmpty(localCity)){
            return;
        }
        // The loop has no break, so when several names satisfy StringUtils.isContain with
        // localCity, the last one in list order wins.
        for(CityListBean.CityBean city:cityList){
            if(!StringUtils.isEmpty(localCity)&&StringUtils.isContain(city.getCityName(),localCity)){
                cityBean=city;
            }
        }

        // No name matched: nothing is saved and the screen stays open (a match always closes it).
        if (cityBean == null) {
            return;
        }
        AppConfig.getAppConfig(getApplicationContext()).saveUserCity(cityBean);
        BroadcastController.sendCityChangeBroadcast(this);
        UIHelper.ToastMessage(this, R.string.change_city_success);
        finish();

    }
}
