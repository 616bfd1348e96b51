/*
 * Shows one customer's details, passed in the launching Intent as a serialized CustomerInfoBean,
 * and lets the user report that customer for a house. Both the house row and the submit button
 * open CustomerHouseReportActivity. Its result, handled in onActivityResult, fills
 * mReportHouseBean and relabels the button, and a later press then runs report. report builds a
 * CustomerEditApi from mInfoBean and the house, posts it, sends a customer-state broadcast and
 * closes the screen. The toolbar's edit menu opens CustomerAddActivity, and its result reruns
 * initView with the edited bean.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.CustomerEditApi;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.bean.ReportHouseBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;

public class CustomerBeforeDetailActivity extends RaldeniaActivity {

    /**
     * Request codes that let onActivityResult tell the house picker's result apart from the edit
     * screen's.
     */
    private static final int REQUEST_CODE_SELECT_INTENT_HOUSE = 1;
    private static final int REQUEST_CODE_EDIT_CUSTOMER = 2;

    ReportHouseBean mReportHouseBean;
    /**
     * Price range formats: FORMAT1 for a range with both bounds, so 50 and 100 give 50万-100万, and
     * FORMAT2 for a lower bound with no upper one.
     */
    private static final String FORMAT1 = "%d万-%d万";
    private static final String FORMAT2 = "%d万-不限";
    /**
     * Intent extra key, written by startActivity and read back under the same name by onCreate.
     */
    private static final String CUSTOMER = "customer";
    @InjectView(R.id.user_name_tv)
    TextView userNameTv;
    @InjectView(R.id.user_phone_tv)
    TextView userPhoneTv;
    @InjectView(R.id.customer_total_money)
    TextView customerTotalMoney;
    @InjectView(R.id.customer_area)
    TextView customerArea;
    @InjectView(R.id.customer_type)
    TextView customerType;
    @InjectView(R.id.customer_intent_houseinfo)
    TextView customerIntentHouseinfo;
    @InjectView(R.id.customer_intent_house)
    RelativeLayout customerIntentHouseLayout;
    @InjectView(R.id.report_submit)
    TextView mSubmitTV;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;

    /**
     * The customer being shown; it is null when the Intent carried none, and then the texts stay
     * unfilled and the phone and message buttons do nothing.
     */
    private CustomerInfoBean mInfoBean;

    /**
     * Launches this screen with the bean stored as a Serializable extra.
     */
    public static void startActivity(Context context, CustomerInfoBean infoBean) {
        Intent intent = new Intent(context, CustomerBeforeDetailActivity.class);
        intent.putExtra(CUSTOMER, infoBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_before_detail_activity);
        // Has to come after setContentView, because the injector looks the views up in the layout
        // that call inflates.
        ButterKnife.inject(this, this);
        mToolbar.setTitle(R.string.customer_detail_title);

        mToolbar.inflateMenu(R.menu.customer_edit);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_edit_customer:
                        // Opens the edit screen for the current bean; its result returns under
                        // REQUEST_CODE_EDIT_CUSTOMER and is handled in onActivityResult.
                        CustomerAddActivity.startEditActivityForResult(CustomerBeforeDetailActivity.this,
                                mInfoBean, REQUEST_CODE_EDIT_CUSTOMER);
                        break;
                }
                // Every menu item is reported as handled, including any item other than edit.
                return true;
            }
        });

        // After each layout pass, swaps the icon of the toolbar child at index 3 when that child
        // is an ImageButton. The listener removes itself only once that happens, so until then it
        // keeps running on every later layout.
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                View backView = mToolbar.getChildAt(3);
                if (backView instanceof ImageButton) {
                    ((ImageButton) backView).setImageResource(R.drawable.home_up_indicator);
                    mToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        CustomerInfoBean infoBean = (CustomerInfoBean) getIntent().getSerializableExtra
                (CUSTOMER);
        initView(infoBean);
    }

    /**
     * Runs at startup and again after an edit, so it resets the navigation and refills every text
     * from the given bean. A null bean still replaces mInfoBean but leaves the texts already on
     * screen.
     */
    private void initView(CustomerInfoBean infoBean) {
        mToolbar.setNavigationIcon(R.drawable.home_up_indicator);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mInfoBean = infoBean;
        if (mInfoBean != null) {
            userNameTv.setText(mInfoBean.getUserName());
            userPhoneTv.setText(mInfoBean.getPhone());

            // The price text depends on the bounds: 0 and -1 give the unlimited_total_price
            // string, 30 and -1 give 30万-不限, and 30 and 80 give 30万-80万.
            String totalPrice = String.format(FORMAT1, mInfoBean.getpMIn(), mInfoBean.getpMax());
            if (mInfoBean.getpMIn() == 0 && mInfoBean.getpMax() == -1) {
                totalPrice = getString(R.string.unlimited_total_price);
            } else if (mInfoBean.getpMax() == -1) {
                totalPrice = String.format(FORMAT2, mInfoBean.getpMIn());
            }

            // Each filled resource string goes through Html.fromHtml, so any markup it contains is
            // rendered rather than shown as text.
            customerTotalMoney.setText(Html.fromHtml(getString(R.string.customer_total_money,
                    totalPrice)));
            customerArea.setText(Html.fromHtml(getString(R.string.customer_area, StringUtils.format
                    (mInfoBean.getiArea(), ""))));
            customerType.setText(Html.fromHtml(getString(R.string.customer_type,
                    IntentHouseUtil.getIntentHouseType(mInfoBean.getiHouseType(), ","))));
        }
    }

    @OnClick(R.id.phone_iv)
    public void phoneClick() {
        // Needs both a bean and a non-null phone number; otherwise the tap is ignored.
        if (mInfoBean != null && mInfoBean.getPhone() != null) {
            UIHelper.callPhone(this, mInfoBean.getPhone());
        }
    }

    @OnClick(R.id.message_iv)
    public void messageClick() {
        if (mInfoBean != null && mInfoBean.getPhone() != null) {
            UIHelper.sendSMS(this, mInfoBean.getPhone(), "");
        }
    }

    @OnClick(R.id.customer_intent_house)
    public void houseClick() {
        // The picker opens for the city stored in AppConfig, not for the customer's own city.
        CustomerHouseReportActivity.startActivityForResult(this,
                REQUEST_CODE_SELECT_INTENT_HOUSE,
                AppConfig.getAppConfig(this).getUserCity().getCityName()
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries a house changes the screen, so cancelling keeps any house
        // chosen earlier.
        if (REQUEST_CODE_SELECT_INTENT_HOUSE == requestCode && resultCode == Activity.RESULT_OK) {
            mReportHouseBean = CustomerHouseReportActivity.getHouseInfo(data);
            if (mReportHouseBean != null) {
                customerIntentHouseLayout.setVisibility(View.VISIBLE);
                // An area of A with a house name of B is shown as [A] B.
                customerIntentHouseinfo.setText(String.format("[%s] %s", mReportHouseBean
                        .getHouseArea(), mReportHouseBean.getHouseName()));
                mSubmitTV.setText(R.string.customer_report);
            }
        }

        // Re-renders the screen from the edited bean that CustomerAddActivity returns.
        if (REQUEST_CODE_EDIT_CUSTOMER == requestCode && resultCode == Activity.RESULT_OK) {
            CustomerInfoBean infoBean = CustomerAddActivity.getCustomerInfo(data);
            initView(infoBean);
        }
    }

    @OnClick(R.id.report_submit)
    public void report_submit() {
        // The first press, with no house chosen yet, opens the picker; once a house is set, the
        // same button submits.
        if (mReportHouseBean == null) {
            houseClick();
        } else {
            report();
        }
    }

    private void report() {
        // Without a customer bean the name is empty, and the report stops at the name check.
        String clientName = mInfoBean == null ? null : mInfoBean.getUserName();
        String phone = mInfoBean == null ? null : mInfoBean.getPhone();

        if (StringUtils.isEmpty(clientName)) {
            UIHelper.ToastMessage(this, R.string.tk_name_empty_message);
        } else if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            UIHelper.ToastMessage(this, R.string.pls_type_full_phone_message);
        } else {
            HttpClient httpClient = HttpClient.newInstance(this);
            CustomerEditApi api = new CustomerEditApi();
            api.setCname(clientName);
            api.setSex(mInfoBean.getSex());
            api.setCmobile(phone);
            api.setPmax(mInfoBean.getpMax());
            api.setPmin(mInfoBean.getpMIn());
            // The customer's own city is set here and then replaced below by the chosen house's
            // city.
            api.setCity(mInfoBean.getCity());
            api.setArea(mInfoBean.getiArea());
            api.setHt(mInfoBean.getiHouseType());

            if (mInfoBean != null) {
                api.setId(mInfoBean.getId());
            }

            // Links the request to the chosen house through hid, and the house's city wins over
            // the customer's city.
            if (mReportHouseBean != null) {
                api.setCity(mReportHouseBean.getCity());
                api.setHid(mReportHouseBean.getId());
            }

            // On success it shows the server's message, sends the customer-state broadcast with
            // true and closes the screen. Failures go to the client's own error listener, and the
            // screen stays open.
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean baseBean) {
                    UIHelper.ToastMessage(CustomerBeforeDetailActivity.this, baseBean.getMessage());
                    BroadcastController.sendCustomerStateChangeBroadcast(
                            CustomerBeforeDetailActivity.this, true);
                    finish();
                }
            }, httpClient.getErrorListener(), getString(R.string.submit_loading));
        }

    }

    /**
     * Turns a comma-separated list of house type codes into their descriptions, joined by
     * separate.
     */
    public static class IntentHouseUtil {

        public static String getIntentHouseType(String houseType, String separate) {
            // Returns empty text for an empty type string without splitting it.
            if (StringUtils.isEmpty(houseType)) {
                return "";
            }

            StringBuffer types = new StringBuffer();
            // Codes that valueByType does not recognise are skipped: for codes a,b,c where b is
            // unknown and the separator is a comma, the result is the descriptions of a and c
            // joined by one comma.
            String[] intentType = houseType.split(",");
            if (intentType != null) {
                for (String type : intentType) {
                    CustomerAddActivity.HouseType intentHouseType =
                            CustomerAddActivity.HouseType.valueByType(type);
                    if (intentHouseType != null) {
                        types.append(intentHouseType.mDesc).append(separate);
                    }
                }

                // Removes the final character, which is the trailing separator when separate is a
                // single character, such as the comma initView passes.
                if (types.length() > 0) {
                    types.deleteCharAt(types.length() - 1);
                }
            }

            return types.toString();
        }
    }
}
