/*
 * Binds GpsViewHolder's mChangeCityLocal to the required change_city_local view in the source and
 * fails if it is absent; reset sets the field back to null.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class ChangeCityAdapter$GpsViewHolder$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final ChangeCityAdapter.GpsViewHolder target, Object source) {
        View view;
        // The cast assumes the view with this ID is a TextView.
        view = finder.findRequiredView(source, R.id.change_city_local, "field 'mChangeCityLocal'");
        target.mChangeCityLocal = (TextView) view;
    }

    public static void reset(ChangeCityAdapter.GpsViewHolder target) {
        target.mChangeCityLocal = null;
    }
}
