/*
 * Logs in a new user and opens the report screen for a house built here, then checks the house
 * summary and the refusals for a missing name or a short phone number. The phone is typed across
 * three boxes. The test then fills the client from a faked contacts cursor, picks the female
 * option and submits. It checks the broadcast that follows and the customer the server stored.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.TextView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestHelper.Reply;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.CustomerListApi;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.bean.CustomerListBean;
import com.raldenia.tuike.bean.HouseBean;
import com.raldenia.tuike.helper.BroadcastController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;

import static com.raldenia.tuike.TestHelper.call;
import static com.raldenia.tuike.TestHelper.clickForToast;
import static com.raldenia.tuike.TestHelper.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: reporting a client for a house, typed or picked from the contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void checksFieldsAndReportsTypedOrPickedClient() {
        TestSupport.reset();
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        ReportActivity report = open();
        assertEquals("海珠滨江壹号", text(report, R.id.house_name_tv));
        // City and area are joined by one space, and the rebate gets the 佣金： prefix.
        assertEquals("广州市 海珠区", text(report, R.id.addr_text_view));
        assertEquals("佣金：1.5万元", text(report, R.id.price_text_view));
        submit(report, "请输入客户姓名");
        // 3 + 2 + 4 = 9 digits, two short of a full number.
        type(report, "李四", "138", "12", "5678");
        submit(report, "请输入完整的手机号");
        // an empty middle box is sent masked, but 2 + 4 + 4 is still short
        type(report, "李四", "13", "", "5678");
        submit(report, "请输入完整的手机号");

        // picked from the contacts: the first number of 11 characters
        RoboCursor phones = new RoboCursor();
        // Any query on Phone.CONTENT_URI returns these two rows. The first number is too short,
        // and the second must end up as 13812345678 across the boxes.
        phones.setColumnNames(Arrays.asList(Phone.NUMBER, Phone.DISPLAY_NAME));
        phones.setResults(new Object[][]{{"020-8888", "李四"}, {"+86 138-1234-5678", "李四"}});
        shadowOf(report.getContentResolver()).setCursor(Phone.CONTENT_URI, phones);
        report.findViewById(R.id.import_contact_View).performClick();
        Intent pick = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result points at contact 7, as a contacts picker would return it.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The screen's phone query must filter by that contact id.
        assertArrayEquals(new String[]{"7"}, phones.selectionArgs);
        assertEquals("李四", text(report, R.id.report_name));
        assertEquals("13812345678", text(report, R.id.report_phone1) + text(report, R.id.report_phone2)
                + text(report, R.id.report_phone3));
        // With the female option chosen, the saved name gets the 小姐 suffix, as assertClient
        // checks.
        report.findViewById(R.id.sex_girl).performClick();
        submit(report, "报备成功");
        assertTrue(report.isFinishing());
        // Only the first broadcast sent since the application started is checked.
        Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(BroadcastController.ACTION_CUSTOMER_STATE_CHANGE, told.getAction());
        assertClient("李四小姐", 2);
    }

    /**
     * The intent is built by ReportActivity.startActivity from a plain activity, so the screen
     * gets the same extras as in normal use.
     */
    private static ReportActivity open() {
        HouseBean house = new HouseBean();
        house.setId(104);
        house.setTitle("海珠滨江壹号");
        house.setCity("广州市");
        house.setArea("海珠区");
        house.setRebate("1.5万元");
        Activity caller = Robolectric.setupActivity(Activity.class);
        ReportActivity.startActivity(caller, house);
        return TestSupport.start(ReportActivity.class, shadowOf(caller).getNextStartedActivity());
    }

    private static void type(Activity report, String name, String phone1, String phone2, String phone3) {
        ((TextView) report.findViewById(R.id.report_name)).setText(name);
        ((TextView) report.findViewById(R.id.report_phone1)).setText(phone1);
        ((TextView) report.findViewById(R.id.report_phone2)).setText(phone2);
        ((TextView) report.findViewById(R.id.report_phone3)).setText(phone3);
    }

    private static void submit(Activity report, String message) {
        // Clicks submit and waits until a toast with this message appears.
        clickForToast(report.findViewById(R.id.report_submit), message);
    }

    /** The logged-in user's newest customer on the server. */
    private static void assertClient(String name, int type) {
        CustomerInfoBean client = call(new CustomerListApi(), new Reply<CustomerListBean>() {}).getDataList().get(0);
        assertEquals(name, client.getUserName());
        assertEquals("13812345678", client.getPhone());
        assertEquals(type, client.getType());
    }
}
