/*
 * Fills a customer list from CustomerInfoBean items: each row shows the user name, phone and the
 * joined names of the reported projects. A row click either opens the customer detail screen or,
 * if a listener was set through setOnItemClickListener, passes the clicked view to that listener
 * with the bean attached as its tag.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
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
import com.raldenia.tuike.ui.CustomerBeforeDetailActivity;

public class CustomerContactsAdapter extends SwipeRefreshAdapter<CustomerInfoBean> {
    public CustomerContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.customer_contact_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        final CustomerInfoBean bean = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        String houseName;
        // A null or zero-length project array shows the "none" string rather than an empty join.
        if (bean.getEnrollProjectArray() == null || bean.getEnrollProjectArray().length == 0) {
            houseName = context.getString(R.string.none);
        } else {
            // The names are joined with a full-width comma, so {"A", "B"} becomes "A，B".
            houseName = TextUtils.join("，", bean.getEnrollProjectArray());
        }

        viewHolder.mHouseNameTextView.setText(context.getString(R.string.reported_house_name_x, houseName));
        viewHolder.mNameTextView.setText(bean.getUserName());
        viewHolder.mMobileTextView.setText(bean.getPhone());

        // A new listener is set on each bind, so a recycled row always acts on the bean it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // takes effect.
                if (onItemClickListener == null) {
                    CustomerBeforeDetailActivity.startActivity(context, bean);
                } else {
                    // View.OnClickListener receives only the view, so the bean travels as the
                    // view's tag for the listener to read back.
                    v.setTag(bean);
                    onItemClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Null until setOnItemClickListener is called; null selects the default detail-screen
     * behaviour.
     */
    private View.OnClickListener onItemClickListener;

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        @InjectView(R.id.name_textView)
        TextView mNameTextView;
        @InjectView(R.id.house_name_textView)
        TextView mHouseNameTextView;
        @InjectView(R.id.mobile_textView)
        TextView mMobileTextView;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so the binds in onBindViewHolder2 depend
            // on this having run.
            ButterKnife.inject(this, itemView);
        }
    }
}
