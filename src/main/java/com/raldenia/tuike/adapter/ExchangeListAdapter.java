/*
 * Shows bills grouped by month in one flat list, dateGroups, which mixes header strings with
 * BillBean rows. addData walks the incoming bills in order and inserts a month header whenever a
 * bill's month key differs from the previous bill's. Header rows get their own view type and text
 * layout, and the divider provider hides the divider on a header and on the row just above it.
 * Bill rows format name, house, date, sign and colour by bill type, and a click opens either the
 * withdraw detail or the wallet detail screen.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.LoadMoreAdapter;
import com.raldenia.common.widget.FlexibleDividerDecoration;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.BillBean;
import com.raldenia.tuike.ui.WithdrawDetailActivity;
import com.raldenia.tuike.ui.wallet.WalletDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExchangeListAdapter extends LoadMoreAdapter implements FlexibleDividerDecoration.VisibilityProvider {

    private final Context context;

    /**
     * View type for header rows; every other position uses the base type.
     */
    private static final int TYPE_GROUP = 10;
    /**
     * Header strings and BillBean objects in display order; getItemViewType tells them apart by
     * runtime class.
     */
    private ArrayList<Object> dateGroups;
    /**
     * Month key (year*100+month) of the last bill appended, or -1 before any. It persists across
     * addData calls, so a page that continues the previous page's month adds no new header.
     */
    private int lastMonth;
    /**
     * Computed once at construction, so an adapter alive across a month boundary keeps labelling
     * the old month as "this month".
     */
    private final int thisMonth, thisYear;
    private final int blackColor, orangeColor;

    public ExchangeListAdapter(Context context) {

        lastMonth = -1;
        dateGroups = new ArrayList<>();
        this.context = context;
        this.thisMonth = getMonth(Calendar.getInstance());
        this.thisYear = Calendar.getInstance().get(Calendar.YEAR);

        blackColor = Color.parseColor("#494949");
        orangeColor = Color.parseColor("#ffa500");
    }

    @Override
    public int getItemViewType(int position) {
        Object o = dateGroups.get(position);
        if (o instanceof String) {
            return TYPE_GROUP;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // No divider on a month header or on the item right above one
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_GROUP) {
            return true;
        }
        // The bound check keeps the last position from looking past the end; the last row keeps
        // its divider.
        if (position + 1 < getCount()) {
            int nextItemViewType = getItemViewType(position + 1);
            if (nextItemViewType == TYPE_GROUP) {
                return true;
            }

        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_GROUP) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_exchange_listgroup, parent, false);
            viewHolder = new GroupViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_exchange_listitem, parent, false);
            viewHolder = new ItemViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            BillBean res;
            String name;
            // The cast is safe only because ItemViewHolder is created solely for non-header
            // positions.
            res = (BillBean) dateGroups.get(position);
            name = res.getStats();
            // Type 5 shows only the stats text. Type 3 appends the bank and the last four card
            // digits when both are present, and any other type appends the user name.
            if (res.getType() != 5) {
                if (res.getType() == 3) {
                    if (res.getBank() != null && res.getBankCard() != null) {
                        // substring(length - 4) needs a card string of at least four characters;
                        // for "6222001234" it yields "1234".
                        name = name + " - " + context.getString(R.string.bank_info_x, res.getBank(), res.getBankCard().substring(res.getBankCard().length() - 4));
                    }
                } else {
                    name = name + " - " + res.getUserName();
                }
            }

            String house;
            // For type 3 the stats text fills the house line; other types show "[area] name".
            if (res.getType() == 3) {
                house = res.getStats();
            } else {
                house = "[" + res.getHouseArea() + "] " + res.getHouseName();
            }

            final BillBean dataBean = res;
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // "M.d" formats without leading zeros, so the fifth day of March shows as "3.5".
            viewHolder.mDateTextView.setText(DateFormat.format("M.d", res.getDate()));
            viewHolder.mHouseTextView.setText(house);
            viewHolder.mNameTextView.setText(name);
            // The bill type is used as the drawable level, so the icon's level-list picks the
            // image per type.
            viewHolder.mIconImageView.setImageLevel(res.getType());
            // Type 3 is shown as a debit; for example, money 50 becomes "-50" for type 3 and "+50"
            // otherwise.
            viewHolder.mMoneyTextView.setText((res.getType() == 3 ? "-" : "+") + res.getMoney());

            // Type 2 amounts are drawn in the dark grey; all other types use orange.
            if (res.getType() == 2) {
                viewHolder.mMoneyTextView.setTextColor(blackColor);
            } else {
                viewHolder.mMoneyTextView.setTextColor(orangeColor);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBean.getType() == 3) {
                        WithdrawDetailActivity.startActivity(v.getContext(), dataBean.getId());
                    } else {
                        WalletDetailActivity.startActivity(v.getContext(), dataBean.getType(), dataBean.getId());
                    }
                }
            });
        } else {
            ((TextView) holder.itemView).setText((String) dateGroups.get(position));
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iconImageView)
        ImageView mIconImageView;
        @InjectView(R.id.name_textView)
        TextView mNameTextView;
        @InjectView(R.id.house_textView)
        TextView mHouseTextView;
        @InjectView(R.id.date_textView)
        TextView mDateTextView;
        @InjectView(R.id.money_textView)
        TextView mMoneyTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    private static class GroupViewHolder extends RecyclerView.ViewHolder {

        public GroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getCount() {
        // Counts header rows as well as bills.
        return dateGroups.size();
    }

    @Override
    public void setData(List data) {
        // Clearing happens before the empty check, so null or empty data leaves the list empty.
        dateGroups.clear();
        if (data == null || data.isEmpty()) {
            return;
        }

        // Resetting the key guarantees the first bill of the new data gets a header.
        lastMonth = -1;
        addData(data);
    }

    @Override
    public void addData(List data) {

        Calendar cal = Calendar.getInstance();
        BillBean res;

        for (int i = 0; i < data.size(); i++) {
            res = (BillBean) data.get(i);
            long d = res.getDate();
            cal.setTimeInMillis(d);
            int month = getMonth(cal);

            // Bills with month keys K, K, K-1 produce: header K, bill, bill, header K-1, bill.
            // Bills are not sorted here, so the incoming order decides the grouping.
            if (month != lastMonth) {
                dateGroups.add(monthToString(month));
                lastMonth = month;
            }

            dateGroups.add(res);
        }
    }

    /**
     * Picks a header label from a month key.
     */
    private String monthToString(int month) {
        if (month == thisMonth) {
            return context.getString(R.string.this_month);
        } else if (month >= thisYear * 100 && (month <= thisYear * 100 + 12)) {
            return context.getString(R.string.x_month, month - thisYear * 100);
        } else {
            return String.valueOf(month);
        }
    }

    /**
     * Calendar.MONTH counts from 0, hence +1. The year*100 packing keeps keys ordered and unique,
     * e.g. March becomes year*100+3.
     */
    private static int getMonth(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        return year * 100 + month;
    }
}
