/*
 * Shows a swipe-refresh list of SettleListBean pages for customer type 1, with dividers between
 * rows. onCreateView binds the refresh widget, gives it a linear layout and adds the divider.
 * onViewCreated creates a CustomerListApi, a CustomerDueAdapter and a SwipeRefreshController that
 * ties the widget, api and adapter together, then loads the first page. A submitted query becomes
 * the api keyword and restarts loading from page one.
 */
package com.raldenia.tuike.ui.fragments.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.widget.DividerItemDecoration;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.CustomerDueAdapter;
import com.raldenia.tuike.api.CustomerListApi;
import com.raldenia.tuike.bean.SettleListBean;

public class CustomerDueFragment extends RaldeniaFragment implements SearchView.OnQueryTextListener {
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;

    private CustomerListApi api;
    private SwipeRefreshController<SettleListBean> controller;

    public static CustomerDueFragment newInstance(){
        return new CustomerDueFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customer_recyclerview_fragment, container, false);
        ButterKnife.inject(this, rootView);

        smartSwipeRefreshLayout.initWithLinearLayout();
        // Added after initWithLinearLayout, so the decoration goes on the RecyclerView that call
        // prepared.
        smartSwipeRefreshLayout.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity()));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        api = new CustomerListApi();
        // Type 1 selects this fragment's list. CustomerReportFragment uses 0 and
        // CustomerDealFragment uses 2.
        api.setType(1);
        CustomerDueAdapter adapter = new CustomerDueAdapter(getActivity());
        smartSwipeRefreshLayout.setAdapter(adapter);
        // The controller gets the same api instance kept in the field, so keyword changes made
        // later in onQueryTextSubmit go to the object it was built with.
        controller = new SwipeRefreshController<SettleListBean>(getActivity(),smartSwipeRefreshLayout,api,adapter){
        };

        controller.loadFirstPage();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Sets the keyword, then restarts from the first page. Returning false leaves SearchView's
        // default submit handling in place.
        api.setKeyword(s);
        controller.loadFirstPage();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

}
