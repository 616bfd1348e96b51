/*
 * Shows an alphabetical city list with top cities and a side letter bar, and hands on the city the
 * user picks. initView sets up the list and the letter bar, then starts both the city load and a
 * location lookup. The load's success handler gives each city a one-letter code via filledData and
 * cn2FirstSpell, sorts the list with PinyinComparator, and fills the adapter. A pick from any of
 * the three adapter callbacks goes through pickCity. pickCity either returns the name to a caller
 * that asked for a result or opens RegAreaActivity for that city.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.RegCityListAdapter;
import com.raldenia.tuike.api.AddressListApi;
import com.raldenia.tuike.bean.AreaBean;
import com.raldenia.tuike.bean.AreaListBean;
import com.raldenia.tuike.utils.GeoUtil;
import com.raldenia.tuike.view.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class RegCityActivity extends RaldeniaActivity implements RegCityListAdapter.RegCityItemClick {
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout mPullRefreshRv;
    @InjectView(R.id.dialog)
    TextView mDialog;
    @InjectView(R.id.rightLetter)
    SideBarView mRightLetter;

    private RegCityListAdapter adapter;

    private String name;

    /**
     * Started this way, getCallingActivity() is null, so a pick opens RegAreaActivity with the
     * city.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegCityActivity.class);
        context.startActivity(intent);
    }

    /**
     * Pairs with the result branch of pickCity. The caller gets the city back under the
     * requestCode it passes here.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegCityActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_city_activity);
        ButterKnife.inject(this);
        mToolbar.setTitle(R.string.reg_city);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        initView();
    }

    /**
     * Wires the letter bar to its popup TextView before any data arrives. The bar itself is made
     * visible only once the list has loaded.
     */
    private void initView() {
        mPullRefreshRv.initWithLinearLayout();
        adapter = new RegCityListAdapter(this, this);
        mPullRefreshRv.setAdapter(adapter);

        mRightLetter.setTextView(mDialog);
        mRightLetter.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter to the start of its section, and the scroll
                // lands one row past that position. A negative result means no section and no
                // scroll.
                int position = adapter.getPositionForSection(s);
                if (position >= 0 ) {
                    mPullRefreshRv.getRecyclerView().scrollToPosition(position+1);
                }
                // The top-cities label always scrolls to row 0. Because this check runs after the
                // one above, it wins if both apply.
                if (StringUtils.isSame(s, "热门")) {
                    mPullRefreshRv.getRecyclerView().scrollToPosition(0);
                }
            }
        });
        // The location callback calls notifyDataSetChanged itself, so the located city appears
        // whether it arrives before or after the city list.
        initController();
        initCityNotice();
    }

    private void initController() {
        final AddressListApi api = new AddressListApi();
        api.setRequestType(0); //初始化获取城市列表
        SwipeRefreshController<AreaListBean> controller = new SwipeRefreshController<AreaListBean>(RegCityActivity.this, mPullRefreshRv, api, adapter) {
            @Override
            public boolean onSuccessResponse(AreaListBean response) {
                // Codes are assigned before sorting because PinyinComparator reads only
                // getPyCode(). Cities with the same code keep their server order, since
                // Collections.sort is stable.
                List<AreaBean> list = filledData(response.getDataList());
                // 根据a-z进行排序源数据
                Collections.sort(list, new PinyinComparator());
                RegCityActivity.this.adapter.setCityTop(response.getTopList());
                RegCityActivity.this.adapter.setData(list);
                RegCityActivity.this.adapter.notifyDataSetChanged();
                // The letter bar appears only once there is data to jump to.
                mRightLetter.setVisibility(View.VISIBLE);
                return super.onSuccessResponse(response);
            }
        };
        controller.loadFirstPage();
    }

    /**
     * All three adapter callbacks, gvItemClick included, lead to pickCity, so the choice between
     * returning a result and opening the next screen is made in one place.
     */
    @Override
    public void selectArea(AreaBean areaBean) {
        pickCity(areaBean.getName());
    }

    @Override
    public void selectCity(String name) {
        pickCity(name);
    }

    @Override
    public void gvItemClick(AreaBean areaBean) {
        pickCity(areaBean.getName());
    }

    /**
     * Started for a result, the picked city goes back as "cityName" and the screen closes;
     * otherwise the area picker of that city opens.
     */
    private void pickCity(String cityName) {
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("cityName", cityName));
            finish();
        } else {
            RegAreaActivity.startActivity(this, cityName);
        }
    }

    /**
     * Passes only the city from the fix to the adapter; the other location fields are unused.
     */
    private void initCityNotice() { //通过定位获取城市
        GeoUtil.getCurrentGeoInfo(this, new GeoUtil.LocationListener() {
            @Override
            public void onReceiveLocation(double lat, double lon, String province, String city, String district, String street) {
                //设置城市名字城市列表获取后adapter.notifyDataSetChanged
                name = city;
                adapter.setGpsAddress(name);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets a section code on each given bean in place and returns the beans in a new list in the
     * same order. The code is the uppercased first letter of the name's spelling, or "#" when that
     * first character is not a letter.
     */
    private List<AreaBean> filledData(List<AreaBean> data) {
        List<AreaBean> areaList = new ArrayList<AreaBean>();

        for (int i=0; i<data.size(); i++) {
            AreaBean areaBean = data.get(i);
            //汉字转换成拼音
            String pyStr = cn2FirstSpell(areaBean.getName());
            // cn2FirstSpell uses only the first reading pinyin4j returns, so a name containing
            // either of these characters gets a fixed spelling instead. The check matches anywhere
            // in the name, and the later one wins if both occur.
            if (StringUtils.isContain(areaBean.getName(), "长")) {
                pyStr = "Chang";
            }
            if (StringUtils.isContain(areaBean.getName(), "厦")) {
                pyStr = "Xia";
            }
            // For example, a name spelled "BJ" gets code "B", and one whose spelling starts with a
            // digit, such as "3A", gets "#".
            String sortString = pyStr.substring(0, 1);
            if (sortString.matches("[a-zA-Z]")) {
                areaBean.setPyCode(sortString.toUpperCase());
            } else {
                areaBean.setPyCode("#");
            }
            areaList.add(areaBean);
        }
        return areaList;
    }

    /**
     * Builds a string of initials. Each non-ASCII char adds the first letter of its first
     * uppercase, toneless reading, and ASCII chars are kept as they are. For example, "北京" becomes
     * "BJ" and "A-1" becomes "A1".
     */
    public static String cn2FirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (int i = 0; i < arr.length; i++) {
            // A char with no reading gives a null array and is dropped. A format exception is
            // ignored, so that char adds nothing either.
            if (arr[i] > 127) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (pinyins != null) {
                        pybf.append(pinyins[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W strips everything except ASCII letters, digits and underscores, including spaces and
        // punctuation copied from the name.
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    /**
     * Puts "@" entries first and "#" entries last. All other entries are ordered by their letter
     * codes; entries of the same code are equal.
     */
    class PinyinComparator implements Comparator<AreaBean> {

        @Override
        public int compare(AreaBean o1, AreaBean o2) {
            // filledData gives each bean either an uppercase letter or "#", so among its output
            // the "@" tests never match. For example, "B" against "#" returns -1, so B sorts
            // before #.
            if (o1.getPyCode().equals(o2.getPyCode())) {
                return 0;
            } else if (o1.getPyCode().equals("@") || o2.getPyCode().equals("#")) {
                return -1;
            } else if (o1.getPyCode().equals("#") || o2.getPyCode().equals("@")) {
                return 1;
            } else {
                return o1.getPyCode().compareTo(o2.getPyCode());
            }
        }
    }
}
