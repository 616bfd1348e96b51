/*
 * Shows each bill as one checkable row in a ListView, reusing convertView where possible. Bill ids
 * serve as stable item ids, which lets the ListView report the checked bills by id.
 */
package com.raldenia.tuike.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldenia.tuike.bean.BillBean;

import java.util.List;

/**
 * 可提现的账单，用于多选列表；条目 id 即账单 id，提现时提交选中的 id
 */
public class WithdrawalListAdapter extends BaseAdapter {

    private final List<BillBean> list;

    public WithdrawalListAdapter(List<BillBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BillBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of this platform layout is a CheckedTextView, so the whole row is cast to
        // TextView and holds all the text. For example, house "A", user "B" and money "300" give
        // "A  B  +300".
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        BillBean bill = getItem(position);
        ((TextView) convertView).setText(bill.getHouseName() + "  " + bill.getUserName() + "  +" + bill.getMoney());
        return convertView;
    }
}
