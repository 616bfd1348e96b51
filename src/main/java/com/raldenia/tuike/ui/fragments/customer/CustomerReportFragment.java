/*
 * Shows a paged SettleListBean list for customer type 0 on a white background, with dividers
 * between rows. onCreateView binds and prepares the refresh widget. onViewCreated creates the api,
 * a CustomerReportAdapter and a SwipeRefreshController over the widget, api and adapter, then
 * loads the first page. A submitted query becomes the api keyword and restarts loading from the
 * first page.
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
import com.raldenia.tuike.adapter.CustomerReportAdapter;
import com.raldenia.tuike.api.CustomerListApi;
import com.raldenia.tuike.bean.SettleListBean;

public class CustomerReportFragment extends RaldeniaFragment implements SearchView.OnQueryTextListener {
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;


    private CustomerListApi api;
    private SwipeRefreshController<SettleListBean> controller;

    public static CustomerReportFragment newInstance(){
        return new CustomerReportFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customer_recyclerview_fragment, container, false);
        ButterKnife.inject(this, rootView);

        smartSwipeRefreshLayout.initWithLinearLayout();
        // Comes after initWithLinearLayout, so the divider goes on the RecyclerView that call set
        // up.
        smartSwipeRefreshLayout.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity()));
        // Paints the inner swipe layout white, which the other fragments sharing this layout do
        // not do.
        smartSwipeRefreshLayout.getSwipeRefreshLayout().setBackgroundColor(getResources().getColor(R.color.white));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        api = new CustomerListApi();
        // Type 0 here, against 1 in CustomerDueFragment and 2 in CustomerDealFragment.
        api.setType(0);
        CustomerReportAdapter adapter = new CustomerReportAdapter(getActivity());
        smartSwipeRefreshLayout.setAdapter(adapter);
        // The controller keeps the same api instance as the field, so a keyword set later in
        // onQueryTextSubmit reaches the object it loads with.
        controller = new SwipeRefreshController<SettleListBean>(getActivity(),smartSwipeRefreshLayout,api,adapter){
        };

        controller.loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Writes the query into the api, then restarts from the first page. Returning false leaves
        // SearchView's default submit handling in place.
        api.setKeyword(s);
        controller.loadFirstPage();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

}
