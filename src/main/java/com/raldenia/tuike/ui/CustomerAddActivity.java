/*
 * Runs the form for reporting a new customer or editing an existing one, choosing the mode by
 * whether the launching intent carries a CustomerInfoBean under INFO. onCreate injects the views,
 * and initView then sets up the price slider, requests the city's areas into AreaAdapter and fills
 * TypeAdapter from HouseType. In edit mode initView also prefills the name, sex, price, phone and
 * intention summary from the bean. Slider, area and type changes all call makeIntentionDesc, which
 * rebuilds the summary from mTotalPrice and both adapters' selection arrays. submitClick validates
 * the name and the three phone parts and sends a CustomerEditApi; on success it broadcasts a
 * customer change and finishes, returning the updated bean in edit mode.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.AddressListApi;
import com.raldenia.tuike.api.CustomerDelApi;
import com.raldenia.tuike.api.CustomerEditApi;
import com.raldenia.tuike.bean.AreaBean;
import com.raldenia.tuike.bean.AreaListBean;
import com.raldenia.tuike.bean.CityListBean;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.bean.ReportHouseBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.ChineseInputFilter;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.view.CustomerGridView;
import com.raldenia.tuike.view.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 报备客户Activity
 */
public class CustomerAddActivity extends RaldeniaActivity implements View.OnKeyListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The same extra key carries the bean into the edit screen and carries it back in the result
     * intent that getCustomerInfo reads.
     */
    private static final String INFO = "info";

    @InjectView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @InjectView(R.id.customer_intention)
    TextView customerIntention;
    @InjectView(R.id.report_name)
    ClearableEditText mReportName;
    @InjectView(R.id.sex_boy)
    RadioButton mSexBoy;
    @InjectView(R.id.sex_girl)
    RadioButton mSexGirl;

    @InjectView(R.id.customer_area)
    CustomerGridView customerArea;
    @InjectView(R.id.customer_type)
    CustomerGridView customerType;
    @InjectView(R.id.hide_view)
    LinearLayout hideView;
    @InjectView(R.id.image1)
    ImageView image1;
    @InjectView(R.id.report_submit)
    TextView reportSubmit;
    @InjectView(R.id.save_tv)
    TextView mSaveTv;
    @InjectView(R.id.rangeSeekBar)
    RangeSeekBar rangeSeekBar;
    @InjectView(R.id.intent_house)
    TextView intentHouse;

    @InjectView(R.id.import_contact_View)
    RelativeLayout importContactView;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectView(R.id.empty_tv)
    TextView emptyTv;

    @InjectView(R.id.del_customer_tv)
    TextView delCustomerTv;

    @InjectView(R.id.intent_house_layout)
    LinearLayout intentHouseLayout;

    /**
     * Both adapters keep the grid selection state, which submitClick and makeIntentionDesc read
     * back when they build request values and the summary.
     */
    private AreaAdapter mAreaAdapter;
    private TypeAdapter mTypeAdapter;

    @InjectView(R.id.report_phone1)
    EditText mReportPhone1;
    @InjectView(R.id.report_phone2)
    EditText mReportPhone2;
    @InjectView(R.id.report_phone3)
    EditText mReportPhone3;

    @InjectView(R.id.report_radiogroup)
    RadioGroup mReportRadiogroup;

    /**
     * Lets onActivityResult tell a contact pick (1) apart from a house selection (2).
     */
    private final int REQUEST_CONTACT = 1;
    private static final int REQUEST_CODE_SELECT_INTENT_HOUSE = 2;

    /**
     * Starts empty and is filled only when the area request succeeds. A synthetic "全城" entry is
     * always placed at index 0, ahead of the server's areas.
     */
    private List<AreaBean> areaList = new ArrayList<AreaBean>();
    private List<HouseType> typeList = new ArrayList<>();
    /**
     * Price-range labels with integer bounds. FORMAT2 is used when the upper bound sits at the
     * slider's top value 1000, which stands for no upper limit.
     */
    private static final String FORMAT1 = "%d万-%d万";
    private static final String FORMAT2 = "%d万-不限";
    /**
     * Stays empty until the slider moves or edit mode prefills it, so the first summary may begin
     * with a blank price part.
     */
    private String mTotalPrice = "";

    /**
     * Non-null only in edit mode. submitClick overwrites its fields through copy before the
     * request is sent.
     */
    private CustomerInfoBean mInfoBean;
    private boolean mAddCustomer = true; //是否是添加客户操作 默认

    /**
     * Set only after a house is picked in CustomerHouseReportActivity. When present, it overrides
     * the submitted city and adds the house id.
     */
    private ReportHouseBean mReportHouseBean;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CustomerAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the edit form for an existing customer. The caller gets the modified bean back through
     * getCustomerInfo when the result is RESULT_OK.
     */
    public static void startEditActivityForResult(Activity activity, CustomerInfoBean bean, int requestCode) {
        Intent intent = new Intent(activity, CustomerAddActivity.class);
        intent.putExtra(INFO, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_add_activity);
        // Injection has to come before initView, which uses the bound fields straight away.
        ButterKnife.inject(this);
        mInfoBean = (CustomerInfoBean) getIntent().getSerializableExtra(INFO);
        mAddCustomer = mInfoBean == null;//客户信息为空，判断为添加客户操作，反之为修改界面
        initView();
    }

    private void initView() {
        toolbar.setTitle(R.string.customer_add);
        // The save button starts hidden; only the edit branch below makes it visible again.
        mSaveTv.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {

                // Both ends are rounded down to multiples of 50. For example, 0 and 1000 give the
                // unlimited string; 120 and 1000 become 100 and 1000, giving "100万-不限"; 260 and
                // 730 become 250 and 700, giving "250万-700万".
                int iMinValue = (Integer) minValue / 50 * 50;
                int iMaxValue = (Integer) maxValue / 50 * 50;
                if (iMinValue == 0 && iMaxValue == 1000) {
                    mTotalPrice = getString(R.string.unlimited_total_price);
                } else if (iMaxValue == 1000) {
                    mTotalPrice = String.format(FORMAT2, iMinValue);
                } else {
                    mTotalPrice = String.format(FORMAT1, iMinValue, iMaxValue);
                }
                makeIntentionDesc();
            }

        });
        // Starts the asynchronous area request. Its success callback uses mAreaAdapter, which is
        // assigned on the next lines.
        initArea();
        mAreaAdapter = new AreaAdapter();
        customerArea.setAdapter(mAreaAdapter);

        // typeList must be filled before TypeAdapter is built, because that adapter sizes its
        // selection array (9 entries here) when it is constructed.
        for (HouseType houseType : HouseType.values()) {
            typeList.add(houseType);
        }

        mTypeAdapter = new TypeAdapter();
        customerType.setAdapter(mTypeAdapter);

        // The submit button is enabled only while the name field has text.
        mReportName.addTextChangedListener(watcher);

        // Edit mode hides the add-only controls (submit, house picker, contact import) and shows
        // the delete and save buttons instead.
        if (!mAddCustomer) {
            reportSubmit.setVisibility(View.GONE);
            intentHouseLayout.setVisibility(View.GONE);
            importContactView.setVisibility(View.GONE);
            delCustomerTv.setVisibility(View.VISIBLE);
            mSaveTv.setVisibility(View.VISIBLE);
            if (mInfoBean != null) {
                mReportName.setText(mInfoBean.getUserName());

                rangeSeekBar.setSelectedMinValue(mInfoBean.getpMIn());
                int pmax = mInfoBean.getpMax();
                // A stored maximum of -1 means no upper limit, so the slider is placed at its top
                // value of 1000.
                if (pmax == -1) {
                    pmax = 1000;
                }
                rangeSeekBar.setSelectedMaxValue(pmax);
                boolean isMan = false;

                // Sex value 1 checks the boy button; any other value checks the girl button. The
                // group listener is attached only at the end of initView, so these calls do not
                // append a suffix to the name.
                if (1 == mInfoBean.getSex())
                    isMan = true;
                mSexBoy.setChecked(isMan);
                mSexGirl.setChecked(!isMan);

                // 意向品概述
                StringBuffer intents = new StringBuffer();
                // Uses the same three price cases as the slider listener, but on the raw stored
                // values without rounding to 50. Here -1 plays the role that 1000 plays on the
                // slider.
                if (mInfoBean.getpMIn() == 0 && mInfoBean.getpMax() == -1) {
                    mTotalPrice = getString(R.string.unlimited_total_price);
                } else if (mInfoBean.getpMax() == -1) {
                    mTotalPrice = String.format(FORMAT2, mInfoBean.getpMIn());
                } else {
                    mTotalPrice = String.format(FORMAT1, mInfoBean.getpMIn(), mInfoBean.getpMax());
                }
                intents.append(mTotalPrice).append(" ");
                String iArea = mInfoBean.getiArea();
                if (!TextUtils.isEmpty(iArea)) {
                    // Stored areas are joined with commas; the summary shows them joined with
                    // slashes.
                    iArea = iArea.replace(",", "/");
                    intents.append(iArea)
                            .append(" ");
                }
                String houseType = CustomerBeforeDetailActivity.IntentHouseUtil
                        .getIntentHouseType(mInfoBean.getiHouseType(), "/");
                intents.append(houseType);
                customerIntention.setText(intents.toString());

                String phone = mInfoBean.getPhone();
                // The stored phone is split 3/4/4 into the three fields. A short number leaves the
                // later fields empty, because subString clamps the cut.
                mReportPhone1.setText(subString(phone, 0, 3));
                mReportPhone2.setText(subString(phone, 3, 7));
                mReportPhone3.setText(subString(phone, 7, 11));
            }
            toolbar.setTitle(R.string.customer_edit);

        }
        // The delete key jumps back to the previous phone field; only the second and third fields
        // need this hook.
        mReportPhone2.setOnKeyListener(this);
        mReportPhone3.setOnKeyListener(this);
        // The name field passes through ChineseInputFilter and is then capped at 6 characters.
        mReportName.setFilters(new InputFilter[]{new ChineseInputFilter(), new InputFilter.LengthFilter(6)});
        // Registered last so that the prefill above does not run onCheckedChanged.
        mReportRadiogroup.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.report_submit, R.id.save_tv})
    public void submitClick() {
        final String clientName = mReportName.getText().toString();
        String phone1 = mReportPhone1.getText().toString().trim();
        String phone2 = mReportPhone2.getText().toString().trim();
        String phone3 = mReportPhone3.getText().toString().trim();

        if (StringUtils.isEmpty(clientName)) {
            UIHelper.ToastMessage(this, R.string.tk_name_empty_message);

        } else if (StringUtils.isEmpty(phone1) || StringUtils.isEmpty(phone3) || (!StringUtils.isEmpty(phone2) && phone2.length() != 4)) {
            UIHelper.ToastMessage(this, R.string.pls_type_full_phone_message);
        } else {
            // An empty middle part is masked: "138" + "" + "5678" becomes "138****5678", which is
            // 11 characters and passes the length check.
            if (TextUtils.isEmpty(phone2)) {
                phone2 = "****";
            }
            String phone = phone1 + phone2 + phone3;
            // This catches short outer parts. For example, "13" + "1234" + "5678" is 10 characters
            // and is rejected. Only length is checked here, not whether the characters are digits.
            if (phone.length() < 11) {
                UIHelper.ToastMessage(this, R.string.pls_type_full_phone_message);
            } else {
                HttpClient client = HttpClient.newInstance(this);
                CustomerEditApi editApi = new CustomerEditApi();
                editApi.setCname(clientName);
                editApi.setSex(mSexBoy.isChecked() ? 1 : 0);
                editApi.setCmobile(phone);
                // ht carries the selected type codes except VILLA and SHOPS, and st carries only
                // those two. With TWO_ROOM and VILLA selected, ht is "2" and st is "7".
                final String ht = mTypeAdapter.getTypeValue(TypeAdapter.GET_HOUSE_TYPE);// 房屋类型
                editApi.setHt(ht);
                final String st = mTypeAdapter.getTypeValue(TypeAdapter.GET_HOUSE_STYLE);// 户型
                editApi.setSt(st);
                // Area names are joined with commas; the value is "" when no area cell was ever
                // tapped or prefilled.
                editApi.setArea(mAreaAdapter.getAreaDesc(","));
                // Rounding matches the slider listener. A maximum of 1000 is sent as -1, the same
                // no-limit marker that edit mode reads back.
                int iMinValue = (Integer) rangeSeekBar.getSelectedMinValue() / 50 * 50;
                int iMaxValue = (Integer) rangeSeekBar.getSelectedMaxValue() / 50 * 50;
                editApi.setPmin(iMinValue);
                editApi.setPmax(iMaxValue == 1000 ? -1 : iMaxValue);

                // This default city is replaced below by the picked house's city when a house was
                // chosen.
                editApi.setCity(AppConfig.getAppConfig(this).getUserCity().getCityName());

                // The id turns the request into an edit. copy runs before sending, so the bean put
                // into the result already holds the submitted values.
                if (mInfoBean != null) {
                    editApi.setId(mInfoBean.getId());
                    copy(editApi, mInfoBean);
                }

                if (null != mReportHouseBean) {
                    editApi.setCity(mReportHouseBean.getCity());
                    editApi.setHid(mReportHouseBean.getId());
                }

                client.loadingRequest(editApi, new BeanRequest.SuccessListener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        // Edit mode shows a fixed toast and returns the bean with RESULT_OK; add
                        // mode shows the server's message and sets no result.
                        if (!mAddCustomer) {
                            UIHelper.ToastMessage(CustomerAddActivity.this, getString(R.string.modify_ok));
                            Intent intent = new Intent();
                            intent.putExtra(INFO, mInfoBean);
                            setResult(RESULT_OK, intent);
                        } else {
                            UIHelper.ToastMessage(CustomerAddActivity.this, response.getMessage());
                        }
                        // Both modes broadcast the customer change and then close this screen.
                        BroadcastController.sendCustomerStateChangeBroadcast(CustomerAddActivity.this, true);
                        finish();
                    }
                }, client.getErrorListener(), getString(R.string.submit_loading));
            }
        }

    }

    /**
     * This copies the request fields into the bean, with the house types of both ht and st, so
     * the caller's result matches what was submitted. A null on either side does nothing.
     */
    private void copy(CustomerEditApi edit, CustomerInfoBean bean) {
        if (edit != null && bean != null) {
            bean.setUserName(edit.getCname());
            bean.setPhone(edit.getCmobile());
            bean.setSex(edit.getSex());
            bean.setCity(edit.getCity());
            bean.setpMIn(edit.getPmin());
            bean.setpMax(edit.getPmax());
            bean.setiArea(edit.getArea());
            bean.setiHouseType(mTypeAdapter.getTypeValue(TypeAdapter.GET_ALL_TYPE));
        }
    }

    @OnClick(R.id.import_contact_View)
    public void tocontentClick() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
    }

    @OnClick(R.id.intent_rl)
    public void hideShow() {
        if (hideView.getVisibility() == View.VISIBLE) {
            hideView.setVisibility(View.GONE);
            image1.setImageResource(R.drawable.fold_status);
        } else {
            hideView.setVisibility(View.VISIBLE);
            image1.setImageResource(R.drawable.unfold_status);
        }
    }

    @OnClick(R.id.del_customer_tv)
    public void delCustomer() {
        if (mInfoBean != null) {
            HttpClient client = HttpClient.newInstance(this);
            CustomerDelApi api = new CustomerDelApi();
            api.setFi(mInfoBean.getId());
            client.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean response) {
                    UIHelper.ToastMessage(CustomerAddActivity.this, getString(R.string.del_ok));
                    BroadcastController.sendCustomerStateChangeBroadcast(CustomerAddActivity.this, true);
                    Intent intent = new Intent();
                    intent.setClass(CustomerAddActivity.this,MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }, client.getErrorListener(), getString(R.string.submit_loading));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a contact pick, the last path segment of the returned contact URI is used as the
        // contact id for the phone query.
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            // 得到联系人的URI
            Uri result = data.getData();
            // 取得联系人的ID
            String contactId = result.getLastPathSegment();
            getPhoneContacts(contactId);
        }
        // 意向房
        if (REQUEST_CODE_SELECT_INTENT_HOUSE == requestCode && RESULT_OK == resultCode) {
            // getHouseInfo reads the picked house from the result. When one is found, it is shown
            // as "[area] name".
            mReportHouseBean = CustomerHouseReportActivity.getHouseInfo(data);
            if (null != mReportHouseBean) {
                intentHouse.setText(String.format("[%s] %s",
                        mReportHouseBean.getHouseArea(), mReportHouseBean.getHouseName()));
            }
        }
    }

    private void getPhoneContacts(String contactId) {

        Cursor cursor = null;
        try {
            String phoneNumber = "";
            String contactName = "";
            ContentResolver resolver = getContentResolver();
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{String.valueOf(contactId)}, null);
            while (cursor.moveToNext()) {
                phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // continue still leaves this row's values in place, so a short number remains if
                // no later row triggers the break.
                if (phoneNumber == null || phoneNumber.length() < 11) {
                    continue;
                } else {
                    break;
                }
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                UIHelper.ToastMessage(this, "没有找到.");
                return;
            }

            mReportName.setText(contactName);
            // Everything but digits is dropped, so spaces, dashes and a leading "+" go away, and a
            // country code in front (as in "+86") goes too, before the last 11 digits are split
            // into 3, 4 and 4 digits.
            phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
            // For example, "+86 138-1234-5678" becomes "8613812345678" (13 digits), which is then
            // trimmed to "13812345678".
            if (phoneNumber.length() > 11) {
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
            }

            // A result shorter than 11 digits fills the fields partly. For example, 8 digits split
            // into 3, 4 and 1.
            mReportPhone1.setText(subString(phoneNumber, 0, 3));
            mReportPhone2.setText(subString(phoneNumber, 3, 7));
            mReportPhone3.setText(subString(phoneNumber, 7, 11));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String subString(String phone, int start, int end) {
        // Returns the part of phone from start to end, cutting end back to the string's length, or
        // "" for null or a start beyond the end. With "13812345678", (3, 7) gives "1234"; with
        // "1381", (3, 7) gives "1" and (7, 11) gives "".
        String subStr = "";
        if (phone != null && phone.length() > start) {
            if (start >= phone.length()) {
                subStr = "";
            } else {
                subStr = phone.substring(start, end > phone.length() ? phone.length() : end);
            }
        }
        return subStr;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
            if (((TextView) v).length() == 0) {
                if (v.getId() == R.id.report_phone2) {
                    mReportPhone1.requestFocus();
                    return true;
                } else if (v.getId() == R.id.report_phone3) {
                    mReportPhone2.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int rId) {
        String name = mReportName.getText().toString();
        String sugirl = getString(R.string.tk_client_sex_girl);
        String suboy = getString(R.string.tk_client_sex_boy);
        String sulady = getString(R.string.tk_client_sex_lady);
        name = name.replaceAll(sugirl + "|" + suboy + "|" + sulady, "");
        int nameLength = name.length();
        if (rId == R.id.sex_boy) {
            name = name + suboy;
        } else if (rId == R.id.sex_girl) {
            name = name + sugirl;
        }
        mReportName.setText(name);
        mReportName.setSelection(nameLength);
    }

    /**
     * Each constant's mType is the code sent to the server and equals its position in values().
     * Index 0, Unlimited, is the cell that TypeAdapter treats as exclusive.
     */
    public enum HouseType {
        Unlimited(0, "不限"),
        ONE_ROOM(1, "一室"),
        TWO_ROOM(2, "二室"),
        THREE_ROOM(3, "三室"),
        FOUR_ROOM(4, "四室"),
        FIVE_ROOM(5, "五室+"),
        MULTIPLE_ROOM(6, "复式"),
        VILLA(7, "别墅"),
        SHOPS(8, "商铺");

        public int mType;
        public String mDesc;

        HouseType(int type, String desc) {
            this.mType = type;
            this.mDesc = desc;
        }

        public static HouseType valueByType(String type) {
            // Compares each code's decimal text with type, ignoring case, and returns the first
            // match. It returns null when nothing matches, including when type is null.
            HouseType[] houseTypes = HouseType.values();
            HouseType result = null;
            for (HouseType houseType : houseTypes) {
                if (("" + houseType.mType).equalsIgnoreCase(type)) {
                    result = houseType;
                    break;
                }
            }
            return result;
        }
    }

    public class TypeAdapter extends BaseAdapter {

        public static final int GET_ALL_TYPE = 0; //获取所有类型
        public static final int GET_HOUSE_TYPE = 1; //获取房屋类型
        public static final int GET_HOUSE_STYLE = 2; //获取房屋户型

        /**
         * The array is sized from typeList when the adapter is constructed, which is why initView
         * fills the list first.
         */
        private boolean[] mSelectedItems = new boolean[getCount()];

        @Override
        public int getCount() {
            return typeList != null ? typeList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return typeList != null ? typeList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CustomerAddActivity.this)
                        .inflate(R.layout.customer_add_grid_item, null);
                holder.typeText = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final HouseType houseType = typeList.get(position);
            holder.typeText.setText(houseType.mDesc);
            // Stores the house code on the label under the item_text key.
            holder.typeText.setTag(R.id.item_text, houseType.mType);

            holder.typeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles the cell. Tapping position 0 clears every cell and then
                    // selects only itself; tapping any other cell clears position 0's flag and
                    // view. For example, with TWO_ROOM selected, tapping Unlimited leaves only
                    // Unlimited, and tapping THREE_ROOM after that clears Unlimited again.
                    mSelectedItems[position] = !mSelectedItems[position];

                    /*当前按钮为不限 ，其他项不选中*/
                    if (position == 0) {
                        reset(parent);
                        mSelectedItems[0] = true;
                    } else {
                        mSelectedItems[0] = false;
                        parent.getChildAt(0).setSelected(false);
                    }
                    v.setSelected(mSelectedItems[position]);
                    makeIntentionDesc();
                }
            });
            // 是否是修改意向客户时，判断按钮是否需要选中
            if (mInfoBean != null) {
                // In edit mode, a cell is preselected when the stored type string contains its
                // code as text. This runs each time the cell is bound.
                String ihouses = mInfoBean.getiHouseType();
                if (ihouses != null && ihouses.contains(houseType.mType + "")) {
                    if (mSelectedItems == null) {
                        mSelectedItems = new boolean[getCount()];
                    }
                    mSelectedItems[position] = true;
                    final View v = holder.typeText;
                    v.setSelected(true);
                    // The selected state is set again on a posted runnable, so it is reapplied
                    // after the current pass through the message loop.
                    v.post(new Runnable() {

                        @Override
                        public void run() {
                            v.setSelected(true);
                        }
                    });
                }
            }
            return convertView;
        }

        final class ViewHolder {
            TextView typeText;
        }

        /**
         * Clears the flag and view state for as many cells as the grid currently has child views,
         * indexing flags by child position.
         */
        private void reset(ViewGroup parent) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                mSelectedItems[i] = false;
                child.setSelected(false);
            }
        }

        public String getTypeDesc() {
            // Builds the summary form: labels of all selected types, joined with "/".
            return getType("/", false, GET_ALL_TYPE);
        }

        private String getType(String separate, boolean value, int getType) {
            // With value set, it joins codes; otherwise it joins labels. GET_HOUSE_TYPE skips
            // VILLA and SHOPS, and GET_HOUSE_STYLE keeps only them. deleteCharAt removes the
            // trailing separator, so the separator must be one character, as "," and "/" are. It
            // returns "" when nothing matches.
            StringBuffer typeDesc = new StringBuffer();
            for (int i = 0; i < getCount(); i++) {
                if (mSelectedItems[i]) {
                    HouseType houseType = (HouseType) getItem(i);

                    /*获取房屋类型 需要排除 商铺和别墅*/
                    if (getType == GET_HOUSE_TYPE && (houseType == HouseType.VILLA || houseType == HouseType.SHOPS)) {
                        continue;
                    }
                    /*获取房屋户型 只保留商铺和别墅*/
                    if (getType == GET_HOUSE_STYLE && houseType != HouseType.VILLA && houseType != HouseType.SHOPS) {
                        continue;
                    }

                    if (value) {
                        typeDesc.append(houseType.mType).append(separate);
                    } else {
                        if (HouseType.Unlimited == houseType) {
                            // The Unlimited label gets a prefix, so the summary reads "户型不限"
                            // instead of a bare "不限".
                            typeDesc.append("户型").append(houseType.mDesc).append(separate);
                        } else {
                            typeDesc.append(houseType.mDesc).append(separate);
                        }

                    }

                }
            }
            if (typeDesc.length() > 0) {
                typeDesc.deleteCharAt(typeDesc.length() - 1);
            }
            return typeDesc.toString();
        }

        public String getTypeValue(int getType) {
            // Builds the request form: codes joined with commas. For example, TWO_ROOM and VILLA
            // under GET_ALL_TYPE give "2,7".
            return getType(",", true, getType);
        }
    }

    public class AreaAdapter extends BaseAdapter {
        /**
         * Creates its selection array lazily, on the first tap or the first edit-mode preselect,
         * sized to the area count at that moment. Position 0 is the synthetic "全城" entry, which
         * acts as the exclusive no-limit cell.
         */
        private boolean[] mSelectedItems;

        @Override
        public int getCount() {
            return areaList != null ? areaList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return areaList != null ? areaList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CustomerAddActivity.this)
                        .inflate(R.layout.customer_add_grid_item, null);
                holder.areaText = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AreaBean bean = areaList.get(position);
            holder.areaText.setText(bean.getName());
            holder.areaText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mSelectedItems == null) {
                        mSelectedItems = new boolean[getCount()];
                    }
                    mSelectedItems[position] = !mSelectedItems[position];
                    /*不限*/
                    if (position == 0) {
                        reset(parent);
                        mSelectedItems[0] = true;
                    } else {
                        mSelectedItems[0] = false;
                        parent.getChildAt(0).setSelected(false);
                    }
                    v.setSelected(mSelectedItems[position]);
                    makeIntentionDesc();
                }
            });
            // 是否是修改意向客户时，判断按钮是否需要选中
            if (mInfoBean != null) {
                String iArea = mInfoBean.getiArea();
                // In edit mode, an area is preselected when the stored comma-joined area string
                // contains its name.
                if (iArea != null && iArea.contains(bean.getName())) {
                    if (mSelectedItems == null) {
                        mSelectedItems = new boolean[getCount()];
                    }
                    mSelectedItems[position] = true;

                    final View v = holder.areaText;
                    v.post(new Runnable() {

                        @Override
                        public void run() {
                            v.setSelected(true);
                        }
                    });
                }

            }
            return convertView;
        }

        final class ViewHolder {
            TextView areaText;
        }

        private void reset(ViewGroup parent) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                mSelectedItems[i] = false;
                child.setSelected(false);
            }
        }

        private String getAreaDesc(String separate) {
            // Returns "" before any area has been selected. Otherwise it joins the selected names
            // with the separator and removes the single trailing separator, so selecting areas A
            // and B gives "A,B".
            StringBuffer areaDesc = new StringBuffer();
            if (mSelectedItems == null) {
                return "";
            }
            for (int i = 0; i < getCount(); i++) {
                if (mSelectedItems[i]) {
                    AreaBean bean = (AreaBean) getItem(i);
                    areaDesc.append(bean.getName()).append(separate);
                }
            }
            if (areaDesc.length() > 0) {
                areaDesc.deleteCharAt(areaDesc.length() - 1);
            }
            return areaDesc.toString();
        }


    }

    /**
     * 生成意向品描述
     */
    private void makeIntentionDesc() {
        // Joins the price, the areas and the types with single spaces. An empty part leaves two
        // spaces in a row.
        customerIntention.setText(mTotalPrice + " " + mAreaAdapter.getAreaDesc("/") + " "
                + mTypeAdapter.getTypeDesc());
    }

    private void initArea() {
        // Shows progress and sets emptyTv as the grid's empty view. It then requests areas for the
        // edited customer's city if one is stored, and otherwise for the user's configured city.
        progressBar.setVisibility(View.VISIBLE);
        customerArea.setEmptyView(emptyTv);
        AddressListApi api = new AddressListApi();
        // 是否是修改意向客户时的地址查询
        if (mInfoBean != null && !StringUtils.isEmpty(mInfoBean.getCity())) {
            api.setName(mInfoBean.getCity());
        } else {
            CityListBean.CityBean userCity = AppConfig.getAppConfig(this).getUserCity();
            api.setName(userCity.getCityName());
        }
        api.setRequestType(1);
        HttpClient client = HttpClient.newInstance(this);
        client.request(api, new BeanRequest.SuccessListener<AreaListBean>() {
            @Override
            public void onResponse(AreaListBean response) {
                // The "全城" entry, with code "-1", is put first so that position 0 in AreaAdapter
                // is the cell that deselects all the others.
                AreaBean obj = new AreaBean();
                obj.setName("全城");
                obj.setCode("-1");
                areaList.add(obj);
                areaList.addAll(response.getDataList());
                mAreaAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

                // The type grid is refreshed as well, which runs its getView again, including the
                // edit-mode preselection.
                if (mTypeAdapter != null) {
                    mTypeAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the grid stays empty and emptyTv shows the error text.
                progressBar.setVisibility(View.GONE);
                emptyTv.setText(error.getMessage());
            }
        });
    }

    @OnClick(R.id.intent_house_layout)
    public void houseClick() {
        // The house picker always opens on the user's configured city, even in edit mode.
        CustomerHouseReportActivity.startActivityForResult(this, REQUEST_CODE_SELECT_INTENT_HOUSE,
                AppConfig.getAppConfig(this).getUserCity().getCityName());
    }

    @OnFocusChange(R.id.report_phone2)
    public void onPhone2FocusChange(boolean hasFocus) {
        // If focus reaches the empty second field while the first still has fewer than 3
        // characters, focus is sent back to the first field. This is posted so it runs after the
        // current focus change has finished.
        if (hasFocus && mReportPhone2.getText().length() == 0 && mReportPhone1.getText().length() < 3) {
            mReportPhone2.post(new Runnable() {
                @Override
                public void run() {
                    mReportPhone2.clearFocus();
                    mReportPhone1.requestFocus();

                }
            });
        }
    }

    @OnFocusChange(R.id.report_phone3)
    public void onPhone3FocusChange(boolean hasFocus) {
        if (hasFocus && mReportPhone3.getText().length() == 0 && mReportPhone1.getText().length() < 3) {
            mReportPhone3.post(new Runnable() {
                @Override
                public void run() {
                    mReportPhone3.clearFocus();
                    mReportPhone1.requestFocus();
                }
            });
        }
    }

    @OnTextChanged(R.id.report_phone1)
    public void onPhone1TextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Focus moves on automatically once the first field holds exactly 3 characters.
        if (text.length() == 3) {
            mReportPhone2.requestFocus();
        }
    }

    @OnTextChanged(R.id.report_phone2)
    public void onPhone2TextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Focus moves on automatically once the second field holds exactly 4 characters.
        if (text.length() == 4) {
            mReportPhone3.requestFocus();
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The submit button is enabled only while the name is non-empty, as judged by
            // StringUtils.isEmpty.
            if (StringUtils.isEmpty(s)) {
                reportSubmit.setEnabled(false);
            } else {
                reportSubmit.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static CustomerInfoBean getCustomerInfo(Intent data) {
        // Reads back the bean that submitClick returns in edit mode. data must not be null here.
        return (CustomerInfoBean) data.getSerializableExtra(INFO);
    }
}
