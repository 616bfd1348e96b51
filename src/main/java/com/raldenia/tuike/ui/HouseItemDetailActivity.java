/*
 * Shows one house's details. It first paints the name, cover and expiry passed in the launching
 * intent, then fetches the full detail over HTTP and fills the screen from it. On success, render
 * stores the bean in houseDetailBean, inflates the detail section from the ViewStub and binds it
 * through ViewHolder; on error, a retry layout calls fetchDetail again. The cover, location and
 * report-button handlers and the favorite menu all read houseDetailBean and do nothing until it is
 * set. Favorite state lives in favorited and favoriteMenuItem, which onCreateOptionsMenu and
 * render may reach in either order.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.AnimatorUtils;
import com.raldenia.common.utils.SysUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.HouseDetailShapeGalleryAdapter;
import com.raldenia.tuike.api.FavHouseApi;
import com.raldenia.tuike.api.HouseDetailApi;
import com.raldenia.tuike.bean.HouseBean;
import com.raldenia.tuike.bean.HouseDetailBean;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HouseItemDetailActivity extends RaldeniaActivity {

    /**
     * Launches the screen with only the id, so the name and expiry start empty until the detail
     * arrives.
     */
    public static void startActivity(Context context, int id) {
        startActivity(context, id, null);
    }

    /**
     * The extra keys written here are the ones init reads back. A house bean only adds display
     * text to show before the request returns; the id alone drives the fetch.
     */
    public static void startActivity(Context context, int id, HouseBean houseBean) {
        Intent intent = new Intent(context, HouseItemDetailActivity.class);
        intent.putExtra("id", id);
        if (houseBean != null) {
            intent.putExtra("houseName", houseBean.getTitle());
            intent.putExtra("cover", houseBean.getImgUrl());
            intent.putExtra("expireDate", houseBean.getEndTime());
        }
        context.startActivity(intent);
    }

    @InjectView(R.id.cover_image_view)
    ImageView mCoverImageView;
    @InjectView(R.id.house_name_text_view)
    TextView mHouseNameTextView;
    @InjectView(R.id.price_text_view)
    TextView mPriceTextView;
    @InjectView(R.id.expire_date_text_view)
    TextView mExpireDateTextView;
    @InjectView(R.id.location_text_view)
    TextView mLocationTextView;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.viewStub)
    ViewStub mViewStub;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.tuike_now_button)
    TextView mTuikeNowButton;
    @InjectView(R.id.error_textView)
    TextView mErrorTextView;
    @InjectView(R.id.tryAgainButton)
    TextView mTryAgainButton;
    @InjectView(R.id.errorLayout)
    LinearLayout mErrorLayout;
    @InjectView(R.id.gallery_label)
    TextView mGalleryLabel;

    /**
     * House id from the intent, or 0 when the extra is missing; every fetch and the favorite
     * request reuse it.
     */
    private int mId;
    /**
     * Null until the first successful response; click handlers and the options menu check it
     * before acting.
     */
    private HouseDetailBean houseDetailBean;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        // The favorite state can only be drawn once this item exists, so a detail that arrived
        // before the menu is applied here.
        favoriteMenuItem = menu.findItem(R.id.action_favorite);
        if (houseDetailBean != null) {
            setFavoriteMenuChecked(houseDetailBean.isCollect());
        }
        return true;
    }

    /**
     * Only the favorite action is handled here; anything else, including the home-up arrow, goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_favorite:
                onFavoriteClick();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Order matters. The layout must be set before ButterKnife.inject can find the views, and the
     * toolbar must be installed before getSupportActionBar returns it, since init also uses the
     * action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_item_detail_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        init();
    }

    private void init() {
        // The report button and gallery label stay hidden until render has a detail to back them.
        mTuikeNowButton.setVisibility(View.GONE);
        mGalleryLabel.setVisibility(View.GONE);
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);

        String houseName = intent.getStringExtra("houseName");
        String cover = intent.getStringExtra("cover");
        String expireDate = intent.getStringExtra("expireDate");
        getSupportActionBar().setTitle(R.string.house_detail);
        mHouseNameTextView.setText(houseName);
        // The format string is applied only to a non-empty date, so a missing extra leaves the
        // layout's own text instead of a formatted empty value.
        if (!TextUtils.isEmpty(expireDate)) {
            mExpireDateTextView.setText(getString(R.string.x_expire_date, expireDate));
        }
        setCover(cover);

        // A retry goes through the same fetchDetail, which resets the progress and error views
        // before each request.
        mTryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDetail();
            }
        });
        fetchDetail();
    }

    /**
     * Each call builds a fresh request with the house id and the screen width. Showing the
     * progress bar and hiding the error layout first means a retry starts from the loading state.
     */
    private void fetchDetail() {
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        HouseDetailApi api = new HouseDetailApi();
        api.setHouseId(mId);
        api.setScreenWidth(SysUtils.getScreenWidth(this));
        HttpClient.newInstance(this).
                request(api, new BeanRequest.SuccessListener<HouseDetailBean>() {
                    @Override
                    public void onResponse(HouseDetailBean detailBean) {
                        // The response can arrive after the screen has gone away; a null
                        // mTuikeNowButton shows the injected fields are no longer set, so render
                        // is skipped rather than touching missing views.
                        if (!isDetached() && mTuikeNowButton != null)
                            render(detailBean);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the progress bar is swapped for the error layout showing the
                        // error's message; houseDetailBean is left unchanged.
                        mProgressBar.setVisibility(View.GONE);
                        mErrorTextView.setText(error.getMessage());
                        mErrorLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void setCover(String cover) {
        ImageHelper.load(this, cover, mCoverImageView);
    }

    /**
     * Stores the bean for the click handlers and the menu, then overwrites the intent's
     * placeholder name, cover and expiry with the server's values.
     */
    private void render(HouseDetailBean detailBean) {
        houseDetailBean = detailBean;
        mTuikeNowButton.setVisibility(View.VISIBLE);
        // The gallery label shows only for a non-empty gallery, matching onCoverClick, which
        // ignores taps when the gallery is null or empty.
        if (detailBean.getGallery() != null && detailBean.getGallery().size() > 0) {
            mGalleryLabel.setVisibility(View.VISIBLE);
        }

        setCover(detailBean.getImgUrl());
        mHouseNameTextView.setText(detailBean.getTitle());
        mLocationTextView.setText(detailBean.getAddress());
        mPriceTextView.setText(detailBean.getAveragePrice());

        String expireDate = detailBean.getEndTime();
        if (!TextUtils.isEmpty(expireDate)) {
            mExpireDateTextView.setText(getString(R.string.x_expire_date, expireDate));
        }

        mProgressBar.setVisibility(View.GONE);
        // A ViewStub can be inflated only once because it replaces itself in its parent, so render
        // must not reach this line twice for the same activity; retries come only from the error
        // layout, before any success.
        mViewStub.setLayoutResource(R.layout.house_item_detail_layout);
        View layoutView = mViewStub.inflate();
        ViewHolder holder = new ViewHolder(layoutView);
        holder.mCommissionTextView.setText(getString(R.string.commission_x, detailBean.getRule().rebate));
        holder.mPreferentialTextView.setText(getString(R.string.preferential_x, detailBean.getRule().discounts));
        // With no house types, the label, divider, pager and indicator are hidden along with
        // mParamSp. Otherwise the pager gets its adapter before the indicator is bound to it.
        if (detailBean.getHousetype() == null || detailBean.getHousetype().size() == 0) {
            holder.mHouseShapeViewPager.setVisibility(View.GONE);
            holder.mHouseShapeIndicator.setVisibility(View.GONE);
            holder.mHouseShapeLabel.setVisibility(View.GONE);
            holder.mHouseShapeSp.setVisibility(View.GONE);
            holder.mParamSp.setVisibility(View.GONE);
        } else {
            HouseDetailShapeGalleryAdapter adapter = new HouseDetailShapeGalleryAdapter(detailBean.getHousetype());
            holder.mHouseShapeViewPager.setAdapter(adapter);
            holder.mHouseShapeIndicator.setViewPager(holder.mHouseShapeViewPager);
        }
        // The fold listener records mParamMoreLayout's height now, right after inflation, and
        // passes that value to the slide-in animation on every expand.
        holder.mParamFoldHandlerView.setOnClickListener(new FoldHandlerClickListener(holder.mParamMoreLayout));
        HouseDetailBean.Detail detail = detailBean.getDetail();
        // Each parameter row is a formatted string resource parsed with Html.fromHtml, so markup
        // in the resource or in the value shows as styling rather than as tags.
        holder.mPropertyTypeTextView.setText(Html.
                fromHtml(getString(R.string.property_type, detail.propertyType)));

        holder.mAreaTextView.setText(Html.fromHtml(getString(R.string.acreage, detail.acreage)));
        // String formatting renders a null argument as the text null, so an empty or null open
        // time is replaced by an empty string before formatting.
        holder.mOpenTimeTextView.setText(Html.
                fromHtml(getString(R.string.open_time, TextUtils.isEmpty(detail.openTime) ? "" : detail.openTime)));
        holder.mCompanyTextView.setText(Html.
                fromHtml(getString(R.string.company, detail.company)));
        holder.mPropertyComTextView.setText(Html.
                fromHtml(getString(R.string.property_company, detail.propertyCom)));
        holder.mFitTextView.setText(Html.
                fromHtml(getString(R.string.fit, detail.fit)));
        holder.mTotalTextView.setText(Html.
                fromHtml(getString(R.string.total_users, detail.total)));
        holder.mCarnumTextView.setText(Html.
                fromHtml(getString(R.string.car_number, detail.carnum)));
        holder.mAreasizeTextView.setText(Html.
                fromHtml(getString(R.string.area_per, detail.areasize)));
        holder.mGreensizeTextView.setText(Html.
                fromHtml(getString(R.string.green_area_per, detail.greensize)));
        holder.mPropertyPriceTextView.setText(Html.
                fromHtml(getString(R.string.property_price, detail.propertyPrice)));

        holder.mFocusFoldHandlerView.setOnClickListener(new FoldHandlerClickListener(holder.mFocusMoreLayout));
        // Odds and goal values go in as plain text, unlike the HTML-parsed parameter rows.
        HouseDetailBean.Odds odds = detailBean.getOdds();
        holder.mPriceOddsTextView.setText(odds.priceOdds);
        holder.mLifeOddsTextView.setText(odds.lifeOdds);
        holder.mSchoolOddsTextView.setText(odds.schoolOdds);
        holder.mAreaOddsTextView.setText(odds.areaOdds);
        holder.mProjectOddsTextView.setText(odds.projectOdds);

        holder.mUsersFoldHandlerView.setOnClickListener(new FoldHandlerClickListener(holder.mUsersMoreLayout));
        HouseDetailBean.Goal goal = detailBean.getGoal();
        holder.mAgeTextView.setText(goal.age);
        holder.mUseTextView.setText(goal.use);
        holder.mBudgetTextView.setText(goal.budget);
        holder.mHomegoalTextView.setText(goal.homegoal);
        holder.mWorkareaTextView.setText(goal.workarea);
        holder.mLifeareaTextView.setText(goal.lifearea);

        // Skill and stand each hide their whole block (label, divider and text) when the string is
        // null or empty, so no empty heading is left on screen.
        if (TextUtils.isEmpty(detailBean.getSkill())) {
            holder.mSkillLabel.setVisibility(View.GONE);
            holder.mSkillSp.setVisibility(View.GONE);
            holder.mSaleSkillTextView.setVisibility(View.GONE);
        } else {
            holder.mSaleSkillTextView.setText(detailBean.getSkill());
        }
        if (TextUtils.isEmpty(detailBean.getStand())) {
            holder.mSupportSp.setVisibility(View.GONE);
            holder.mSupportLabel.setVisibility(View.GONE);
            holder.mSupportTextView.setVisibility(View.GONE);
        } else {
            holder.mSupportTextView.setText(detailBean.getStand());
        }
        // The service phone travels in the view's tag, and callSupport reads it back on tap.
        holder.mCallView.setTag(detailBean.getService());
        holder.mCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSupport(v);
            }
        });

        // If the options menu does not exist yet, onCreateOptionsMenu applies the state.
        setFavoriteMenuChecked(detailBean.isCollect());
    }

    /**
     * Casts the tag back to String; a null or empty tag means there is no service number, and the
     * tap does nothing.
     */
    private void callSupport(View v) {
        String phone = (String) v.getTag();
        if (!TextUtils.isEmpty(phone)) {
            UIHelper.callPhone(this, phone);
        }
    }

    /**
     * Holds the views of the inflated detail section. Its constructor injects them from the view
     * passed in, so it must be built from the stub's inflate result, not from the activity.
     */
    static class ViewHolder {
        @InjectView(R.id.commission_text_view)
        TextView mCommissionTextView;
        @InjectView(R.id.sp2)
        View mSp2;
        @InjectView(R.id.preferential_text_view)
        TextView mPreferentialTextView;
        @InjectView(R.id.house_shape_label)
        TextView mHouseShapeLabel;
        @InjectView(R.id.house_shape_sp)
        View mHouseShapeSp;
        @InjectView(R.id.house_shape_viewPager)
        ViewPager mHouseShapeViewPager;
        @InjectView(R.id.house_shape_indicator)
        CirclePageIndicator mHouseShapeIndicator;
        @InjectView(R.id.param_sp)
        View mParamSp;
        @InjectView(R.id.param_fold_handler_view)
        TextView mParamFoldHandlerView;
        @InjectView(R.id.property_type_textView)
        TextView mPropertyTypeTextView;
        @InjectView(R.id.area_textView)
        TextView mAreaTextView;
        @InjectView(R.id.open_time_textView)
        TextView mOpenTimeTextView;
        @InjectView(R.id.company_textView)
        TextView mCompanyTextView;
        @InjectView(R.id.propertyCom_textView)
        TextView mPropertyComTextView;
        @InjectView(R.id.fit_textView)
        TextView mFitTextView;
        @InjectView(R.id.total_textView)
        TextView mTotalTextView;
        @InjectView(R.id.carnum_textView)
        TextView mCarnumTextView;
        @InjectView(R.id.areasize_textView)
        TextView mAreasizeTextView;
        @InjectView(R.id.greensize_textView)
        TextView mGreensizeTextView;
        @InjectView(R.id.propertyPrice_textView)
        TextView mPropertyPriceTextView;
        @InjectView(R.id.param_more_layout)
        ViewGroup mParamMoreLayout;
        @InjectView(R.id.focus_fold_handler_view)
        TextView mFocusFoldHandlerView;
        @InjectView(R.id.priceOdds_textView)
        TextView mPriceOddsTextView;
        @InjectView(R.id.lifeOdds_textView)
        TextView mLifeOddsTextView;
        @InjectView(R.id.schoolOdds_textView)
        TextView mSchoolOddsTextView;
        @InjectView(R.id.areaOdds_textView)
        TextView mAreaOddsTextView;
        @InjectView(R.id.projectOdds_textView)
        TextView mProjectOddsTextView;
        @InjectView(R.id.focus_more_layout)
        ViewGroup mFocusMoreLayout;
        @InjectView(R.id.users_fold_handler_view)
        TextView mUsersFoldHandlerView;
        @InjectView(R.id.age_textView)
        TextView mAgeTextView;
        @InjectView(R.id.use_textView)
        TextView mUseTextView;
        @InjectView(R.id.budget_textView)
        TextView mBudgetTextView;
        @InjectView(R.id.homegoal_textView)
        TextView mHomegoalTextView;
        @InjectView(R.id.workarea_textView)
        TextView mWorkareaTextView;
        @InjectView(R.id.lifearea_textView)
        TextView mLifeareaTextView;
        @InjectView(R.id.users_more_layout)
        ViewGroup mUsersMoreLayout;
        @InjectView(R.id.skill_sp)
        View mSkillSp;
        @InjectView(R.id.skill_label)
        TextView mSkillLabel;
        @InjectView(R.id.sale_skill_textView)
        TextView mSaleSkillTextView;
        @InjectView(R.id.support_sp)
        View mSupportSp;
        @InjectView(R.id.support_label)
        TextView mSupportLabel;
        @InjectView(R.id.support_textView)
        TextView mSupportTextView;
        @InjectView(R.id.call_View)
        RelativeLayout mCallView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Toggles a collapsible section between GONE and shown, and swaps the handler's right-hand
     * icon to match. Only the GONE state expands; VISIBLE and INVISIBLE both collapse.
     */
    private static class FoldHandlerClickListener implements View.OnClickListener {
        private final ViewGroup moreLayout;
        /**
         * Height taken when the listener is built and used as the target height of every expand
         * animation; it is never updated afterwards.
         */
        private int mPreviousViewHeight;

        public FoldHandlerClickListener(ViewGroup moreLayout) {
            this.moreLayout = moreLayout;
            mPreviousViewHeight = moreLayout.getHeight();
        }

        @Override
        public void onClick(View v) {
            // The clicked view must be a TextView, since its compound drawables carry the fold
            // icon; the array order is left, top, right, bottom.
            TextView tv = (TextView) v;
            Drawable[] d = tv.getCompoundDrawables();
            int visibility = moreLayout.getVisibility();
            Drawable right;
            if (visibility == View.GONE) {
                AnimatorUtils.getInstance().slideAndFadeIn(moreLayout, mPreviousViewHeight);
                right = tv.getContext().getResources().getDrawable(R.drawable.unfold_status);
            } else {
                moreLayout.setVisibility(View.GONE);
                right = tv.getContext().getResources().getDrawable(R.drawable.fold_status);
            }
            // Only the right drawable is replaced, so left, top and bottom icons set in the layout
            // survive each toggle.
            tv.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], right, d[3]);
        }
    }

    /**
     * Ignored until a detail has loaded; the rule's rebate is copied onto the bean before the bean
     * is handed to ReportActivity.
     */
    @OnClick(R.id.tuike_now_button)
    protected void onTuikeButtonClick(View v) {
        if (houseDetailBean != null) {
            houseDetailBean.setRebate(houseDetailBean.getRule().rebate);
            ReportActivity.startActivity(this, houseDetailBean);
        }
    }

    /**
     * Needs a loaded detail with at least one gallery entry.
     */
    @OnClick(R.id.cover_image_view)
    protected void onCoverClick(View v) {
        if (houseDetailBean == null || houseDetailBean.getGallery() == null
                || houseDetailBean.getGallery().size() < 1)
            return;
        // Builds two parallel arrays so that index i holds the image and caption of entry i; with
        // three entries, both arrays have length 3.
        List<HouseDetailBean.Gallery> galleryList = houseDetailBean.getGallery();
        int s = galleryList.size();
        String[] images = new String[s];
        String[] desc = new String[s];
        for (int i = 0; i < s; i++) {
            HouseDetailBean.Gallery item = galleryList.get(i);
            images[i] = item.img;
            desc[i] = item.text;
        }
        PhotoGalleryActivity.startActivity(this, getString(R.string.gallery), null, images, desc);
    }

    @OnClick(R.id.location_text_view)
    protected void onLocationClick(View v) {
        // Without a loaded detail or a location, the tap is ignored.
        if (houseDetailBean == null || houseDetailBean.getLocation() == null)
            return;
        String title = houseDetailBean.getTitle();
        HouseDetailBean.Location location = houseDetailBean.getLocation();
        // A latitude and longitude both equal to 0 count as no location, so the map is not opened;
        // a point with only one of them at 0 still opens it.
        if (location.latitude == 0 && location.longitude == 0)
            return;
        // MapActivity takes longitude before latitude.
        MapActivity.startActivity(this, title, location.longitude, location.latitude);
    }

    /**
     * Set in onCreateOptionsMenu; while it is null, setFavoriteMenuChecked changes nothing.
     */
    private MenuItem favoriteMenuItem;

    /**
     * Sends a one-id list with delete set to the current favorited flag, so a favorited house is
     * removed and any other house is added. Only a success response flips the icon and the flag,
     * and the server's message is shown as a toast.
     */
    protected void onFavoriteClick() {
        FavHouseApi api = new FavHouseApi();
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(mId);
        api.setHouseId(ids);
        api.setDelete(favorited);
        HttpClient.newInstance(this).
                loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        UIHelper.ToastMessage(HouseItemDetailActivity.this, response.getMessage());
                        setFavoriteMenuChecked(!favorited);
                    }
                });
    }

    /**
     * Tracks the state last drawn on the menu icon. It stays false until setFavoriteMenuChecked
     * runs with a non-null menu item, and onFavoriteClick uses it to choose between add and
     * delete.
     */
    private boolean favorited;

    /**
     * The icon and the flag change together, so favorited never disagrees with the drawn icon.
     */
    private void setFavoriteMenuChecked(boolean checked) {
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setIcon(checked ? R.drawable.favorite_checked : R.drawable.favorite_normal);
            this.favorited = checked;
        }
    }
}
