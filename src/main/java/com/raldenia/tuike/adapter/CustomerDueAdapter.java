/*
 * Lists SettleInfoBean items one per row: onCreateViewHolder2 inflates customer_due_item and the
 * holder finds its four text views, then onBindViewHolder2 copies due time, house name, phone and
 * user name from the item at that position.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.SettleInfoBean;

public class CustomerDueAdapter extends SwipeRefreshAdapter<SettleInfoBean> {

    public CustomerDueAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while the RecyclerView does the attaching itself.
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.customer_due_item, viewGroup, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The item is read without a null check, so getItem must return a bean for every bound
        // position.
        SettleInfoBean bean = getItem(position);
        holder.mDueTimeTv.setText(bean.getDueTime());
        holder.mHouseNameTv.setText(bean.getHouseName());
        holder.mPhoneTv.setText(bean.getPhone());
        holder.mUserNameTv.setText(bean.getUserName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.due_time_tv)
        TextView mDueTimeTv;

        @InjectView(R.id.house_name_tv)
        TextView mHouseNameTv;

        @InjectView(R.id.user_name_tv)
        TextView mUserNameTv;

        @InjectView(R.id.phone_tv)
        TextView mPhoneTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
