package com.raldenia.common.bean;

import java.util.List;

/**
 * A reply that carries a list, one page of it when the request is paged.
 */
public abstract class ListBean<T> extends BaseBean {

    /**
     * May return null; SwipeRefreshController then treats the page as empty and last.
     */
    public abstract List<T> getDataList();
}
