/*
 * Shows the customer list with a toolbar search box and a status filter panel, both feeding one
 * CustomerListApi. A submitted query is stored in mKeyWord and a chosen filter in mFilterType.
 * onSearchButtonClick writes both into the api before reloading from the first page, so each
 * criterion keeps the other's last value. The filter panel is inflated from a ViewStub on the
 * first tap of the state selector and reports back through onFilterSearch or onClose. A broadcast
 * receiver, registered from onCreate until onDestroy, reloads or redraws the list.
 */
package com.raldenia.tuike.ui.fragments.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.CustomerAdapter;
import com.raldenia.tuike.api.CustomerListApi;
import com.raldenia.tuike.bean.CustomerListBean;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.utils.InputMethodUtils;
import com.raldenia.tuike.view.CustomerFilterTableView;

/**
 * 客源列表
 */
public class CustomerListFragment extends RaldeniaFragment implements CustomerFilterTableView.OnFilterCustomerSearchListener{
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;
    @InjectView(R.id.state_select)
    TextView mStateSelectView;

    @InjectView(R.id.filter_view)
    ViewStub filterViewStub;

    /**
     * The adapter and controller stay null until onViewCreated runs, which is why the receiver
     * checks both before use.
     */
    private CustomerAdapter adapter;
    private SwipeRefreshController<CustomerListBean> controller;
    private CustomerListApi customerListApi;
    private CustomerFilterTableView mFilterTableView;
    /**
     * True while the filter panel is shown. It also drives the selected state of the state
     * selector and goes back to false whenever the panel is hidden.
     */
    private boolean mFilterViewOpened = false;
    /**
     * Last filter type picked in the panel. It starts at 0, the same value the api is given in
     * onViewCreated, so searches made before any pick keep that initial type.
     */
    private int mFilterType = 0;
    /**
     * Last submitted search text, reused when a filter is picked. It is cleared when the search
     * box collapses.
     */
    private String mKeyWord = "";

    public static CustomerListFragment newInstance(){
        return new CustomerListFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The receiver is registered here and removed in onDestroy, so it can fire while no view
        // exists. onReceive guards on controller and adapter for that reason.
        BroadcastController.registerCustomerStateChangeReceiver(getActivity(),mCustomerStateChangeReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.customer_list_fragment, container, false);
        ButterKnife.inject(this, root);

        smartSwipeRefreshLayout.initWithLinearLayout();

        View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        smartSwipeRefreshLayout.setEmptyView(emptyView);

        mToolbar.setTitle(R.string.customer_title);
        mStateSelectView.setVisibility(View.VISIBLE);
        mToolbar.inflateMenu(R.menu.search_only);
        // getActionView returns null if the menu item has no action view, in which case all the
        // search wiring below is skipped.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(mToolbar.getMenu().findItem(R.id.action_search));
        if(searchView != null){
            // Looks up the support SearchView's inner text field only to recolor its hint. The
            // recolor is skipped if that id is not found.
            EditText actv = (EditText) searchView.findViewById(R.id.search_src_text);
            if(actv != null) {
                actv.setHintTextColor(getResources().getColor(R.color.toolbar_text_hint_color));
            }
            searchView.setQueryHint(getString(R.string.house_search));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Stores the query so later filter picks reuse it, hides the keyboard, then
                    // reloads with the current filter type. Returning true tells SearchView the
                    // submit is fully handled.
                    mKeyWord = s;
                    InputMethodUtils.hideSoftInputFromWindow(getActivity());
                    onSearchButtonClick(mKeyWord,mFilterType);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });
            MenuItem item =mToolbar.getMenu().findItem(R.id.action_search);
            MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search box clears the stored keyword and reloads with the
                    // current filter type. For example, after searching with type 2 selected, the
                    // reload keeps type 2.
                    mKeyWord = "";
                    onSearchButtonClick(mKeyWord,mFilterType);
                    return true;
                }
            });
        }
        // Runs on every layout pass until the toolbar's child at index 3 is an ImageButton. It
        // then sets that button's image to home_up_indicator and removes itself. If that child
        // never is an ImageButton, the listener keeps running on each pass.
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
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
        super.onViewCreated(view, savedInstanceState);
        // A new api and controller are built each time the view is created, replacing any left
        // from an earlier view.
        customerListApi = new CustomerListApi();
        // Asks for 10 rows per page and starts at type 0, matching the initial mFilterType.
        customerListApi.setPageSize(10);
        customerListApi.setType(0);
        adapter = new CustomerAdapter(getActivity());
        smartSwipeRefreshLayout.setAdapter(adapter);
        controller = new SwipeRefreshController<CustomerListBean>(getActivity(),smartSwipeRefreshLayout,customerListApi,adapter){
        };

        controller.loadFirstPage();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastController.unregisterReceiver(getActivity(),mCustomerStateChangeReceiver);
    }

    /**
     * Shared by search, search collapse and filter picks. It writes the keyword and type into the
     * api, then requests the first page again. For example, a query "abc" followed by filter "2"
     * ends as keyword abc with type 2.
     */
    private void onSearchButtonClick(String qString,int type){
        if(customerListApi == null){
            customerListApi = new CustomerListApi();
        }
        customerListApi.setKeyword(qString);
        customerListApi.setType(type);
        controller.loadFirstPage();
    }

    @OnClick(R.id.state_select)
    public void showFilterClick(){
        if(mFilterTableView == null){
            // A ViewStub can inflate only once, so the panel is created on the first click and
            // reused until the view is destroyed.
            mFilterTableView = (CustomerFilterTableView) filterViewStub.inflate();
            mFilterTableView.setFilterCustomerSearchListener(this);
        }
        // Each tap flips the panel. When open, the panel shows and the selector is selected; when
        // closed, the panel is set to GONE so it takes no layout space.
        mFilterViewOpened = !mFilterViewOpened;
        mFilterTableView.setVisibility(mFilterViewOpened ? View.VISIBLE:View.GONE);
        mStateSelectView.setSelected(mFilterViewOpened);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the panel so no stale references remain after the view is
        // gone; the next view inflates its own panel, closed.
        ButterKnife.reset(this);
        mFilterTableView = null;
        mFilterViewOpened = false;
    }


    /**
     * Built when the fragment object is constructed, so it already exists when onCreate registers
     * it.
     */
    private BroadcastReceiver mCustomerStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                // Only broadcasts carrying request_net=true reload from the server, once the view
                // has its controller. Others just redraw the current rows.
                if(intent.getBooleanExtra("request_net",false) && controller != null){
                    controller.loadFirstPage();
                }
            }
            // Runs for every broadcast, including a null intent, so the current rows redraw even
            // when no reload is requested.
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onFilterSearch(String type, String desc) {
        // Picking a filter closes the panel and shows the chosen description on the selector.
        mFilterViewOpened = false;
        mFilterTableView.setVisibility(View.GONE);
        mStateSelectView.setSelected(false);
        mStateSelectView.setText(desc);
        // If type is not an integer, the error is printed and mFilterType keeps its old value, so
        // the search below runs with the previous type. A value of "3" would set it to 3.
        try{
            mFilterType = Integer.parseInt(type);
        }catch (Exception e){
            e.printStackTrace();
        }
        onSearchButtonClick(mKeyWord,mFilterType);
    }

    @Override
    public void onClose() {
        // Closing without a choice hides the panel and unselects the selector, but keeps the type,
        // the keyword and the current results.
        mFilterViewOpened = false;
        mFilterTableView.setVisibility(mFilterViewOpened ? View.VISIBLE:View.GONE);
        mStateSelectView.setSelected(mFilterViewOpened);
    }
}
