/*
 * Callback pair for retrying a refresh or a load-more request.
 */
package com.raldenia.common.widget;

public interface OnTryLoadListener {
    void onTryRefresh();

    void onTryLoadMore();
}
