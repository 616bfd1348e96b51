/*
 * Shows a paged, pull-to-refresh list of houses for the user's saved city, with a toolbar search
 * and a tappable city label. The city is read from AppConfig each time it is needed. onCreateView
 * puts the city on the label, and onViewCreated builds the list request and a
 * SwipeRefreshController that loads the first page, then posts a separate ad request whose result
 * goes to the same adapter. A city-change broadcast, registered for the fragment's whole lifetime,
 * updates the label and reloads the list. Submitting a search swaps in a keyword request, and
 * collapsing the search restores the city list.
 */
package com.raldenia.tuike.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.SysUtils;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.HouseListAdapter;
import com.raldenia.tuike.api.FavHouseListApi;
import com.raldenia.tuike.api.HouseListAdApi;
import com.raldenia.tuike.api.HouseListApi;
import com.raldenia.tuike.api.HouseListSearchApi;
import com.raldenia.tuike.bean.AdListBean;
import com.raldenia.tuike.bean.CityListBean;
import com.raldenia.tuike.bean.HouseListBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.ui.ChangeCityActivity;

public class HouseListFragment extends RaldeniaFragment {

    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.location_city)
    TextView mLocationCity;


    /**
     * Request for the normal city list, created in onViewCreated with a page size of 4. The
     * broadcast and a cleared search reuse it, with the broadcast updating its city first.
     */
    private HouseListApi houseListApi;

    private HouseListAdapter adapter;

    private String cityName;

    private HttpClient httpClient;
    /**
     * Drives the normal list. A cleared search replaces it, while a search uses its own local
     * controller and leaves this one alone.
     */
    private SwipeRefreshController<HouseListBean> controller;
    private FavHouseListApi favHouseListApi;

    public static HouseListFragment newInstance(int type) {

        HouseListFragment houseListFragment = new HouseListFragment();
        Bundle bundle = new Bundle();
        // The type is stored in the arguments under "flag".
        bundle.putInt("flag",type);
        houseListFragment.setArguments(bundle);

        return houseListFragment;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it can fire while no view exists.
     * Then it does nothing: onViewCreated reads the saved city.
     */
    private BroadcastReceiver mCityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getView() == null) {
                return;
            }
            CityListBean.CityBean cityBean = AppConfig.getAppConfig(getActivity()
                    .getApplicationContext()).getUserCity();
            mLocationCity.setText(cityBean.getCityName());
            mLocationCity.setVisibility(View.VISIBLE);
            // Setting the new city on the existing request and reloading the first page is what
            // refreshes the list after a city change.
            if (houseListApi != null) {
                houseListApi.setCityName(cityBean.getCityName());
                controller.loadFirstPage();
            } else {
                houseListApi = new HouseListApi();
                houseListApi.setScreenWidth(SysUtils.getScreenWidth(getActivity()));
                houseListApi.setCityName(cityBean.getCityName());
                controller.loadFirstPage();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BroadcastController.registerCityChangeReceiver(getActivity(), mCityChangeReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.house_list_fragment, container, false);
        ButterKnife.inject(this, root);

        // The layout is set up here, before onViewCreated attaches the adapter to it.
        smartSwipeRefreshLayout.initWithLinearLayout();

        mToolbar.setTitle(R.string.house_title);

        CityListBean.CityBean cityBean = AppConfig.getAppConfig(getActivity()
                .getApplicationContext()).getUserCity();
        mLocationCity.setText(cityBean.getCityName());
        mLocationCity.setVisibility(View.VISIBLE);

        // The search item comes from this menu, so the menu must be inflated before the SearchView
        // lookup below.
        mToolbar.inflateMenu(R.menu.search_only);
        SearchView searchView = (SearchView)
                MenuItemCompat.getActionView(mToolbar.getMenu().findItem(R.id.action_search));
        // All search setup is skipped when the item has no SearchView as its action view.
        if (null != searchView) {
            // search_src_text is the SearchView's inner text field. Only its hint color is
            // changed.
            EditText actv = ((EditText) searchView.findViewById(R.id.search_src_text));
            if (null != actv) {
                actv.setHintTextColor(getResources().getColor(R.color.toolbar_text_hint_color));
            }
            searchView.setQueryHint(getString(R.string.house_search));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // The query is trimmed, so a query of only spaces arrives empty and is treated
                    // as clearing the search.
                    HouseListFragment.this.onSearchButtonClick(s.trim());
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Returning false leaves typing to the SearchView; the list changes only on
                    // submit.
                    return false;
                }
            });

            MenuItem item = mToolbar.getMenu().findItem(R.id.action_search);
            MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search counts as clearing it and reloads the city list.
                    // Returning true lets the collapse go ahead.
                    HouseListFragment.this.onSearchButtonClick("");
                    return true;
                }
            });
        }

        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The navigation button is expected at child index 3. The listener removes itself
                // only once that child is an ImageButton, so it runs on every layout pass until
                // then.
                View backView = mToolbar.getChildAt(3);
                if (backView instanceof ImageButton) {
                    ((ImageButton) backView).setImageResource(R.drawable.home_up_indicator);
                    mToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        houseListApi = new HouseListApi();
        houseListApi.setScreenWidth(SysUtils.getScreenWidth(getActivity()));
        // Four houses are requested per page.
        houseListApi.setPageSize(4);
        CityListBean.CityBean cityBean = AppConfig.getAppConfig(getActivity()
                .getApplicationContext()).getUserCity();
        houseListApi.setCityName(cityBean.getCityName());

        adapter = new HouseListAdapter(getActivity());
        smartSwipeRefreshLayout.setAdapter(adapter);

        // The controller is built after the request is configured and the adapter is attached.
        // loadFirstPage fills that adapter.
        controller = new SwipeRefreshController<HouseListBean>(getActivity(),smartSwipeRefreshLayout,houseListApi,adapter){};
        controller.loadFirstPage();

        // Posted to the view's queue, so the ad request starts only after the first list page has
        // been requested.
        view.post(new Runnable() {
            @Override
            public void run() {
                HouseListAdApi api = new HouseListAdApi();
                api.setScreenWidth(SysUtils.getScreenWidth(getActivity()));

                HttpClient.newInstance(getActivity()).request(api, new BeanRequest.SuccessListener<AdListBean>() {
                    @Override
                    public void onResponse(AdListBean response) {
                        // The response can arrive after the fragment is detached. The guard skips
                        // the update then, and on error the adapter is given null in place of an
                        // ad list.
                        if ((adapter != null) && !isDetached()) {
                            adapter.setAdBeanList(response.getDataList());
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if ((adapter != null) && !isDetached()) {
                            adapter.setAdBeanList(null);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        BroadcastController.unregisterReceiver(getActivity(), mCityChangeReceiver);
    }


    /**
     * A non-empty keyword builds a search request for the current city and loads it through a
     * one-off controller on the same layout and adapter, so the results replace the list. An empty
     * keyword rebuilds the main controller over houseListApi and reloads the city list.
     */
    private void onSearchButtonClick(String s) {
        if (!TextUtils.isEmpty(s)) {
            CityListBean.CityBean cityBean = AppConfig.getAppConfig(getActivity()
                    .getApplicationContext()).getUserCity();
            HouseListSearchApi api = new HouseListSearchApi();
            // String concatenation turns a null city name into the text "null" rather than passing
            // null.
            api.setCityName("" + cityBean.getCityName());
            api.setKeyWord(s);

            SwipeRefreshController<HouseListBean> searchController =
                    new SwipeRefreshController<HouseListBean>(getActivity(), smartSwipeRefreshLayout, api, adapter) {};
            searchController.loadFirstPage();
        } else {
            controller = new SwipeRefreshController<HouseListBean>(getActivity(),smartSwipeRefreshLayout,houseListApi,adapter){};
            controller.loadFirstPage();
        }
    }

    /**
     * Called through the injector's debounced listener on the city label, and opens the city
     * picker from the host activity.
     */
    @OnClick(R.id.location_city)
    public void cityClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChangeCityActivity.class);
        getActivity().startActivity(intent);
    }
}
