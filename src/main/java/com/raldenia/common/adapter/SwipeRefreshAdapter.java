package com.raldenia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of data, filled by SwipeRefreshController; subclasses create and bind their
 * rows in the *2 hooks.
 */
public abstract class SwipeRefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept for subclasses to inflate rows and reach resources.
     */
    protected Context context;
    /**
     * Never null: setData(null) leaves an empty list.
     */
    private List<T> data = new ArrayList<T>();

    public SwipeRefreshAdapter(Context context) {
        this.context = context;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder2(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder2(holder, position);
    }

    @Override
    public int getItemCount() {
        // A subclass that adds rows around the data overrides this, not getCount.
        return getCount();
    }

    /**
     * The number of data items, without any header row a subclass adds.
     */
    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        // The live list: changes made through it reach the view only after a notify call.
        return data;
    }

    /**
     * Replaces the data; null empties it.
     */
    public void setData(List<T> data) {
        // A fresh list, so the caller's list is copied and never shared with the adapter.
        this.data = new ArrayList<T>();
        addData(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }
}
