/*
 * Lists MySettleBean records in a RecyclerView, one customer_deal_item row per record, through the
 * creation and binding hooks it overrides from SwipeRefreshAdapter. Each row shows the client
 * name, mobile number, area with house name, amount and time, taken unchanged from the bean.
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
import com.raldenia.tuike.bean.MySettleBean;

public class BillListAdapter extends SwipeRefreshAdapter<MySettleBean> {

    public static final int TAB_NOT_CLEARING = 0;//未结款
    public static final int TAB_CLEARING_FINISH = 1;//已结款

    private Context context;
    private int type;

    public BillListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves adding the row to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.customer_deal_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder viewHolder, int position) {

        // The only holder type that onCreateViewHolder2 builds is this ViewHolder, so the cast
        // holds.
        ViewHolder holder = (ViewHolder) viewHolder;

        final MySettleBean bean = getItem(position);

        holder.mNameTv.setText(bean.getClientName());
        holder.mPhoneTv.setText(bean.getMobile());
        // Area and house name are joined as "[area]house"; for example, area "East" and house "Oak
        // Court" give "[East]Oak Court".
        holder.mHouseTv.setText("[" + bean.getArea() + "]" + bean.getHouseName());
        holder.mPriceTv.setText(bean.getMoney());
        holder.mTimeTv.setText(bean.getTime());

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.name_tv)
        TextView mNameTv;
        @InjectView(R.id.phone_tv)
        TextView mPhoneTv;
        @InjectView(R.id.house_tv)
        TextView mHouseTv;
        @InjectView(R.id.time_tv)
        TextView mTimeTv;
        @InjectView(R.id.price_tv)
        TextView mPriceTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
