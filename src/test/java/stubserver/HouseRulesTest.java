package stubserver;

import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.TestHelper.Reply;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.FavHouseApi;
import com.raldenia.tuike.api.FavHouseListApi;
import com.raldenia.tuike.api.HouseDetailApi;
import com.raldenia.tuike.api.ReportHouseApi;
import com.raldenia.tuike.bean.FavHouseListBean;
import com.raldenia.tuike.bean.HouseDetailBean;
import com.raldenia.tuike.helper.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.raldenia.tuike.TestHelper.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server's rules under the house jobs: favourites per user, and what a report needs. (Paging
 * by city and keyword matching are read off the house list's screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class HouseRulesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void favouritesBelongToTheirUser() {
        String other = TestSupport.newUser();
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        TestSupport.send(collect(false, 103, 101));
        assertEquals("楼盘不存在", call(collect(false, 999), new Reply<BaseBean>() {}).getMessage());
        assertEquals(2, favourites());
        assertTrue(collected(103));
        assertFalse(collected(104));

        TestSupport.login(other, TestSupport.DEMO_PWD);
        assertEquals(0, favourites());
        assertFalse(collected(103));
        AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).cleanLoginInfo();
        assertFalse(collected(103));
        assertEquals("楼盘不存在", call(detail(999), new Reply<BaseBean>() {}).getMessage());
    }

    @Test
    public void reportNeedsLoginAndAFullPhone() {
        // the status itself, without the app's logout
        HttpClient.setErrorInterceptor(null);
        BaseBean refused = refused("13812345678", "104");
        assertEquals("404", refused.getStatus());
        assertEquals("请先登录", refused.getMessage());

        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        assertEquals("请输入完整的手机号码", refused("1381234567", "104").getMessage());
        assertEquals("请输入完整的手机号码", refused("138abcd5678", "104").getMessage());
        assertEquals("楼盘不存在", refused("13812345678", "999").getMessage());
        assertEquals("报备成功", TestSupport.send(report("138****5678", "104")).getMessage());
        assertEquals("该客户已报备此楼盘", refused("138****5678", "104").getMessage());
    }

    private static FavHouseApi collect(boolean delete, Integer... ids) {
        FavHouseApi api = new FavHouseApi();
        api.setDelete(delete);
        api.setHouseId(Arrays.asList(ids));
        return api;
    }

    private static int favourites() {
        return call(new FavHouseListApi(), new Reply<FavHouseListBean>() {}).getDataList().size();
    }

    private static HouseDetailApi detail(int id) {
        HouseDetailApi api = new HouseDetailApi();
        api.setHouseId(id);
        return api;
    }

    private static boolean collected(int id) {
        return call(detail(id), new Reply<HouseDetailBean>() {}).isCollect();
    }

    private static BaseBean refused(String phone, String houseId) {
        ReportHouseApi api = report(phone, houseId);
        BaseBean reply = call(api, new Reply<BaseBean>() {});
        assertFalse("0".equals(reply.getStatus()));
        return reply;
    }

    private static ReportHouseApi report(String phone, String houseId) {
        ReportHouseApi api = new ReportHouseApi();
        api.setUserName("赵六先生");
        api.setSex(1);
        api.setPhone(phone);
        api.setHouseId(houseId);
        return api;
    }
}
