/*
 * Binds ChangeCityAdapter.ViewHolder's mCityName to the required city_name view in the source;
 * reset clears it to null.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class ChangeCityAdapter$ViewHolder$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final ChangeCityAdapter.ViewHolder target, Object source) {
        View view;
        // Injection stops, with the quoted field name in the error, if the layout has no city_name
        // view.
        view = finder.findRequiredView(source, R.id.city_name, "field 'mCityName'");
        target.mCityName = (TextView) view;
    }

    public static void reset(ChangeCityAdapter.ViewHolder target) {
        target.mCityName = null;
    }
}
