/*
 * Shows a swipe-refresh list typed with SettleListBean pages for customer type 2. onCreateView
 * inflates the shared recycler layout, binds the refresh widget and gives it a linear layout.
 * onViewCreated then builds a CustomerListApi set to type 2 and asks the controller for the first
 * page. A submitted search query is written into that api as its keyword, and the first page is
 * requested again.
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
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.CustomerListApi;
import com.raldenia.tuike.bean.SettleListBean;

public class CustomerDealFragment extends RaldeniaFragment implements SearchView.OnQueryTextListener{
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout smartSwipeRefreshLayout;
    /**
     * Holds the request parameters. The search callback changes its keyword in place, so it must
     * exist before any query is submitted.
     */
    private CustomerListApi api;
    private SwipeRefreshController<SettleListBean> controller;

    public static CustomerDealFragment newInstance() {
        return new CustomerDealFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customer_recyclerview_fragment, container, false);
        ButterKnife.inject(this, rootView);

        // The bound field is non-null only after the ButterKnife.inject call above, so this setup
        // must come after it.
        smartSwipeRefreshLayout.initWithLinearLayout();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        api = new CustomerListApi();
        // Type 2 picks which customer list this fragment requests. The sibling fragments use 1 and
        // 0.
        api.setType(2);
        controller.loadFirstPage();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        api.setKeyword(s);
        controller.loadFirstPage();
        // Returning false leaves SearchView free to run its own default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
