/*
 * Tests the detail screen for a customer who has not been reported yet. The first test creates the
 * customer through CustomerEditApi and opens the screen with that record. It edits the customer
 * through CustomerAddActivity, picks a house of another city by switching the picker's city
 * through RegCityActivity, and reports. Each child screen is started from the intent its parent
 * recorded, and its result goes back through receiveResult, so the order of start and
 * receiveResult calls matters. The second test opens the screen with no customer and checks that
 * reporting asks for a name.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.raldenia.tuike.Customers;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.CustomerEditApi;
import com.raldenia.tuike.bean.CustomerInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.raldenia.tuike.Customers.rows;
import static com.raldenia.tuike.Customers.texts;
import static com.raldenia.tuike.Customers.waitFinishing;
import static com.raldenia.tuike.TestHelper.click;
import static com.raldenia.tuike.TestHelper.clickForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: an unreported customer; edit it, pick a house of another city and report it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerBeforeDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void editsPicksAHouseOfAnotherCityAndReports() {
        // A new user, so Customers.list(0, null, 0).get(0) below is the customer created here.
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        CustomerEditApi add = new CustomerEditApi();
        add.setCname("林静小姐");
        add.setCmobile("13722223333");
        add.setPmin(150);
        add.setPmax(350);
        add.setArea("天河区,海珠区");
        // The house-type codes 3 and 4; the screen shows them as names.
        add.setHt("3,4");
        TestSupport.send(add);
        CustomerBeforeDetailActivity before = TestSupport.start(CustomerBeforeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerBeforeDetailActivity.class)
                        .putExtra("customer", Customers.list(0, null, 0).get(0)));
        // The submit button first offers to pick a house, because no house is attached yet.
        assertEquals("林静小姐|13722223333|意向总价：150万-350万|意向区域：天河区,海珠区|意向户型：三室,四室|选择楼盘报备|", texts(before,
                R.id.user_name_tv, R.id.user_phone_tv, R.id.customer_total_money, R.id.customer_area, R.id.customer_type, R.id.report_submit));

        // the edit's changes come back
        ((Toolbar) before.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_edit_customer, 0);
        ShadowActivity.IntentForResult edit = shadowOf(before).getNextStartedActivityForResult();
        CustomerAddActivity editor = TestSupport.start(CustomerAddActivity.class, edit.intent);
        // Switching the sex swaps the name's title: "林静小姐" becomes "林静先生".
        click(editor.findViewById(R.id.sex_boy));
        click(editor.findViewById(R.id.save_tv));
        waitFinishing(editor);
        // Handing the editor's result back is what updates the name shown on this screen.
        shadowOf(before).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("林静先生|", texts(before, R.id.user_name_tv));

        click(before.findViewById(R.id.report_submit));
        Intent pickHouse = shadowOf(before).getNextStartedActivityForResult().intent;
        CustomerHouseReportActivity houses = TestSupport.start(CustomerHouseReportActivity.class, pickHouse);
        ViewGroup rows = rows(houses, 7);
        // Row 0 of the seven picker rows shows the current city, and row 1 is the first house.
        assertEquals("广州市|[天河区] 天河星汇广场|", texts(rows.getChildAt(0), R.id.gpsAdress) + texts(rows.getChildAt(1), R.id.area_tv));

        rows.getChildAt(0).findViewById(R.id.reg_address_layout).performClick();
        Intent pickCity = shadowOf(houses).getNextStartedActivityForResult().intent;
        RegCityActivity cities = TestSupport.start(RegCityActivity.class, pickCity);
        // getCallingActivity then returns the house picker, as if it had been started with
        // startActivityForResult.
        shadowOf(cities).setCallingActivity(new ComponentName(houses, CustomerHouseReportActivity.class));
        // The city picker has nine rows; row 1 holds the city chosen next.
        ViewGroup city = (ViewGroup) rows(cities, 9).getChildAt(1);
        assertEquals("北京市|", texts(city, R.id.area_tv));
        click(city.findViewById(R.id.area_tv));
        waitFinishing(cities);
        shadowOf(houses).receiveResult(pickCity, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // After the city change the picker has two rows: the city row and one house.
        rows = rows(houses, 2);
        assertEquals("北京市|", texts(rows.getChildAt(0), R.id.gpsAdress));
        rows.getChildAt(1).findViewById(R.id.area_tv).performClick();
        shadowOf(before).receiveResult(pickHouse, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        // With a house attached, the submit label changes from picking a house to reporting now.
        assertEquals("[朝阳区] 朝阳望京雅苑|立即报备|", texts(before, R.id.customer_intent_houseinfo, R.id.report_submit));

        click(before.findViewById(R.id.report_submit));
        waitFinishing(before);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());
        CustomerInfoBean reported = Customers.list(0, null, 0).get(0);
        // The report keeps the edited name and takes type 2 and the city of the house picked in
        // the other city.
        assertEquals("林静先生 2 朝阳望京雅苑 北京市", reported.getUserName() + " " + reported.getType() + " " + reported.getHouse() + " " + reported.getCity());
    }

    @Test
    public void withoutACustomerTheReportAsksForTheName() {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        // A null intent means the screen opens without a customer record.
        CustomerBeforeDetailActivity before = TestSupport.start(CustomerBeforeDetailActivity.class, null);
        click(before.findViewById(R.id.report_submit));
        Intent pickHouse = shadowOf(before).getNextStartedActivityForResult().intent;
        CustomerHouseReportActivity houses = TestSupport.start(CustomerHouseReportActivity.class, pickHouse);
        rows(houses, 7).getChildAt(1).findViewById(R.id.area_tv).performClick();
        shadowOf(before).receiveResult(pickHouse, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        // A house is attached, but reporting still stops at the missing name.
        clickForToast(before.findViewById(R.id.report_submit), "请输入客户姓名");
    }
}
