/*
 * Drives the add-customer screen through every input, then edits and deletes the saved customer.
 * The Contacts provider, registered under the contacts authority, answers the phone-book lookup.
 * The intention section is filled by dragging a range seek bar with synthetic touches and tapping
 * grid cells. The house is chosen by starting CustomerHouseReportActivity from the recorded intent
 * and handing its result back. After submit, the CustomerActivity list opened earlier is expected
 * to show the new customer. The stored record is read back through Customers.list and passed as
 * the "info" extra to open edit mode.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toolbar;

import com.raldenia.tuike.Customers;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.bean.CustomerInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.Customers.rows;
import static com.raldenia.tuike.Customers.texts;
import static com.raldenia.tuike.TestHelper.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16: add a customer with every field, edit and delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerAddActivityTest {

    /** The phone book: contact 7 is "李四 Li" with one number, stored with the country code. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            if ("7".equals(args[0])) {
                cursor.addRow(new Object[]{"+86 138 1234 5678", "李四 Li"});
            }
            return cursor;
        }

        /**
         * onCreate reports success so the provider can be created. The write methods change
         * nothing and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void addsWithEveryFieldThenEditsAndDeletes() {
        // Registered under ContactsContract.AUTHORITY, so queries on contacts URIs in this process
        // reach Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // A new user, so after one add the customer list can be expected to hold a single row.
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        CustomerActivity list = TestSupport.start(CustomerActivity.class, null);
        CustomerAddActivity add = TestSupport.start(CustomerAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomerAddActivity.class));
        final GridView areas = (GridView) add.findViewById(R.id.customer_area);
        // Waits for all 12 area cells, so the taps on cells 1 and 3 below find their views.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return areas.getAdapter().getCount() == 12;
            }
        });
        EditText name = (EditText) add.findViewById(R.id.report_name);
        name.setText("ab张三丰");
        // The latin letters "ab" are dropped from the input.
        assertEquals("张三丰", name.getText().toString());
        name.setText("张三丰张三丰张");
        // Seven characters typed, six kept: the name is capped at six characters.
        assertEquals("张三丰张三丰", name.getText().toString());
        click(add.findViewById(R.id.report_submit));
        // With a name but no phone, submit stops at the phone check.
        assertEquals("请输入完整的手机号", ShadowToast.getTextOfLatestToast());

        // the phone book fills name and phone; the sex adds its title
        click(add.findViewById(R.id.import_contact_View));
        // The contact picker's intent is checked to be ACTION_PICK, then answered with contact 7's
        // URI.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        click(add.findViewById(R.id.sex_girl));
        // "+86 138 1234 5678" is split into 138, 1234 and 5678 with the country code dropped. "李四
        // Li" loses " Li" and gains the title for the chosen sex.
        assertEquals("李四小姐|138|1234|5678|", texts(add, R.id.report_name, R.id.report_phone1, R.id.report_phone2, R.id.report_phone3));

        click(add.findViewById(R.id.intent_rl));
        // Opens the intention section and lets it lay out, since drag uses the seek bar's width.
        ShadowLooper.idleMainLooper();
        View bar = add.findViewById(R.id.rangeSeekBar);
        // The lower thumb goes from 0 to 100 and the upper from 1000 to 500, which gives the
        // "100万-500万" range below.
        drag(bar, 0, 100);
        drag(bar, 1000, 500);
        cell(areas, 1).performClick();
        cell(areas, 3).performClick();
        GridView types = (GridView) add.findViewById(R.id.customer_type);
        // Type cells 3 and 7 are later stored as the codes "3,7".
        cell(types, 3).performClick();
        cell(types, 7).performClick();
        assertEquals("100万-500万 天河区/海珠区 三室/别墅|", texts(add, R.id.customer_intention));
        // laid out again, the grids still show the picks
        areas.requestLayout();
        ShadowLooper.idleMainLooper();
        assertTrue(cell(areas, 1).isSelected() && cell(areas, 3).isSelected() && !cell(areas, 2).isSelected());

        click(add.findViewById(R.id.intent_house_layout));
        Intent pickHouse = shadowOf(add).getNextStartedActivityForResult().intent;
        CustomerHouseReportActivity houses = TestSupport.start(CustomerHouseReportActivity.class, pickHouse);
        // Row 2 of the seven picker rows is tapped, and the picker's result intent is handed to
        // the add screen as its activity result.
        rows(houses, 7).getChildAt(2).findViewById(R.id.area_tv).performClick();
        shadowOf(add).receiveResult(pickHouse, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        assertEquals("[番禺区] 番禺锦绣花园|", texts(add, R.id.intent_house));

        click(add.findViewById(R.id.report_submit));
        // Submit has to finish the add screen before the toast and the list are checked.
        Customers.waitFinishing(add);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());
        // the open list reloads
        ListView rows = rows(list, 1);
        assertEquals("李四小姐|", texts(rows.getChildAt(0), R.id.user_name_tv));
        CustomerInfoBean saved = Customers.list(0, null, 0).get(0);
        // Expected values traced from the inputs: the three phone parts join to 13812345678, the
        // sex field stores 0, the price bounds are 100 and 500, the areas are joined by commas,
        // the house types are the cell codes 3,7, the type is 2, and the house is stored without
        // its district prefix.
        assertEquals("李四小姐 13812345678 0 100 500 天河区,海珠区 3,7 2 番禺锦绣花园", saved.getUserName() + " " + saved.getPhone() + " "
                + saved.getSex() + " " + saved.getpMIn() + " " + saved.getpMax() + " " + saved.getiArea() + " "
                + saved.getiHouseType() + " " + saved.getType() + " " + saved.getHouse());

        // edit mode: an empty name is refused; delete removes the customer and goes home
        CustomerAddActivity edit = TestSupport.start(CustomerAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerAddActivity.class).putExtra("info", saved));
        // The "info" extra opens the screen in edit mode, with its own title and the saved name
        // filled in.
        assertEquals("编辑客户 李四小姐|", ((Toolbar) edit.findViewById(R.id.toolbar)).getTitle() + " " + texts(edit, R.id.report_name));
        ((EditText) edit.findViewById(R.id.report_name)).setText("");
        click(edit.findViewById(R.id.save_tv));
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        click(edit.findViewById(R.id.del_customer_tv));
        // Waits for the open list to drop to zero rows after the delete.
        rows(list, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(edit).getNextStartedActivity();
        // Only the CLEAR_TOP bit is masked out, so any other flags on the home intent do not
        // affect the check.
        assertEquals(MainActivity.class.getName() + " " + Intent.FLAG_ACTIVITY_CLEAR_TOP,
                home.getComponent().getClassName() + " " + (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private static View cell(GridView grid, int position) {
        // The clickable, selectable item_text view inside the grid child at that position.
        return grid.getChildAt(position).findViewById(R.id.item_text);
    }

    /** Drags the seek bar's thumb at value from to value to. */
    private static void drag(View bar, int from, int to) {
        // r is a 10 dp inset at each end in pixels, and w is the track between the insets. A value
        // v in 0 to 1000 maps to x = r + w * v / 1000. For example, a 320 px bar at density 1
        // gives r = 10, w = 300, and value 500 lands at x = 160. All three events share the down
        // time t, with the move and up events at +50 and +100.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float w = bar.getWidth() - 2 * r;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + w * from / 1000, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, r + w * to / 1000, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, r + w * to / 1000, 10, 0));
    }
}
