/*
 * Shows message rows in a list and offers jumpTo, which maps a numeric message type to the screen
 * it opens. Binding writes the date, title, body and subtitle of a MessageBean and shows the
 * unread marker only for status "N".
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.MessageBean;
import com.raldenia.tuike.ui.CustomerActivity;
import com.raldenia.tuike.ui.LookHouseLogActivity;
import com.raldenia.tuike.ui.MyInfoActivity;
import com.raldenia.tuike.ui.SettleListActivity;

public class MessageListAdapter extends SwipeRefreshAdapter<MessageBean> {

    private final Context context;

    public MessageListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Types 1 and 2 open the settle list on tabs 0 and 1, and types 3 to 5 open the customer
     * screen on tabs 0 to 2; types 7 and 8 open screens with no tab extra. Any other type, such as
     * 0 or 6, builds no intent and opens nothing, so type 4 gives CustomerActivity with tab 1.
     */
    public void jumpTo(int type) {
        Intent intent = null;
        switch (type) {
            case 1:
            case 2:
                intent = new Intent(context, SettleListActivity.class);
                intent.putExtra("tab", type - 1);
                break;
            case 3:
            case 4:
            case 5:
                intent = new Intent(context, CustomerActivity.class);
                intent.putExtra("tab", type - 3);
                break;
            case 7:
                intent = new Intent(context, MyInfoActivity.class);
                break;
            case 8:
                intent = new Intent(context, LookHouseLogActivity.class);
                break;
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Inflates without attaching, so RecyclerView can add the row itself.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.message_item, parent, false));
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final MessageBean bean = getItem(i);
        holder.mTimeTv.setText(bean.getCreateDate());
        holder.mTitleTv.setText(bean.getMessageTitle());
        holder.mContentTv.setText(bean.getMessage());
        holder.mSubtitleTv.setText(bean.getSubTitle());
        // Only the exact string "N" shows the unread marker; null or any other status hides it,
        // which also resets a recycled row.
        holder.mUnreadTv.setVisibility("N".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Holder for one message row; ButterKnife fills its five fields from the inflated layout in
     * the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.time_tv)
        TextView mTimeTv;
        @InjectView(R.id.title_tv)
        TextView mTitleTv;
        @InjectView(R.id.unread_tv)
        TextView mUnreadTv;
        @InjectView(R.id.content_tv)
        TextView mContentTv;
        @InjectView(R.id.subtitle_tv)
        TextView mSubtitleTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
