/*
 * Shows the favourite houses for the stored user id in a pull-to-refresh list and lets the user
 * select entries and delete them. initController builds the list request and hands it, with the
 * adapter, to a SwipeRefreshController whose success callback pushes each response into the
 * adapter. The isEdit and isAllSelect flags track what the edit and select-all labels show. The
 * edit, select-all and delete handlers and the adapter's compareSelect callback keep those flags
 * in step with the adapter's checked ids. After a successful delete the screen leaves edit mode,
 * empties the list and reloads from the first page.
 */
package com.raldenia.tuike.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.FavHouseAdapter;
import com.raldenia.tuike.api.FavHouseApi;
import com.raldenia.tuike.api.FavHouseListApi;
import com.raldenia.tuike.bean.FavHouseListBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.UIHelper;

import java.util.ArrayList;

public class FavHouseListActivity extends RaldeniaActivity implements FavHouseAdapter.FavCityItemClick {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.pull_refresh_rv)
    SmartSwipeRefreshLayout mPullRefreshRv;
    @InjectView(R.id.edit_tv)
    TextView mEditTv;
    @InjectView(R.id.del_btn)
    TextView mDelBtn;
    @InjectView(R.id.all_tv)
    TextView mAllTv;
    private SwipeRefreshController<FavHouseListBean> controller;
    private FavHouseAdapter adapter;
    /**
     * True while the screen is in edit mode; editClick is the only method that changes it.
     */
    private boolean isEdit = false;
    /**
     * Set by allSelectClick and compareSelect, and forced back to false by editClick when edit
     * mode ends.
     */
    private boolean isAllSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favhouse_list_activity);
        // Injection must come before the toolbar and list calls below, because the view fields are
        // null until then.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(R.string.mine_fav);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        // The list's layout is set up before initController attaches the adapter and starts the
        // first load.
        mPullRefreshRv.initWithLinearLayout();
        initController();
    }

    private void initController() {
        FavHouseListApi api = new FavHouseListApi();
        // Integer.valueOf throws NumberFormatException if the stored id is not a decimal integer
        // string.
        api.setUserId(Integer.valueOf(AppConfig.getAppConfig(this).getId()));
        adapter = new FavHouseAdapter(this, this);
        mPullRefreshRv.setAdapter(adapter);
        controller = new SwipeRefreshController<FavHouseListBean>(this, mPullRefreshRv, api, adapter) {
            @Override
            public boolean onSuccessResponse(FavHouseListBean response) {
                // The edit label appears only while the response holds items, so an empty
                // favourites list, such as one left after deleting every entry, offers no edit
                // mode.
                if (!StringUtils.isEmpty(response.getDataList())) {
                    mEditTv.setVisibility(View.VISIBLE);
                } else {
                    mEditTv.setVisibility(View.GONE);
                }
                // The adapter's contents are replaced with this response's list and redrawn before
                // the controller's own handling runs through super, whose result is returned
                // unchanged.
                adapter.setData(response.getDataList());
                adapter.notifyDataSetChanged();
                return super.onSuccessResponse(response);
            }
        };
        controller.loadFirstPage();

    }

    @OnClick(R.id.edit_tv)
    public void editClick() {
        // Each toggle starts from an empty selection, so ids checked before entering or leaving
        // edit mode do not carry over.
        adapter.clearChecked();
        if (!isEdit) {
            isEdit = true;
            mDelBtn.setVisibility(View.VISIBLE);
            mEditTv.setText(R.string.cancle);
            adapter.setEdit(true);
            mAllTv.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            isEdit = false;
            mDelBtn.setVisibility(View.GONE);
            mEditTv.setText(R.string.edit);
            adapter.setEdit(false);
            mAllTv.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Leaving edit mode also resets select-all, so the next edit session opens with the
            // select-all label and nothing selected.
            isAllSelect = false;
            mAllTv.setText(R.string.allselect);
            adapter.setAllSelect(false);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.all_tv)
    public void allSelectClick() {
        // Both branches start from a cleared selection; the deselect branch adds no ids back and
        // leaves nothing checked.
        adapter.clearChecked();
        if (!isAllSelect) {
            isAllSelect = true;
            mAllTv.setText(R.string.cancle_all_select);
            adapter.setAllSelect(true);
            adapter.notifyDataSetChanged();

            // Selecting all also collects every item's id. For items with ids 4, 7 and 9 the
            // checked list becomes [4, 7, 9], so the checked count matches the data size and
            // compareSelect keeps the flag set.
            if (!StringUtils.isEmpty(adapter.getData())) {
                int length = adapter.getData().size();
                ArrayList<Integer> checkedIds = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    checkedIds.add(adapter.getData().get(i).getId());
                }
                adapter.setCheckedIds(checkedIds);
            }
        } else {
            isAllSelect = false;
            mAllTv.setText(R.string.allselect);
            adapter.setAllSelect(false);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.del_btn)
    public void delClick() {
        ArrayList<Integer> ids = adapter.getCheckedIds();
        // An empty selection only shows a prompt, and no request is sent.
        if (ids.isEmpty()) {
            UIHelper.ToastMessage(this, R.string.pls_select_be_delete_item);
        } else {
            FavHouseApi api = new FavHouseApi();
            api.setHouseId(ids);
            api.setDelete(true);
            HttpClient.newInstance(this).loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean response) {
                    // The refresh is skipped when the adapter is null or isDetached() reports the
                    // screen as detached.
                    if (adapter != null && !isDetached()) {
                        // editClick toggles, so calling it while editing leaves edit mode and
                        // resets select-all. The list is then emptied and requested again from the
                        // first page.
                        editClick();
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        controller.loadFirstPage();
                    }
                }
            });
        }
    }

    @Override
    public void compareSelect() {
        if (adapter.getCheckedIds().size() == adapter.getData().size()) {
            isAllSelect = true;
            mAllTv.setText(R.string.cancle_all_select);
        } else {
            isAllSelect = false;
            mAllTv.setText(R.string.allselect);
        }
    }
}
