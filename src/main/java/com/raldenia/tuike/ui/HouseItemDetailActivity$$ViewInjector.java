/*
 * Binds the detail screen's views from the activity layout onto fields of HouseItemDetailActivity,
 * wires three click handlers, and later clears those fields. ButterKnife.inject(this) in the
 * activity's onCreate reaches inject, which resolves each id against source through the finder and
 * casts the view to the field's type. reset nulls the same thirteen fields so the activity stops
 * holding the view tree. Both methods must stay in step with the activity's @InjectView and
 * @OnClick declarations.
 */
package com.raldenia.tuike.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;

public class HouseItemDetailActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted description when an id is not in the view tree, so
     * every view listed here must exist in house_item_detail_activity. A view whose class differs
     * from the cast fails with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.HouseItemDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cover_image_view, "field 'mCoverImageView' and method 'onCoverClick'");
        target.mCoverImageView = (ImageView) view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap opens the gallery only once. The listener captures target, which is why the
        // parameter is declared final.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onCoverClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.house_name_text_view, "field 'mHouseNameTextView'");
        target.mHouseNameTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.price_text_view, "field 'mPriceTextView'");
        target.mPriceTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.expire_date_text_view, "field 'mExpireDateTextView'");
        target.mExpireDateTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.location_text_view, "field 'mLocationTextView' and method 'onLocationClick'");
        target.mLocationTextView = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onLocationClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) view;
        // mViewStub is only a placeholder here; render later replaces it by inflating
        // house_item_detail_layout, whose views the ViewHolder injector binds.
        view = finder.findRequiredView(source, R.id.viewStub, "field 'mViewStub'");
        target.mViewStub = (ViewStub) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (CenterTitleToolbar) view;
        view = finder.findRequiredView(source, R.id.tuike_now_button, "field 'mTuikeNowButton' and method 'onTuikeButtonClick'");
        target.mTuikeNowButton = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onTuikeButtonClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.error_textView, "field 'mErrorTextView'");
        target.mErrorTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tryAgainButton, "field 'mTryAgainButton'");
        target.mTryAgainButton = (TextView) view;
        view = finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
        target.mErrorLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.gallery_label, "field 'mGalleryLabel'");
        target.mGalleryLabel = (TextView) view;
    }

    /**
     * Nulls the same fields that inject assigned; the click listeners stay attached to the views
     * themselves.
     */
    public static void reset(com.raldenia.tuike.ui.HouseItemDetailActivity target) {
        target.mCoverImageView = null;
        target.mHouseNameTextView = null;
        target.mPriceTextView = null;
        target.mExpireDateTextView = null;
        target.mLocationTextView = null;
        target.mProgressBar = null;
        target.mViewStub = null;
        target.mToolbar = null;
        target.mTuikeNowButton = null;
        target.mErrorTextView = null;
        target.mTryAgainButton = null;
        target.mErrorLayout = null;
        target.mGalleryLabel = null;
    }
}
