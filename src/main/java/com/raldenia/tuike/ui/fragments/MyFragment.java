/*
 * Shows the user's profile screen: avatar, name, a bank-card notice, pending and settled amounts,
 * a message-count badge and the app version, and routes taps to other screens. When the view is
 * created it fills the header from the login cached in AppConfig, or shows a logged-out
 * placeholder. It then refreshes the push-count badge and starts an update check that marks the
 * version row. Two broadcast receivers, alive from onCreate to onDestroy, re-run initView when the
 * user changes and initPushCount when the push count changes. Pull-to-refresh and an incomplete
 * cached user both go through refUserInfo, which caches the server copy and redraws the header.
 */
package com.raldenia.tuike.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ProgressHUD;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.UserInfoApi;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.ui.FavHouseListActivity;
import com.raldenia.tuike.ui.MessageActivity;
import com.raldenia.tuike.ui.SettleListActivity;
import com.raldenia.tuike.utils.TextViewUtil;
import com.raldenia.tuike.view.CircleImageView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.picasso.Callback;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 个人中心
 */
public class MyFragment extends RaldeniaFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.avatar)
    CircleImageView mAvatar;
    @InjectView(R.id.name)
    TextView mName;
    @InjectView(R.id.notice)
    TextView mNotice;
    @InjectView(R.id.price_ing)
    TextView mPriceIng;
    @InjectView(R.id.price_ed)
    TextView mPriceEd;
    @InjectView(R.id.version_num_tv)
    TextView mVersionNumTv;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @InjectView(R.id.mine_icon_price_ing)
    ImageView mMineIconPriceIng;
    @InjectView(R.id.mine_icon_price_ed)
    ImageView mMineIconPriceEd;
    @InjectView(R.id.ringBv)
    ImageView mRingBv;
    @InjectView(R.id.version_notice_tv)
    TextView mVersionNoticeTv;
    @InjectView(R.id.ring_my_badge)
    TextView mRingMyBadge;
    @InjectView(R.id.ring_my_badge_fl)
    FrameLayout mRingMyBadgeFl;
    /**
     * Progress dialog created by checkVersion. It is kept in a field so the update listener can
     * change its message and onDestroy can dismiss it.
     */
    private ProgressHUD loading;
    /**
     * Static, so it outlives this instance and holds the badge from the last initBadgeView call.
     * ringVersion's listener checks it for null before use.
     */
    public static BadgeView bv_version;

    /**
     * Kept as a field so the same receiver instance can be unregistered in onDestroy.
     */
    private BroadcastReceiver mUserChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initView();
        }
    };

    private BroadcastReceiver mPushCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initPushCount();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so both receivers live as long as
        // the fragment, not as long as its view.
        BroadcastController.registerUserChangeReceiver(getActivity(),mUserChangeReceiver);
        BroadcastController.registerPushCountReceiver(getActivity(), mPushCountReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment, container, false);
        // Must run before any field is used: it assigns mToolbar and the other injected views,
        // which are null until this call.
        ButterKnife.inject(this, view);
        mToolbar.setTitle(R.string.me);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeContainer.setOnRefreshListener(this);
        mVersionNumTv.setText(UIHelper.getPackageInfo(getActivity().getApplicationContext()).versionName);
        // initBadgeView runs before ringVersion so that bv_version points at this view's badge
        // before the update check starts.
        initView();
        initBadgeView();
        initPushCount();
        ringVersion();
    }

    @Override
    public void onDestroy() {
        BroadcastController.unregisterReceiver(getActivity(), mUserChangeReceiver);
        BroadcastController.unregisterReceiver(getActivity(), mPushCountReceiver);
        // Dismisses a dialog that may still be open from checkVersion, so it does not stay on
        // screen after the fragment is destroyed.
        if(loading!=null){
            loading.dismiss();
            loading = null;
        }
        super.onDestroy();
    }

    private void initPushCount() {
        // For example, a stored count of 3 sets the badge text to "3" and shows its frame. A count
        // of 0 or below clears the text and hides the frame.
        int pushCount = AppConfig.getAppConfig(getActivity().getApplicationContext()).getConfPushCount();
        if(pushCount > 0){
            mRingMyBadge.setText(pushCount+"");
            mRingMyBadgeFl.setVisibility(View.VISIBLE);
        }else{
            mRingMyBadge.setText("");
            mRingMyBadgeFl.setVisibility(View.GONE);
        }
    }

    private void initView(){
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
            // loginInit runs only when the cached bean and its user id are both non-empty.
            // Otherwise refUserInfo fetches the user, and loginInit runs later from its success
            // callback.
            UserBean userBean = AppConfig.getAppConfig(getActivity().getApplicationContext()).getLoginInfo();
            //缓存的用户信息不完整时重新请求
            if (StringUtils.isEmpty(userBean) || StringUtils.isEmpty(userBean.getUserId()))
                refUserInfo();
            else
                loginInit(userBean);
        } else {
            // Logged out: shows placeholders and disables pull-to-refresh.
            unLoginInit();
        }
    }

    private void loginInit(UserBean userBean) {
        // Pull-to-refresh is enabled only here; unLoginInit disables it. This means onRefresh can
        // fire only while a logged-in header is shown.
        mSwipeContainer.setEnabled(true);
        //加载头像，失败时显示默认头像
        if (!StringUtils.isEmpty(userBean.getAvatar())) {
            // On a load error the default head image replaces the avatar; on success nothing more
            // is done. If the avatar URL is empty, the image view is left unchanged.
            ImageHelper.load(getActivity(), userBean.getAvatar(), mAvatar, new Callback() {
                @Override
                public void onSuccess() {

                }
                @Override
                public void onError() {
                    mAvatar.setImageResource(R.drawable.mine_head);
                }
            });
        }
        mName.setText(userBean.getUserName());
        //判断是否有银行卡
        if (!StringUtils.toBool(userBean.getBankStatus())) {
            // When bankStatus reads as false, a prompt is shown instead of card details.
            mNotice.setText(Html.fromHtml(getString(R.string.mine_red_title, getString(R.string.mine_head_notice))));
        } else {
            // Shows the last four characters of the card number. For example, a bCard of length 9
            // gives substring(5, 9), which is characters 5 to 8.
            mNotice.setText(Html.fromHtml(getString(R.string.mine_head_bank_notice, userBean.getBank().bCard.substring(userBean.getBank().bCard.length() - 4, userBean.getBank().bCard.length()))));
        }
        // Logged-in icons; unLoginInit uses the "_f" variants of the same two drawables.
        mMineIconPriceIng.setImageResource(R.drawable.icon_price_ing);
        mMineIconPriceEd.setImageResource(R.drawable.icon_price_ed);
        // Wait and already-billed amounts are formatted through mine_price_value.
        // TextViewUtil.setSizeText applies the orange colour and the two sizes, 19 and 14.
        TextViewUtil.setSizeText(mPriceIng,getResources().getColor(R.color.orange),getString(R.string.mine_price_value,userBean.getWaitBill()),19,14);
        TextViewUtil.setSizeText(mPriceEd,getResources().getColor(R.color.orange),getString(R.string.mine_price_value,userBean.getAlreadyBill()),19,14);
    }

    private void unLoginInit() {
        mSwipeContainer.setEnabled(false);
        mAvatar.setImageResource(R.drawable.mine_head);
        mName.setText(Html.fromHtml(getString(R.string.mine_head_nologin1)));
        // loginInit never changes mNotice's visibility, so the VISIBLE set here stays in effect
        // after a later login.
        mNotice.setVisibility(View.VISIBLE);
        mNotice.setText(Html.fromHtml(String.format(getString(R.string.mine_grey_title), getString(R.string.mine_head_nologin2))));
        mMineIconPriceIng.setImageResource(R.drawable.icon_price_ing_f);
        mMineIconPriceEd.setImageResource(R.drawable.icon_price_ed_f);
        // Logged out, both amounts show a fixed "0" in the grey template.
        mPriceIng.setText(Html.fromHtml(getString(R.string.mine_grey_title, getString(R.string.mine_price_value, "0"))));
        mPriceEd.setText(Html.fromHtml(getString(R.string.mine_grey_title, getString(R.string.mine_price_value, "0"))));
    }

    private void initBadgeView() {
        // Recreated on every onViewCreated, so the badge is attached to the current view's
        // mVersionNoticeTv rather than to a view from an earlier creation.
        bv_version = new BadgeView(getActivity(), mVersionNoticeTv);
        bv_version.setBadgeMargin(0);
        bv_version.setBadgePosition(2);
        bv_version.setTextColor(Color.WHITE);
    }

    //请求用户详细信息
    private void refUserInfo() {
        UserInfoApi api = new UserInfoApi();
        // The application context is captured up front, so the success callback can save the user
        // even if the fragment has been detached by then.
        final Context context = getActivity().getApplicationContext();
        HttpClient httpClient = HttpClient.newInstance(getActivity());
        httpClient.request(api, new BeanRequest.SuccessListener<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {
                //保存到缓存
                AppConfig.getAppConfig(context).saveLoginInfo(userBean);
                // The response can arrive after the fragment is gone. When that happens, the data
                // is still cached but no view is touched.
                if (isAdded() && mSwipeContainer != null) {
                    mSwipeContainer.setRefreshing(false);
                    loginInit(userBean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the refresh spinner stops; the cached user and the header stay
                // as they were.
                mSwipeContainer.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.ringBv)
    public void ringClick(){
        MessageActivity.startActivity(getActivity());
        // Opening the message list also resets the stored push count, written as the string "0".
        AppConfig.getAppConfig(getActivity().getApplicationContext()).setPushCount("0");
    }

    @OnClick(R.id.mine_head_rl)
    public void moreClick() {
        // Four of the six tap handlers (this one, favClick and the two settlement rows) send a
        // logged-out user to the login screen instead of their target.
        if(AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()){
            UIHelper.showMyInfo(getActivity());
        }else{
            UIHelper.showLogin(getActivity());
        }
    }

    @OnClick(R.id.mine_fav_layout)
    public void favClick() {
        if(AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()){
            Intent intent = new Intent();
            intent.setClass(getActivity(), FavHouseListActivity.class);
            getActivity().startActivity(intent);
        }else{
            UIHelper.showLogin(getActivity());
        }
    }

    @OnClick(R.id.price_ing_rl)
    public void onClearingLayoutClick() {
        if(AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()){
            // The pending-amount row passes 0 to SettleListActivity; the settled-amount row below
            // passes 1.
            SettleListActivity.startActivity(getActivity(), 0);
        }else{
            UIHelper.showLogin(getActivity());
        }
    }

    @OnClick(R.id.price_ed_rl)
    public void onClearedLayoutClick() {
        if(AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()){
            SettleListActivity.startActivity(getActivity(), 1);
        }else{
            UIHelper.showLogin(getActivity());
        }
    }

    @OnClick(R.id.mine_service_num_layout)
    public void customerClick() {
        // The number dialled comes from the telphone400 string resource.
        UIHelper.callPhone(getActivity(), getString(R.string.telphone400));
    }

    @OnClick(R.id.mine_version_layout)
    public void checkVersion() {
        // The progress dialog is shown before the check starts and can be cancelled or dismissed
        // by an outside touch. The listener below then either dismisses it or rewrites its
        // message.
        loading = ProgressHUD.show(getActivity(), getActivity().getResources().getString(R.string.upload_loading), true, true, null);
        loading.setCanceledOnTouchOutside(true);

        // Auto-popup is turned off, so the listener decides whether to show the update dialog.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status 0 dismisses the progress dialog and shows the update dialog only while
                // the fragment is resumed and attached. Statuses 1 to 3 keep the progress dialog
                // open but hide its spinner and replace the text with a status message. Any other
                // status leaves everything as it is.
                switch (updateStatus) {
                    case 0: // has update
                        if (loading != null && !getActivity().isFinishing()) {
                            loading.dismiss();
                        }
                        if (isResumed() && !isDetached()&&!getActivity().isFinishing()) {
                            UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
                        }
                        break;
                    case 1: // has no update
                        if (loading != null && isResumed() && !isDetached()&&!getActivity().isFinishing()) {
                            loading.findViewById(R.id.spinnerImageView).setVisibility(View.GONE);
                            loading.setMessage(getActivity().getResources().getString(R.string.upload_no));
                        }
                        break;
                    case 2: // none wifi
                        if (loading != null && isResumed() && !isDetached()&&!getActivity().isFinishing()) {
                            loading.findViewById(R.id.spinnerImageView).setVisibility(View.GONE);
                            loading.setMessage(getActivity().getResources().getString(R.string.upload_wifi));
                        }
                        break;
                    case 3: // time out
                        if (loading != null && isResumed() && !isDetached()&&!getActivity().isFinishing()) {
                            loading.findViewById(R.id.spinnerImageView).setVisibility(View.GONE);
                            loading.setMessage(getActivity().getResources().getString(R.string.upload_timeout));
                        }
                        break;

                }
            }
        });
        // Requests a full, non-delta update; forceUpdate then starts the check whose result
        // reaches the listener above.
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.forceUpdate(getActivity());
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped by refUserInfo's callbacks: the error callback always stops it,
        // and the success callback stops it only while the fragment is still added.
        mSwipeContainer.setRefreshing(true);
        refUserInfo();
    }

    /**
     * Runs the same update check as checkVersion without any dialog, and only marks the version
     * row's badge.
     */
    public void ringVersion(){
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status 0 shows the badge with the text "New". Statuses 1, 2 and 3 clear and hide
                // it. Every branch first checks bv_version for null.
                switch (updateStatus) {
                    case 0: // has update
                        if(bv_version!=null) {
                            bv_version.setText("New");
                            bv_version.show();
                        }
                        break;
                    case 1: // has no update
                        if(bv_version!=null) {
                            bv_version.setText("");
                            bv_version.hide();
                        }
                        break;
                    case 2: // none wifi
                        if(bv_version!=null) {
                            bv_version.setText("");
                            bv_version.hide();
                        }
                        break;
                    case 3: // time out
                        if(bv_version!=null) {
                            bv_version.setText("");
                            bv_version.hide();
                        }
                        break;

                }
            }
        });
        // Like checkVersion, this requests a full, non-delta update and starts the check with
        // forceUpdate.
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.forceUpdate(getActivity());
    }


}
