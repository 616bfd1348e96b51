package com.raldenia.common.helper;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.bean.ListBean;
import com.raldenia.common.widget.OnLoadingListener;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Pages api into adapter: the first page on loadFirstPage and on pull to refresh, the next one
 * when the list is scrolled to its end, until a page comes back shorter than the page size. The
 * reply type is the type argument of the (anonymous) subclass.
 */
public abstract class SwipeRefreshController<T extends ListBean> implements OnLoadingListener {

    private final Context context;
    private final SmartSwipeRefreshLayout layout;
    private final AbstractApi api;
    private final SwipeRefreshAdapter adapter;
    private final Type type;
    /**
     * Last page loaded; it moves only on success, so a failed load retries the same next page.
     */
    private int page;
    private boolean loading;
    private boolean hasMore;

    public SwipeRefreshController(Context context, SmartSwipeRefreshLayout layout, AbstractApi api,
                                  SwipeRefreshAdapter adapter) {
        this.context = context;
        this.layout = layout;
        this.api = api;
        this.adapter = adapter;
        // Taken from this subclass, because the listener built in load names only the type
        // variable T.
        this.type = HttpClient.resolveType(this);
        layout.setOnLoadingListener(this);
    }

    public void loadFirstPage() {
        load(1);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // hasMore starts false, so scrolling before the first reply loads nothing; loading keeps
        // one page request at a time.
        if (hasMore && !loading) {
            load(page + 1);
        }
    }

    private void load(final int newPage) {
        loading = true;
        // The indicator shows for the next page as well as for the first.
        layout.setRefreshing(true);
        api.setPage(newPage);
        HttpClient.newInstance(context).request(api, type, new BeanRequest.SuccessListener<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(T response) {
                page = newPage;
                loading = false;
                List data = response.getDataList();
                // With pageSize 20, a page of 20 allows another load and 19 ends paging; a last
                // page of exactly 20 costs one more empty request.
                hasMore = data != null && data.size() >= api.getPageSize();
                // Page 1 replaces the rows, so a refresh drops what was shown before.
                if (newPage == 1) {
                    adapter.setData(data);
                } else {
                    adapter.addData(data);
                }
                // Called only after the adapter holds the new rows.
                onSuccessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cleared so the next scroll or refresh can retry.
                loading = false;
                layout.setRefreshing(false);
                // request has already passed the failure to the registered interceptor, which can
                // stop it reaching this.
                new HttpClient.DefaultErrorListener(context).onErrorResponse(error);
            }
        });
    }

    /**
     * Runs once the adapter holds the new page: ends the refresh and redraws the list. A subclass
     * that returns true without calling this keeps the controller's own handling out.
     */
    public boolean onSuccessResponse(T response) {
        layout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Replies never come from the cache: requests skip it.
     */
    public boolean isCacheResult() {
        return false;
    }
}
