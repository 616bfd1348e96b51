/*
 * A screen that takes a title, longitude and latitude from the Intent extras set by startActivity.
 * It shows the title in a centered toolbar with an up arrow and prints the two coordinates as
 * text.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;

/**
 * 楼盘位置：楼盘名和经纬度
 */
public class MapActivity extends RaldeniaActivity {

    public static void startActivity(Context context, String title, double longitude, double latitude) {
        Intent intent = new Intent(context, MapActivity.class);
        // These keys must match the reads in onCreate; a missing coordinate reads back as 0.
        intent.putExtra("title", title);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        CenterTitleToolbar toolbar = (CenterTitleToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        ((TextView) findViewById(R.id.location_text_view)).setText(getString(R.string.map_location_x,
                getIntent().getDoubleExtra("longitude", 0), getIntent().getDoubleExtra("latitude", 0)));
    }
}
