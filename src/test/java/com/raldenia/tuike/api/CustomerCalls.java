package com.raldenia.tuike.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.bean.CustomerListBean;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * For the customer tests: the logged-in user's customers as the server lists them, and the
 * message of a refused request.
 */
public final class CustomerCalls {

    /** Customers of state type (0 all) whose name or phone holds keyWord, newest first; one page when page > 0. */
    public static List<CustomerInfoBean> list(int type, String keyWord, int page) {
        CustomerListApi api = new CustomerListApi();
        api.setType(type);
        api.setKeyword(keyWord);
        api.setPage(page);
        api.setPageSize(10);
        final CustomerListBean[] reply = new CustomerListBean[1];
        HttpClient.newInstance(RuntimeEnvironment.getApplication()).request(api, new BeanRequest.SuccessListener<CustomerListBean>() {
            @Override
            public void onResponse(CustomerListBean response) {
                reply[0] = response;
            }
        }, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        return reply[0].getDataList();
    }

    /** The message of api's failure; fails when it succeeds. */
    public static String refused(AbstractApi api) {
        final String[] message = new String[1];
        HttpClient.newInstance(RuntimeEnvironment.getApplication()).request(api, new BeanRequest.SuccessListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                message[0] = "accepted: " + response.getMessage();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                message[0] = ((BeanRequest.UserLevelError) error).getBaseBean().getMessage();
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message[0] != null;
            }
        });
        return message[0];
    }
}
