package com.raldenia.tuike;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.api.CustomerListApi;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.bean.CustomerListBean;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * For the customer tests: requests as the logged-in user, and what a screen shows.
 */
public final class Customers {

    /** The customers of state type (0 all) whose name or phone holds keyWord; page 0 = all. */
    public static List<CustomerInfoBean> list(int type, String keyWord, int page) {
        CustomerListApi api = new CustomerListApi();
        api.setType(type);
        api.setKeyword(keyWord);
        api.setPage(page);
        // With a page size of 10, page 1 holds at most 10 customers.
        api.setPageSize(10);
        // The empty anonymous subclass carries CustomerListBean as the type the reply is parsed
        // into.
        return TestHelper.call(api, new TestHelper.Reply<CustomerListBean>() {}).getDataList();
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
                // The count alone is not enough, because the adapter can know its items before
                // layout adds any row. An expected count of 0 needs no rows.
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
            // A hidden view adds nothing, not even "|". Two shown views give "a|b|".
            all.append(view.isShown() ? view.getText() + "|" : "");
        }
        return all.toString();
    }
}
