/*
 * Shows a pull-to-refresh list of houses that can be reported for a city, and returns the house
 * the user picks to the caller. The city comes from the CITYNAME extra or from a city picker
 * result; when it is empty, it comes from the current location through GeoUtil. Each time the city
 * is set, initView builds a new adapter and a SwipeRefreshController that loads the first page
 * from ReportHouserListApi for that city. Picking a house puts it and the city into a RESULT_OK
 * intent and closes the screen, and callers read them back with getCity and getHouseInfo.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.ReportHouseListAdapter;
import com.raldenia.tuike.api.ReportHouserListApi;
import com.raldenia.tuike.bean.ReportHouseBean;
import com.raldenia.tuike.bean.ReportHouseListBean;
import com.raldenia.tuike.utils.GeoUtil;

public class CustomerHouseReportActivity extends RaldeniaActivity implements ReportHouseListAdapter.ItemClick {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout mPullRefreshRv;
    private ReportHouseListAdapter adapter;
    private String cityName;
    /**
     * Passed to the adapter with the city. It is 0 when the city came from the launch intent or a
     * location fix, and 1 when it came from onNewIntent or the city picker.
     */
    private int type = 0;
    private static final int REQUEST_CODE_SELECT_CITY = 0x01;
    /**
     * Extra keys used both by the launch intent and by the result intent that getCity and
     * getHouseInfo read.
     */
    public static final String HOUSE_INFO = "house_info";
    public static final String CITYNAME = "cityName";

    public static void startActivityForResult(Fragment fragment, int requestCode, String cityName) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CustomerHouseReportActivity.class);
        intent.putExtra(CITYNAME, cityName);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int requestCode, String cityName) {
        Intent intent = new Intent();
        intent.setClass(activity, CustomerHouseReportActivity.class);
        intent.putExtra(CITYNAME, cityName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the city and rebuilds the whole list, marked with type 1.
        cityName = intent.getStringExtra(CITYNAME);
        type = 1;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_area_activity);
        ButterKnife.inject(this);

        mToolbar.setTitle(R.string.house_report_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        cityName = getIntent().getStringExtra(CITYNAME);
        type = 0;
        initView();
    }

    /**
     * Every call starts over with a fresh adapter, so rows loaded for an earlier city are dropped.
     * With a city, loading starts at once. With a null or empty city, the list stays empty until a
     * location fix supplies one.
     */
    private void initView() {
        mPullRefreshRv.initWithLinearLayout();
        adapter = new ReportHouseListAdapter(this, this);
        mPullRefreshRv.setAdapter(adapter);
        if (!StringUtils.isEmpty(cityName)) {
            adapter.setGpsAddress(cityName, type);
            initController();
        } else {
            initCityNotice();
        }
    }

    /**
     * Each call makes a new API bound to the current cityName and a new controller bound to the
     * current adapter, then asks for the first page. Each success refreshes the adapter before the
     * base handler takes the response.
     */
    private void initController() {
        ReportHouserListApi api = new ReportHouserListApi();
        api.setCity(cityName);
        SwipeRefreshController<ReportHouseListBean> controller
                = new SwipeRefreshController<ReportHouseListBean>(this, mPullRefreshRv, api, adapter) {
            @Override
            public boolean onSuccessResponse(ReportHouseListBean response) {
                if (!StringUtils.isEmpty(response)) {
                    response.setDataList(response.getDataList());
                }
                adapter.notifyDataSetChanged();
                return super.onSuccessResponse(response);
            }
        };
        controller.loadFirstPage();
    }

    @Override
    public void selectCity(String gpsCity) {
        // The GPS city passed in is not used; the picker's answer comes back in onActivityResult
        // under REQUEST_CODE_SELECT_CITY.
        RegCityActivity.startActivityForResult(this, REQUEST_CODE_SELECT_CITY);
    }

    /**
     * The chosen house is put in the result, and the current city is written both onto the bean
     * and under CITYNAME before the screen closes with RESULT_OK.
     */
    @Override
    public void selectHouse(ReportHouseBean bean) {
        Intent data = new Intent();
        data.putExtra(HOUSE_INFO, bean);
        bean.setCity(cityName);
        data.putExtra(CITYNAME, cityName);
        Log.d("xs", "selectHouse=" + bean);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reads the city from a result intent built by selectHouse; getStringExtra gives null when the
     * extra is absent.
     */
    public static String getCity(Intent data) {
        return data.getStringExtra(CITYNAME);
    }

    /**
     * Casts the serializable extra stored by selectHouse back to ReportHouseBean; a missing extra
     * gives null.
     */
    public static ReportHouseBean getHouseInfo(Intent data) {
        return (ReportHouseBean) data.getSerializableExtra(HOUSE_INFO);
    }

    /**
     * Waits for GeoUtil to report the current location, then uses its city with type 0 and starts
     * loading; until then the list shows nothing.
     */
    private void initCityNotice() {
        GeoUtil.getCurrentGeoInfo(this, new GeoUtil.LocationListener() {
            @Override
            public void onReceiveLocation(double latitude, double longitude, String province, String city, String district, String streetName) {
                cityName = city;
                adapter.setGpsAddress(cityName, 0);
                initController();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick from the city picker rebuilds the list, with type 1; a cancelled
        // pick keeps the current city and rows.
        if (REQUEST_CODE_SELECT_CITY == requestCode && resultCode == RESULT_OK) {
            cityName = data.getStringExtra(CITYNAME);
            type = 1;
            initView();
        }
    }
}
