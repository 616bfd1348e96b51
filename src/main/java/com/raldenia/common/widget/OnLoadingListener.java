/*
 * Callback pair for a refresh request and a load-more request.
 */
package com.raldenia.common.widget;

public interface OnLoadingListener {
    void onRefresh();

    void onLoadMore();
}
