/*
 * Shows one customer passed in the launching intent, loads that customer's state from the server
 * and lets the user book a visit. onCreate fills the name, phone and address from the bean, then
 * calls getStatesList. Its success response goes to render, which chooses between the booking
 * button and a tip line by the current state. Booking runs orderClick, then the date dialog, then
 * the time dialog, then mTimeSetListener, then submitOrder, which reloads the states once the
 * server accepts. All three dialogs are activity-managed (showDialog and onCreateDialog), keyed by
 * the int ids below.
 */
package com.raldenia.tuike.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.CustomerOrderApi;
import com.raldenia.tuike.api.GetCustomerStatesApi;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.bean.CustomerStateBean;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.view.CustomerStateView;

import java.util.Calendar;

public class CustomerDetailActivity extends RaldeniaActivity {
    private static final String CUSTOMER = "customer";

    /**
     * Dialog ids for showDialog; onCreateDialog switches on them, so the three must stay distinct.
     */
    private static final int DATE_PICKER = 0;
    private static final int TIME_PICKER = 1;

    private static final int SUBMIT_ORDER = 2;


    /**
     * render compares getCurState against these codes. Any other value hides both the booking
     * button and the tip.
     */
    private static final int TYPE_REPORT_OK = 2; //可预约
    private static final int TYPE_ORDERED = 4; //已预约
    private static final int TYPE_ORDERING = 14; //预约中，待确认

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.user_name_tv)
    TextView userNameTv;
    @InjectView(R.id.phone_tv)
    TextView phoneTv;
    @InjectView(R.id.addr_text_view)
    TextView addrTextView;

    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.order)
    TextView orderTv;
    @InjectView(R.id.tips)
    TextView tipsTv;
    @InjectView(R.id.error_textView)
    TextView mErrorTextView;
    @InjectView(R.id.state_view)
    CustomerStateView mStateView;
    @InjectView(R.id.errorLayout)
    LinearLayout mErrorLayout;
    @InjectView(R.id.bottom_layout)
    FrameLayout bottomLayout;

    private CustomerInfoBean mInfoBean;
    private GetCustomerStatesApi mGetCustomerStatesApi;
    private CustomerOrderApi mOrderApi;

    /**
     * The date picker writes this date and the time picker writes this time; submitOrder formats
     * both, so the date must be picked first.
     */
    private int mYear;
    /**
     * Zero-based, since both Calendar.MONTH and DatePicker count January as 0. That is why
     * submitOrder adds 1.
     */
    private int mMonth;
    private int mDay;

    /**
     * 24-hour value, because the time picker is built with is24HourView set to true.
     */
    private int mHour;
    private int mMinute;

    /**
     * initData reads the bean back under the same CUSTOMER key with getSerializableExtra.
     */
    public static void startActivity(Context context, CustomerInfoBean customerInfoBean) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra(CUSTOMER, customerInfoBean);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_detail);
        ButterKnife.inject(this);
        initView();
        // initData must run before getStatesList, which sends no request while mInfoBean is null.
        // In that case it only shows the progress bar.
        initData();
        getStatesList();
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Managed dialogs are created once per id and then reused, so the fields below are reset
        // from the current time only when each picker is first built.
        final Calendar c = Calendar.getInstance();
        AlertDialog dialog = null;
        switch (id) {
            case DATE_PICKER:
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // Declared as AlertDialog because both picker dialogs extend it, which gives
                // setButton to either one.
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                dialog.setTitle(getString(R.string.select_date));
                // Cancel only dismisses, so no time dialog opens and nothing is submitted.
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.next), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This listener replaces the picker's own, which would call mDateSetListener.
                        ((DatePickerDialog) dialog).onClick(dialog, which);
                        // Chains straight into the time picker after the date is stored, so a
                        // booking always needs both picks.
                        showDialog(TIME_PICKER);

                    }
                });
                break;
            case TIME_PICKER:
                // Only the time fields are reset here; the date chosen in the previous dialog is
                // kept.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
                dialog.setTitle(getString(R.string.select_time));
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The new booking is submitted only when the time is confirmed, by mTimeSetListener
                // (newer platforms replace this listener with the picker's own when it shows).
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((TimePickerDialog) dialog).onClick(dialog, which);
                    }
                });
                break;
            case SUBMIT_ORDER:
                // A message-only dialog with no buttons. submitOrder shows it and both of its
                // response listeners dismiss it.
                dialog = new AlertDialog.Builder(this).create();
                dialog.setMessage(getString(R.string.order_now));
                break;
        }
        // An id not in the switch returns null.
        return dialog;
    }


    /**
     * Reached through DatePickerDialog.onClick from the "next" button; it only records the date.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
        }
    };

    /**
     * The only caller of submitOrder, so a booking is sent only after a time is confirmed.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mHour = hourOfDay;
            mMinute = minute;
            submitOrder();
        }
    };


    private void initView() {
        mToolbar.setTitle(R.string.customer_detail_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
    }

    /**
     * When an area is present, it is prefixed in brackets: area A and house B display as "[A] B".
     * An empty area shows the house alone.
     */
    private void initData() {
        mInfoBean = (CustomerInfoBean) getIntent().getSerializableExtra(CUSTOMER);
        if (mInfoBean != null) {
            userNameTv.setText(mInfoBean.getUserName());
            phoneTv.setText(mInfoBean.getPhone());
            String house = mInfoBean.getHouse();
            if (!TextUtils.isEmpty(mInfoBean.getArea())) {
                house = String.format("[%s] %s", mInfoBean.getArea(), house);
            }
            addrTextView.setText(house);
        }
    }

    @OnClick(R.id.phone_iv)
    public void phoneClick() {
        // Does nothing without a bean or phone number; an empty phone string is still passed on.
        if (mInfoBean != null && mInfoBean.getPhone() != null) {
            UIHelper.callPhone(this, mInfoBean.getPhone());
        }

    }

    @OnClick(R.id.message_iv)
    public void messageClick() {
        if (mInfoBean != null && mInfoBean.getPhone() != null) {
            // Opens an SMS to the customer with an empty body.
            UIHelper.sendSMS(this, mInfoBean.getPhone(), "");
        }
    }

    @OnClick(R.id.tryAgainButton)
    public void tryAgainClick() {
        // Wired to the error layout's retry button; it reruns the whole loading sequence from the
        // spinner.
        getStatesList();
    }


    /**
     * 预约
     */
    @OnClick(R.id.order)
    public void orderClick() {
        showDialog(DATE_PICKER);
    }


    /**
     * Uses the date and time fields last written by the two pickers. The API object is created
     * once and reused, with both setters overwriting the previous booking.
     */
    private void submitOrder() {
        if (mInfoBean != null) {
            if (mOrderApi == null) {
                mOrderApi = new CustomerOrderApi();
            }
            showDialog(SUBMIT_ORDER);
            mOrderApi.setClientId(mInfoBean.getId());
            // Only the year is padded (to width 4). For example, month index 0, hour 9 and minute
            // 5 give "...-1-... 9:5:00".
            String reserveTime = String.format("%4d-%d-%d %d:%d:00", mYear, mMonth + 1, mDay, mHour, mMinute);
            mOrderApi.setReserveTime(reserveTime);
            HttpClient.newInstance(this).request(mOrderApi, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean response) {
                    dismissDialog(SUBMIT_ORDER);
                    // Reloading the states lets render replace the booking button with the tip for
                    // the new state.
                    getStatesList();
                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissDialog(SUBMIT_ORDER);
                    Toast.makeText(CustomerDetailActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }

    }


    private void getStatesList() {
        // Resets to the loading state before each request, so a retry hides an earlier error or
        // result.
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mStateView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        if (mInfoBean != null) {
            mGetCustomerStatesApi = new GetCustomerStatesApi();
            mGetCustomerStatesApi.setClientId(mInfoBean.getId());
            HttpClient.newInstance(this).request(mGetCustomerStatesApi, new BeanRequest.SuccessListener<CustomerStateBean>() {
                @Override
                public void onResponse(CustomerStateBean response) {
                    // The views are checked because the injector's reset sets these fields to
                    // null. A late response then does nothing.
                    if (mStateView == null || mProgressBar == null || mErrorLayout == null) {
                        return;
                    }
                    mStateView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.GONE);
                    render(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mErrorTextView == null || mProgressBar == null || mErrorLayout == null) {
                        return;
                    }
                    // mStateView and bottomLayout stay hidden from the reset above, so only the
                    // error message and retry button show.
                    mProgressBar.setVisibility(View.GONE);
                    mErrorTextView.setText(error.getMessage());
                    mErrorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void render(CustomerStateBean response) {
        // The state view is cleared before each render, so reloads after booking or retry don't
        // stack entries.
        mStateView.clear();
        String tipsFormat = "";
        // When invalidate rejects the response, only the error layout is shown and its text keeps
        // whatever it held before.
        boolean ok = mStateView.invalidate(response);
        if (ok) {
            bottomLayout.setVisibility(View.VISIBLE);
            switch (response.getCurState()) {
                case TYPE_ORDERED:
                    // No break: this case falls into TYPE_ORDERING. The isEmpty check there keeps
                    // this format instead of overwriting it.
                    tipsFormat = "已预约：%s,请及时带客";

                case TYPE_ORDERING:
                    if (TextUtils.isEmpty(tipsFormat)) {
                        tipsFormat = "预约中：%s，待确认";
                    }
                    orderTv.setVisibility(View.GONE);
                    tipsTv.setVisibility(View.VISIBLE);
                    String time = response.getLastTime();
                    // A last time written as digits, dot, digits, dot, digits has its two dots
                    // replaced by the year and month characters, with the day character appended.
                    // Any other form is shown as is.
                    if (time.matches("[0-9]{4}\\.[0-9]+\\.[0-9]+")) {
                        time = time.replaceFirst("\\.", "年").replaceFirst("\\.", "月") + "日";
                    }
                    tipsTv.setText(String.format(tipsFormat, time));
                    break;
                case TYPE_REPORT_OK:
                    orderTv.setVisibility(View.VISIBLE);
                    tipsTv.setVisibility(View.GONE);
                    break;
                default:
                    orderTv.setVisibility(View.GONE);
                    tipsTv.setVisibility(View.GONE);
                    break;
            }

            // When the server's state differs from the bean's type, the bean is updated with the
            // new state and description, and a state-change broadcast is sent.
            if (mInfoBean != null && response.getCurState() != mInfoBean.getType()) {
                mInfoBean.setType(response.getCurState());
                mInfoBean.setTypeDes(response.getLastDoneState());
                BroadcastController.sendCustomerStateChangeBroadcast(this);
            }

        } else {
            mErrorLayout.setVisibility(View.VISIBLE);
        }


    }


}
