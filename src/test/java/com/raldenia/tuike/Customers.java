package com.raldenia.tuike;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.api.CustomerListApi;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.bean.CustomerListBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * For the customer tests: requests as the logged-in user, and what a screen shows.
 */
public final class Customers {

    /** The reply of api: a CustomerListBean, or the message of a refusal. */
    public static Object call(AbstractApi api) {
        final Object[] reply = new Object[1];
        HttpClient.newInstance(RuntimeEnvironment.getApplication()).request(api, new BeanRequest.SuccessListener<CustomerListBean>() {
            @Override
            public void onResponse(CustomerListBean response) {
                reply[0] = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = ((BeanRequest.UserLevelError) error).getBaseBean().getMessage();
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        return reply[0];
    }

    /** The customers of state type (0 all) whose name or phone holds keyWord; page 0 = all. */
    public static List<CustomerInfoBean> list(int type, String keyWord, int page) {
        CustomerListApi api = new CustomerListApi();
        api.setType(type);
        api.setKeyword(keyWord);
        api.setPage(page);
        api.setPageSize(10);
        return ((CustomerListBean) call(api)).getDataList();
    }

    /** Taps view as a user does: a tap within ButterKnife's debounce of the last one is dropped. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    public static ListView rows(Activity screen, int count) {
        return rows(screen.findViewById(R.id.pull_refresh_rv), count);
    }

    /** The rows of a SmartSwipeRefreshLayout, once it holds count items and shows them. */
    public static ListView rows(View list, final int count) {
        final ListView rows = ((SmartSwipeRefreshLayout) list).getRecyclerView();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getCount() == count && (count == 0 || rows.getChildCount() > 0);
            }
        });
        return rows;
    }

    public static void waitFinishing(final Activity screen) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    public static String texts(Activity screen, int... ids) {
        return texts(screen.getWindow().getDecorView(), ids);
    }

    /** The shown texts of these views, each followed by "|". */
    public static String texts(View root, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            TextView view = (TextView) root.findViewById(id);
            all.append(view.isShown() ? view.getText() + "|" : "");
        }
        return all.toString();
    }
}
