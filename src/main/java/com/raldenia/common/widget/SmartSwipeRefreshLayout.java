/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inside this FrameLayout and routes gestures to one
 * OnLoadingListener: a pull calls onRefresh, and scrolling to the last row calls onLoadMore. The
 * constructor builds the view tree. initWithLinearLayout must then be called to give the list a
 * layout manager and the load-more trigger, and setAdapter hooks the adapter so its data changes
 * show or hide the empty view. The listener, adapter and empty view are read only when events
 * happen, so they can be set in any order.
 */
package com.raldenia.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list with pull to refresh and an empty view. It tells its OnLoadingListener to refresh on a
 * pull and to load more once the last row shows.
 */
public class SmartSwipeRefreshLayout extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private View emptyView;
    private OnLoadingListener loadingListener;

    public SmartSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A pull is dropped when no listener is set. The spinner keeps turning until
        // setRefreshing(false) is called, which is also how a caller ends it after a refresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadingListener != null) {
                    loadingListener.onRefresh();
                }
            }
        });
    }

    public void initWithLinearLayout() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Each call adds another scroll listener, so calling this twice doubles the onLoadMore
        // calls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // This runs on every scroll callback while the last row is visible, so onLoadMore
                // can arrive several times for one page. For example, with 20 items and a last
                // visible position of 19, 19 >= 19 fires it. The itemCount > 0 guard matters
                // because an empty list reports -1 as its last visible position, and -1 >= -1
                // would fire too.
                if (adapter != null && loadingListener != null && adapter.getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    /**
     * The adapter must not be null. The empty view keeps its current visibility until this adapter
     * first reports a change.
     */
    public void setAdapter(final RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Only onChanged is overridden, so only notifyDataSetChanged updates the empty view.
        // Item-range notifications such as notifyItemInserted leave it as it was.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An adapter replaced by a later setAdapter call keeps its observer registered,
                // and this identity check stops it from toggling the empty view.
                if (emptyView != null && SmartSwipeRefreshLayout.this.adapter == adapter) {
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
                }
            }
        });
    }

    /**
     * Shown over the list while a loaded list is empty.
     */
    public void setEmptyView(View emptyView) {
        // Removing the previous view keeps at most one empty view in the layout.
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        // emptyView must not be null. It starts hidden and appears only when the adapter reports a
        // change with zero items, so setting it after data has loaded leaves it hidden until the
        // next change.
        emptyView.setVisibility(GONE);
        // Added after swipeRefreshLayout, so the FrameLayout draws it on top of the list.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
