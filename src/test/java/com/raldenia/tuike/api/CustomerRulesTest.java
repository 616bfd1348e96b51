package com.raldenia.tuike.api;

import com.raldenia.tuike.Customers;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.bean.CustomerInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The server's rules behind the customer screens: filters and pages, bookings only in state 2,
 * a user's customers are its own, edit checks and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerRulesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void filtersByStateAndKeywordInPages() {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        assertEquals("林静小姐0,李娜小姐3,赵敏小姐6,黄丽小姐8,吴芳小姐8,", names(Customers.list(0, "小姐", 0)));
        // the keyword matches inside the phone too, a masked one included; the state still applies
        assertEquals("刘洋先生5,", names(Customers.list(0, "0004", 0)));
        assertEquals("", names(Customers.list(7, "0004", 0)));
        assertEquals(10, Customers.list(0, null, 1).size());
        assertEquals("吴芳小姐8,马超先生9,", names(Customers.list(0, null, 2)));
        assertEquals(0, Customers.list(0, null, 3).size());
    }

    @Test
    public void bookingEditAndDeleteRules() {
        String owner = TestSupport.newUser();
        TestSupport.login(owner, TestSupport.DEMO_PWD);
        CustomerEditApi edit = new CustomerEditApi();
        edit.setCmobile("13955556666");
        assertEquals("请输入客户姓名", Customers.call(edit));
        edit.setCname("周五先生");
        edit.setCmobile("1395555666");
        assertEquals("请输入完整的手机号码", Customers.call(edit));
        edit.setCmobile("13955556666");
        TestSupport.send(edit);
        int id = Customers.list(0, null, 0).get(0).getId();

        CustomerOrderApi order = new CustomerOrderApi();
        order.setClientId(id);
        order.setReserveTime("2030-1-15 10:30:00");
        assertEquals("当前状态不可预约", Customers.call(order));
        edit.setId(id);
        edit.setHid(101);
        TestSupport.send(edit);
        assertEquals("该客户已报备此楼盘", Customers.call(edit));
        TestSupport.send(order);
        assertEquals("周五先生14", names(Customers.list(0, null, 0)).replace(",", ""));
        assertEquals("当前状态不可预约", Customers.call(order));

        // another user neither sees, edits, books nor deletes it
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        assertEquals(0, Customers.list(0, null, 0).size());
        edit.setHid(0);
        assertEquals("客户不存在", Customers.call(edit));
        assertEquals("客户不存在", Customers.call(order));
        CustomerDelApi delete = new CustomerDelApi();
        delete.setFi(id);
        assertEquals("客户不存在", Customers.call(delete));
        GetCustomerStatesApi states = new GetCustomerStatesApi();
        states.setClientId(id);
        assertEquals("客户不存在", Customers.call(states));

        TestSupport.login(owner, TestSupport.DEMO_PWD);
        TestSupport.send(delete);
        assertEquals(0, Customers.list(0, null, 0).size());
        assertEquals("客户不存在", Customers.call(delete));
    }

    private static String names(List<CustomerInfoBean> customers) {
        StringBuilder names = new StringBuilder();
        for (CustomerInfoBean c : customers) {
            names.append(c.getUserName()).append(c.getType()).append(',');
        }
        return names.toString();
    }
}
