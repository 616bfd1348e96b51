/*
 * Binds the five TextView fields of BillListAdapter.ViewHolder to views found by ID in the source,
 * and clears them again in reset.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class BillListAdapter$ViewHolder$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final BillListAdapter.ViewHolder target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks the ID,
        // so either every field is set or injection stops.
        view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
        target.mNameTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
        target.mPhoneTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.house_tv, "field 'mHouseTv'");
        target.mHouseTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
        target.mTimeTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.price_tv, "field 'mPriceTv'");
        target.mPriceTv = (TextView) view;
    }

    public static void reset(BillListAdapter.ViewHolder target) {
        // Nulls every bound field so the holder no longer references its views.
        target.mNameTv = null;
        target.mPhoneTv = null;
        target.mHouseTv = null;
        target.mTimeTv = null;
        target.mPriceTv = null;
    }
}
