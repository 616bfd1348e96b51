/*
 * Shows image URLs full screen in a ViewPager, one PhotoView per page, with a "current / total"
 * counter and an optional caption for each page. startActivity packs the title, the starting
 * image, the image array and the caption array into extras that onCreate reads back. onCreate
 * picks the starting page and fills the counter and caption itself, and onPageSelected repeats
 * that on each later page change, both reading the shared texts field. Tapping an image finishes
 * the activity.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;

import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览
 */
public class PhotoGalleryActivity extends RaldeniaActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;

    @InjectView(R.id.viewPager)
    ViewPager mViewPager;

    @InjectView(R.id.count_textView)
    TextView mCountTextView;

    @InjectView(R.id.desc_textView)
    TextView mDescTextView;

    /**
     * 页面说明
     */
    private String[] texts;

    /**
     * Captions match images by index; texts may be null or shorter than images.
     */
    public static void startActivity(Context context, String title, String defaultImage, String[] images, String[] texts) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("defaultImage", defaultImage);
        intent.putExtra("images", images);
        intent.putExtra("texts", texts);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gallery_activity);

        ButterKnife.inject(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String defaultImage = intent.getStringExtra("defaultImage");
        String[] images = intent.getStringArrayExtra("images");
        texts = intent.getStringArrayExtra("texts");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        getSupportActionBar().setTitle(title);
        mDescTextView.setText("");


        mViewPager.setOnPageChangeListener(this);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        // Images are set before the adapter is attached, since the adapter sends no data-change
        // notice.
        adapter.setImages(images);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.setAdapter(adapter);

        int index = 0;
        //移动到指定位
        if (!TextUtils.isEmpty(defaultImage)) {
            // Example: with images {a, b, c} and defaultImage b, index becomes 1. An image not in
            // the array gives -1, which falls back to the first page.
            index = Arrays.asList(images).indexOf(defaultImage);
            if (index < 0) {
                index = 0;
            }
        }
        mViewPager.setCurrentItem(index);

        // Example: index 1 of three images shows "2 / 3".
        mCountTextView.setText((index + 1) + " / " + mViewPager.getAdapter().getCount());

        //设置说明
        if (texts != null && index < texts.length) {
            mDescTextView.setText(texts[index]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCountTextView.setText((position + 1) + " / " + mViewPager.getAdapter().getCount());
        // Cleared first so a page without a caption does not keep the previous page's text.
        mDescTextView.setText("");

        //设置说明
        if (texts != null && position < texts.length) {
            mDescTextView.setText(texts[position]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Static, so it holds no activity reference; the close action comes in through
     * setOnClickListener.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        private String[] images;
        private View.OnClickListener onClickListener;

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public void setImages(String[] images) {
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imgUrl = images[position];
            final PhotoView photoView = new PhotoView(container.getContext());
            // Zoom stays off until Picasso reports a successful load, so a failed load leaves the
            // page unzoomable.
            photoView.setMinimumScale(1);
            photoView.setZoomable(false);
            photoView.setOnClickListener(onClickListener);
            ImageHelper.load(container.getContext(), imgUrl, photoView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    photoView.setZoomable(true);
                }

                @Override
                public void onError() {

                }
            });
            // Added full size at child index 0, and the view itself is returned as the page key.
            container.addView(photoView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null image array means no pages, so instantiateItem never reads a null array.
            return images == null ? 0 : images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }
}
