/*
 * Shows one house's summary and a form for reporting a customer on it, then sends the report to
 * the server. startActivity packs the house into intent extras, and initView reads them back and
 * displays them. The customer's name can be typed or taken from a picked contact, and the phone
 * number goes into three boxes of 3, 4 and 4 digits. The text, focus and key listeners move focus
 * forward as boxes fill and back on delete in an empty box. submitClick validates the form, joins
 * the boxes, posts a ReportHouseApi request and closes the screen on success.
 */
package com.raldenia.tuike.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.ReportHouseApi;
import com.raldenia.tuike.bean.HouseBean;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;

public class ReportActivity extends RaldeniaActivity implements View.OnKeyListener {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.house_image)
    ImageView mHouseImage;
    @InjectView(R.id.house_name_tv)
    TextView mHouseNameTv;
    @InjectView(R.id.addr_text_view)
    TextView mAddrTextView;
    @InjectView(R.id.price_text_view)
    TextView mPriceTextView;
    @InjectView(R.id.time_tv)
    TextView mTimeTv;
    @InjectView(R.id.report_name)
    ClearableEditText mReportName;
    @InjectView(R.id.sex_boy)
    RadioButton mSexBoy;
    @InjectView(R.id.report_phone1)
    EditText mReportPhone1;
    @InjectView(R.id.report_phone2)
    EditText mReportPhone2;
    @InjectView(R.id.report_phone3)
    EditText mReportPhone3;

    /**
     * House id read from the "id" extra, 0 when absent; it is sent as a string on submit.
     */
    private int id;

    /**
     * The extra keys written here must match the ones initView reads; a mismatched key reads back
     * as null text, or as 0 for the id.
     */
    public static void startActivity(Context context, HouseBean houseBean) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("id", houseBean.getId());
        intent.putExtra("imgUrl", houseBean.getImgUrl());
        intent.putExtra("title", houseBean.getTitle());
        intent.putExtra("city", houseBean.getCity());
        intent.putExtra("area", houseBean.getArea());
        intent.putExtra("rebate", houseBean.getRebate());
        intent.putExtra("reportProtectDay", houseBean.getReportProtectDay());
        intent.putExtra("endTime", houseBean.getEndTime());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_fill_activity);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        String imgUrl = intent.getStringExtra("imgUrl");
        String title = intent.getStringExtra("title");
        String city = intent.getStringExtra("city");
        String area = intent.getStringExtra("area");
        String rebate = intent.getStringExtra("rebate");
        String reportProtectDay = intent.getStringExtra("reportProtectDay");
        String endTime = intent.getStringExtra("endTime");

        mToolbar.setTitle(R.string.tk_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageHelper.load(this, imgUrl, mHouseImage);
        }
        mHouseNameTv.setText(title);
        mAddrTextView.setText(city + " " + area);
        mPriceTextView.setText(getString(R.string.commission_x, rebate));
        // Html.fromHtml renders any markup in the resource around the protect-day and end-time
        // values.
        mTimeTv.setText(Html.fromHtml(getString(R.string.report_fill_time_limit, reportProtectDay, endTime)));
        // The key listener goes on boxes 2 and 3 only, because box 1 has no earlier box to step
        // back to.
        mReportPhone2.setOnKeyListener(this);
        mReportPhone3.setOnKeyListener(this);

    }

    @OnClick(R.id.report_submit)
    public void submitClick() {
        // The name is not trimmed, unlike the phone parts.
        String reportName = mReportName.getText().toString();
        String phone1 = mReportPhone1.getText().toString().trim();
        String phone2 = mReportPhone2.getText().toString().trim();
        String phone3 = mReportPhone3.getText().toString().trim();
        if (StringUtils.isEmpty(reportName)) {
            UIHelper.ToastMessage(this, R.string.tk_name_empty_message);
            return;
        }

        // Boxes 1 and 3 are required. Box 2 may be empty, but if filled it must be exactly 4
        // characters; for example "123" is rejected here.
        if (StringUtils.isEmpty(phone1) || StringUtils.isEmpty(phone3)
                || (!StringUtils.isEmpty(phone2) && phone2.length() != 4)) {
            UIHelper.ToastMessage(this, R.string.pls_type_full_phone_message);
            return;
        }

        // an empty middle part is sent masked
        if (TextUtils.isEmpty(phone2)) {
            phone2 = "****";
        }

        // The check counts characters, not digits: "138" + "****" + "5678" is 11 and passes, while
        // "13" + "****" + "5678" is 10 and is rejected.
        String phone = phone1 + phone2 + phone3;
        if (phone.length() < 11) {
            UIHelper.ToastMessage(this, R.string.pls_type_full_phone_message);
            return;
        }

        HttpClient httpClient = HttpClient.newInstance(this);
        ReportHouseApi api = new ReportHouseApi();
        // The sex label string is appended to the name. The sex is also sent on its own, as 1 when
        // the boy button is checked and 0 otherwise.
        api.setUserName(reportName + getString((mSexBoy.isChecked()?R.string.tk_client_sex_boy:R.string.tk_client_sex_girl)));
        api.setSex(mSexBoy.isChecked() ? 1 : 0);
        api.setPhone(phone);
        api.setHouseId(id + "");
        // On success the server's message is toasted, a customer-state broadcast is sent and the
        // screen closes. Failures go to the client's shared error listener, and the form stays
        // open.
        httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                UIHelper.ToastMessage(ReportActivity.this, response.getMessage());
                BroadcastController.sendCustomerStateChangeBroadcast(ReportActivity.this, true);
                finish();

            }
        }, httpClient.getErrorListener(), getString(R.string.submit_loading));
    }

    /**
     * Request code that ties the contact picker launched in tocontentClick to its result in
     * onActivityResult.
     */
    private final int REQUEST_CONTACT = 1;

    @OnClick(R.id.import_contact_View)
    public void tocontentClick() {
        // ACTION_PICK on the contacts URI lets the user choose a contact, and that contact's URI
        // comes back in onActivityResult.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
    }

    @OnTextChanged(R.id.report_phone1)
    public void onPhone1TextChanged(CharSequence s, int start, int before, int count) {
        // Fires on any change that leaves exactly 3 characters, including the setText call in
        // getPhoneContacts.
        if (s.length() == 3) {
            mReportPhone2.requestFocus();
        }
    }

    @OnTextChanged(R.id.report_phone2)
    public void onPhone2TextChanged(CharSequence s, int start, int before, int count) {
        // Same forward step for box 2, once it holds 4 characters.
        if (s.length() == 4) {
            mReportPhone3.requestFocus();
        }
    }

    @OnFocusChange(R.id.report_phone3)
    public void onPhone3FocusChange(boolean hasFocus) {
        // Entering the last box while both it and the first box are empty sends the user back to
        // the first box, so the number is typed from the start.
        if (hasFocus && mReportPhone3.getText().length() == 0 && mReportPhone1.getText().length() == 0) {
            mReportPhone3.clearFocus();
            mReportPhone1.requestFocus();
        }
    }

    /**
     * Handles the press (key down) of delete keys only when the box is already empty: focus steps
     * back one box and the key is consumed; otherwise returns false so the edit goes ahead.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL)) {
            // The cast holds because initView sets this listener only on the two EditText boxes.
            TextView textView = (TextView) v;
            if (textView.length() != 0) {
                return false;
            }
            if (v.getId() == R.id.report_phone2) {
                mReportPhone1.requestFocus();
                return true;
            } else if (v.getId() == R.id.report_phone3) {
                mReportPhone2.requestFocus();
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes and cancelled picks are ignored.
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri contactUri = data.getData();
            // The last path segment of the picked contact URI is used as the contact id for the
            // phone lookup.
            String contactId = contactUri.getLastPathSegment();
            getPhoneContacts(contactId);
        }
    }

    /**
     * Fills the name and the three phone boxes from the phone rows of the given contact.
     */
    private void getPhoneContacts(String id) {
        Cursor phoneCursor = null;
        try {
            String userName = "";
            String userNumber = "";

            ContentResolver resolver = getContentResolver();
            String where = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
            // Selects every phone row of that contact. The id is bound as a selection argument
            // rather than joined into the where text.
            phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, where,
                    new String[]{String.valueOf(id)}, null);

            // use the first number with at least 11 characters, otherwise the last one
            while (phoneCursor.moveToNext()) {
                userNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The name is read from the same row as the chosen number.
                userName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                if (userNumber != null && userNumber.length() >= 11) {
                    break;
                }
            }

            // When the contact has no rows, or only empty numbers, a not-found toast is shown and
            // the form is left unchanged.
            if (TextUtils.isEmpty(userNumber)) {
                UIHelper.ToastMessage(ReportActivity.this, "没有找到.");
                return;
            }

            mReportName.setText(userName);
            // Only digits are kept, and a country code in front (as in "+86") goes too, before the
            // last 11 are split 3/4/4.
            userNumber = userNumber.replaceAll("[^0-9]", "");
            // Example: "+86 138-1234-5678" becomes "8613812345678", which has 13 digits; its last
            // 11 are "13812345678".
            if (userNumber.length() > 11) {
                userNumber = userNumber.substring(userNumber.length() - 11);
            }
            // "13812345678" splits into "138", "1234" and "5678"; a shorter number such as "12345"
            // gives "123", "45" and "". Filling boxes 1 and 2 fires their text watchers, which
            // move focus on to box 3.
            mReportPhone1.setText(subString(userNumber, 0, 3));
            mReportPhone2.setText(subString(userNumber, 3, 7));
            mReportPhone3.setText(subString(userNumber, 7, 11));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return when no number is
            // found.
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }

    /**
     * Clamps instead of throwing: null or a start at or past the end gives "", and end is cut to
     * the length. For example, ("12345", 3, 7) gives "45".
     */
    private static String subString(String str, int start, int end) {
        if(str == null || str.length() <= start){
            return "";
        }
        if (start >= str.length()) {
            return "";
        }
        if (end > str.length()) {
            end = str.length();
        }
        return str.substring(start, end);
    }

}
