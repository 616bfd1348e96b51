/*
 * Shows one customer item per list row: the holder finds its text views, binding fills name,
 * phone, house, time and status, and tapping a row opens CustomerDetailActivity with that item.
 * The status text is tinted from a color table parsed from the all_states_color string array and
 * kept in a static field shared by every instance.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.ui.CustomerDetailActivity;

public class CustomerAdapter extends SwipeRefreshAdapter<CustomerInfoBean> {
    /**
     * Parsed colors indexed by the item's type; null until the first adapter is built, after which
     * later instances reuse it and their own context is not read for colors.
     */
    private static int[] statusColor;

    public CustomerAdapter(Context ctx) {
        super(ctx);

        if (statusColor == null) {
            String[] arr = ctx.getResources().getStringArray(R.array.all_states_color);
            statusColor = new int[arr.length];
            for (int i = 0; i < arr.length; i++) {
                // Each entry must be a color string Color.parseColor accepts, such as #RRGGBB.
                statusColor[i] = Color.parseColor(arr[i]);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_list_item, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder viewHolder, int position) {
        final CustomerInfoBean bean = getItem(position);
        // A null item returns before any view is set, so the recycled row keeps what it showed
        // last.
        if (bean == null)
            return;
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.userNameTv.setText(bean.getUserName());
        holder.phoneTv.setText(bean.getPhone());

        String houseDesp = bean.getHouse();
        // With area "East" and house "Block 2" the row reads "[East] Block 2"; a null or empty
        // area leaves the house name alone.
        if (!TextUtils.isEmpty(bean.getArea())){
            houseDesp = String.format("[%s] %s", bean.getArea(), houseDesp);
        }
        holder.houseNameTv.setText(houseDesp);

        holder.reportTimeTv.setText(bean.getTime());
        holder.reportStatusTv.setText(bean.getTypeDes());
        holder.reportStatusTv.setTextColor(getStatusColor(bean.getType()));

        // A new listener is set on every bind, replacing the recycled row's, so a tap opens the
        // item bound last.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerDetailActivity.startActivity(context, bean);
            }
        });
    }

    // Unknown states fall back to the first color
    private int getStatusColor(int state) {
        // Index 0 doubles as the default: with five colors, type 3 uses statusColor[3] while types
        // 0, 5 or -2 all get statusColor[0].
        if (state <= 0 || state >= statusColor.length) {
            return statusColor[0];
        } else {
            return statusColor[state];
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.user_name_tv)
        TextView userNameTv;

        @InjectView(R.id.phone_tv)
        TextView phoneTv;

        @InjectView(R.id.house_name_tv)
        TextView houseNameTv;

        @InjectView(R.id.report_time_tv)
        TextView reportTimeTv;

        @InjectView(R.id.report_status_tv)
        TextView reportStatusTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
