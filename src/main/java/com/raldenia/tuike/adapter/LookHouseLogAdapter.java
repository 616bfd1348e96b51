/*
 * Binds records of house viewings into list rows and forwards taps on the customer name, the
 * customer phone and the mBeeNameTv line to a LookHouseItemClick callback given at construction.
 * Each bind fills the text views from a LookHouseLogBean and hides the mBeeNameTv line or the memo
 * when their data is empty. It also maps the bean's order to a status label and a colour taken
 * from two parallel string arrays. Listeners are set on every bind and capture that bind's bean.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.LookHouseLogBean;

public class LookHouseLogAdapter extends SwipeRefreshAdapter<LookHouseLogBean> {

    private Context context;
    private LookHouseItemClick lookHouseItemClick;

    public LookHouseLogAdapter(Context context, LookHouseItemClick lookHouseItemClick) {
        super(context);
        this.context = context;
        this.lookHouseItemClick = lookHouseItemClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Inflates from the stored context without attaching to the parent, so RecyclerView can
        // add the row itself.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.look_house_log_item, parent, false));
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final LookHouseLogBean bean = getItem(i);
        holder.mHouseNameTv.setText(bean.getHouseName());
        holder.mPhoneTv.setText(bean.getPhone());
        // Stores the bean under the tag_first key on the name, phone and mBeeNameTv views, leaving
        // their plain tag slot free.
        holder.mPhoneTv.setTag(R.id.tag_first, bean);
        holder.mUserNameTv.setText(bean.getName());
        holder.mUserNameTv.setTag(R.id.tag_first, bean);
        // dkStr joins showtype with the Xmf phone in brackets, e.g. showtype "A" with phone "123"
        // gives "A(123)"; it only decides visibility, while the shown text comes from the
        // look_bee_info format.
        String dkStr = bean.getShowtype() +
                (StringUtils.isEmpty(bean.getXmfPhone()) ? "" : ("(" + bean.getXmfPhone() + ")"));
        holder.mBeeNameTv.setText(Html.fromHtml(context.getString(R.string.look_bee_info
                , bean.getShowtype(), bean.getXmfPhone())));
        if (!StringUtils.isEmpty(dkStr)) {
            holder.mBeeNameTv.setVisibility(View.VISIBLE);
        } else {
            holder.mBeeNameTv.setVisibility(View.GONE);
        }
        holder.mBeeNameTv.setTag(R.id.tag_first, bean);
        holder.mLookDateTv.setText(context.getString(R.string.look_time_str, bean.getVisitTime()));
        if (StringUtils.isEmpty(bean.getRemark())) {
            holder.mLookMemoTv.setVisibility(View.GONE);
        } else {
            holder.mLookMemoTv.setVisibility(View.VISIBLE);
            holder.mLookMemoTv.setText(StringUtils.isEmpty(bean.getRemark()) ? "" :
                    context.getString(R.string.look_house_memo, bean.getRemark()));
        }

        // The order value indexes two parallel arrays, one of labels and one of colour strings;
        // order 2 picks the third label and the third colour. Orders out of range, negatives
        // included, clear the text and set no colour.
        String[] status = context.getResources().getStringArray(R.array.look_house_impress);
        if (bean.getOrder() < status.length && bean.getOrder() >= 0) {
            holder.mStatusTv.setText(status[bean.getOrder()]);
            String[] colors = context.getResources().getStringArray(R.array.look_house_impress_color);
            // Color.parseColor throws IllegalArgumentException on an entry it cannot parse, and
            // the colour array must be at least as long as the label array.
            holder.mStatusTv.setTextColor(Color.parseColor(colors[bean.getOrder()]));
        } else {
            holder.mStatusTv.setText("");
        }
        // A phone listener is cleared when the bean has no such phone, so a recycled row never
        // calls back with the bean it showed before.
        if (!StringUtils.isEmpty(lookHouseItemClick)) {
            holder.mUserNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lookHouseItemClick.userNameClick(bean);
                }
            });
        }
        if (!StringUtils.isEmpty(bean.getXmfPhone()) ) {
            holder.mBeeNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lookHouseItemClick.beePhoneClick(bean);
                }
            });
        } else {
            holder.mBeeNameTv.setOnClickListener(null);
        }
        if (!StringUtils.isEmpty(bean.getPhone())) {
            holder.mPhoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lookHouseItemClick.userPhoneClick(bean);
                }
            });
        } else {
            holder.mPhoneTv.setOnClickListener(null);
        }
    }

    /**
     * Holder for one viewing row; ButterKnife fills its seven text views from the inflated layout
     * in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_name_tv)
        TextView mUserNameTv;
        @InjectView(R.id.phone_tv)
        TextView mPhoneTv;
        @InjectView(R.id.house_name_tv)
        TextView mHouseNameTv;
        @InjectView(R.id.status_tv)
        TextView mStatusTv;
        @InjectView(R.id.bee_name_tv)
        TextView mBeeNameTv;
        @InjectView(R.id.look_date_tv)
        TextView mLookDateTv;
        @InjectView(R.id.look_memo_tv)
        TextView mLookMemoTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Implemented by the owner of the list; each method receives the bean of the row that was
     * tapped.
     */
    public interface LookHouseItemClick {
        void userNameClick(LookHouseLogBean bean);

        void userPhoneClick(LookHouseLogBean bean);

        void beePhoneClick(LookHouseLogBean bean);
    }
}
