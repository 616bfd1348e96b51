/*
 * Checks the customer detail screen's progress rows, its call and SMS buttons, and booking a
 * viewing through the date and time dialogs. The test files two reports for house 101 with
 * ReportHouseApi and opens each one from the customer list. It reads the progress rows through
 * states and stateText. Progress times are compared with today's date in the format yyyy.M.d, so
 * the expected strings follow the clock.
 */
package com.raldenia.tuike.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.ReportHouseApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import static com.raldenia.tuike.Customers.rows;
import static com.raldenia.tuike.Customers.texts;
import static com.raldenia.tuike.TestHelper.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 14: a customer's progress, call and SMS, and booking a viewing.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void showsProgressCallsAndBooks() {
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        report("测试先生", "13912345678");
        // the demo user holds a live report of this phone for this house
        report("陈伟先生", "13711110001");
        CustomerActivity list = TestSupport.start(CustomerActivity.class, null);
        ViewGroup rows = rows(list, 2);
        // yyyy.M.d has no zero padding, so single-digit months and days show with one digit.
        String today = new SimpleDateFormat("yyyy.M.d").format(new Date());

        // newest first: the failed report, its decision marked
        CustomerDetailActivity failed = open(list, rows.getChildAt(0));
        // A failed report has only two progress rows, the second marked failed, and no booking
        // button.
        assertEquals("报备中" + today + "|报备失败" + today + "|", states(failed));
        assertEquals(failed.getResources().getColor(R.color.state_report_fail), stateText(failed, 1).getCurrentTextColor());
        assertEquals(View.GONE, failed.findViewById(R.id.order).getVisibility());

        final CustomerDetailActivity detail = open(list, rows.getChildAt(1));
        assertEquals("测试先生|13912345678|[天河区] 天河星汇广场|预约带看|",
                texts(detail, R.id.user_name_tv, R.id.phone_tv, R.id.addr_text_view, R.id.order));
        // Seven stages. Only the first two carry a time; the rest show their state alone.
        assertEquals("报备中" + today + "|报备成功" + today + "|已预约|已带看|已认购|结佣中|已结佣|", states(detail));
        assertEquals(detail.getResources().getColor(R.color.state_current), stateText(detail, 1).getCurrentTextColor());

        click(detail.findViewById(R.id.phone_iv));
        Intent call = shadowOf(detail).getNextStartedActivity();
        click(detail.findViewById(R.id.message_iv));
        Intent sms = shadowOf(detail).getNextStartedActivity();
        // The call is a dial intent on a tel: URI and the message a send-to intent on an smsto:
        // URI, both with the customer's number.
        assertEquals(Intent.ACTION_DIAL + " tel:13912345678 " + Intent.ACTION_SENDTO + " smsto:13912345678",
                call.getAction() + " " + call.getDataString() + " " + sms.getAction() + " " + sms.getDataString());

        click(detail.findViewById(R.id.order));
        // Lets the booking tap show the date dialog before it is fetched.
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 is January, shown below as 1月.
        date.getDatePicker().updateDate(2030, 0, 15);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The booking updates the screen after the time is confirmed, so the test polls until the
        // tips view shows.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.tips).isShown();
            }
        });
        // The picked 10:30 appears in neither text; only the date does.
        assertEquals("预约中：2030年1月15日，待确认|", texts(detail, R.id.order, R.id.tips));
        // Only the third stage changes, showing the booking as pending with its date.
        assertEquals("报备中" + today + "|报备成功" + today + "|预约中待确认2030.1.15|已带看|已认购|结佣中|已结佣|", states(detail));
    }

    private static void report(String name, String phone) {
        // Both reports go to house 101, the house the detail screen later shows.
        ReportHouseApi report = new ReportHouseApi();
        report.setUserName(name);
        report.setPhone(phone);
        report.setHouseId("101");
        TestSupport.send(report);
    }

    /**
     * Clicks the row, starts the detail screen from the intent the list recorded, and returns once
     * at least one progress row exists.
     */
    private static CustomerDetailActivity open(CustomerActivity list, View row) {
        row.performClick();
        final CustomerDetailActivity detail = TestSupport.start(CustomerDetailActivity.class, shadowOf(list).getNextStartedActivity());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) detail.findViewById(R.id.state_view)).getChildCount() > 0;
            }
        });
        return detail;
    }

    /** Each progress row as its state and its time, if shown. */
    private static String states(CustomerDetailActivity detail) {
        // Each row's texts end in "|". The regex removes the first "|" only when something follows
        // it, so a row with a time, "X|T|", becomes "XT|", and a row with an empty time, "X||",
        // becomes "X|".
        ViewGroup states = (ViewGroup) detail.findViewById(R.id.state_view);
        String all = "";
        for (int i = 0; i < states.getChildCount(); i++) {
            all += texts(states.getChildAt(i), R.id.state_tv, R.id.time_tv).replaceFirst("\\|(?=.)", "");
        }
        return all;
    }

    private static TextView stateText(CustomerDetailActivity detail, int row) {
        // The state text of one progress row, used to check its colour.
        return (TextView) ((ViewGroup) detail.findViewById(R.id.state_view)).getChildAt(row).findViewById(R.id.state_tv);
    }
}
