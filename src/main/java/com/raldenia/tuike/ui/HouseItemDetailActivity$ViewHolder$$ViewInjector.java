/*
 * Binds the views of the inflated detail section onto a HouseItemDetailActivity.ViewHolder, and
 * clears them again. The ViewHolder constructor calls ButterKnife.inject(this, view) with the view
 * returned by the stub's inflate, so source here is that inflated layout rather than the activity.
 * inject looks up every id through the finder and casts it to the field's type; reset nulls the
 * same forty-three fields in the same order. No click handlers are bound here: render attaches its
 * own listeners to the fold handlers and the call view after injection.
 */
package com.raldenia.tuike.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;
import com.raldenia.tuike.view.CirclePageIndicator;

public class HouseItemDetailActivity$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails when an id is absent, so every section must exist in
     * house_item_detail_layout even when render later hides it. Examples are the house shape pager
     * for a house with no types, or the skill rows when the skill text is empty.
     */
    public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.HouseItemDetailActivity.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commission_text_view, "field 'mCommissionTextView'");
        target.mCommissionTextView = (TextView) view;
        // mSp2 and the other fields ending in Sp are bound as plain View without a cast, so any
        // view type may back them; render only toggles the visibility of those it uses.
        view = finder.findRequiredView(source, R.id.sp2, "field 'mSp2'");
        target.mSp2 = view;
        view = finder.findRequiredView(source, R.id.preferential_text_view, "field 'mPreferentialTextView'");
        target.mPreferentialTextView = (TextView) view;
        // These four shape views, plus mParamSp below, are the ones render sets to GONE together
        // when the house has no house types; otherwise the pager receives an adapter and the
        // indicator is bound to it.
        view = finder.findRequiredView(source, R.id.house_shape_label, "field 'mHouseShapeLabel'");
        target.mHouseShapeLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.house_shape_sp, "field 'mHouseShapeSp'");
        target.mHouseShapeSp = view;
        view = finder.findRequiredView(source, R.id.house_shape_viewPager, "field 'mHouseShapeViewPager'");
        target.mHouseShapeViewPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.house_shape_indicator, "field 'mHouseShapeIndicator'");
        target.mHouseShapeIndicator = (CirclePageIndicator) view;
        view = finder.findRequiredView(source, R.id.param_sp, "field 'mParamSp'");
        target.mParamSp = view;
        // This handler text view toggles mParamMoreLayout through a FoldHandlerClickListener. The
        // rows between them receive formatted strings built from the detail's fields and parsed as
        // HTML.
        view = finder.findRequiredView(source, R.id.param_fold_handler_view, "field 'mParamFoldHandlerView'");
        target.mParamFoldHandlerView = (TextView) view;
        view = finder.findRequiredView(source, R.id.property_type_textView, "field 'mPropertyTypeTextView'");
        target.mPropertyTypeTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.area_textView, "field 'mAreaTextView'");
        target.mAreaTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.open_time_textView, "field 'mOpenTimeTextView'");
        target.mOpenTimeTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.company_textView, "field 'mCompanyTextView'");
        target.mCompanyTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.propertyCom_textView, "field 'mPropertyComTextView'");
        target.mPropertyComTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.fit_textView, "field 'mFitTextView'");
        target.mFitTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.total_textView, "field 'mTotalTextView'");
        target.mTotalTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.carnum_textView, "field 'mCarnumTextView'");
        target.mCarnumTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.areasize_textView, "field 'mAreasizeTextView'");
        target.mAreasizeTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.greensize_textView, "field 'mGreensizeTextView'");
        target.mGreensizeTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.propertyPrice_textView, "field 'mPropertyPriceTextView'");
        target.mPropertyPriceTextView = (TextView) view;
        // Cast to ViewGroup because FoldHandlerClickListener takes a ViewGroup; the same holds for
        // the focus and users layouts below.
        view = finder.findRequiredView(source, R.id.param_more_layout, "field 'mParamMoreLayout'");
        target.mParamMoreLayout = (ViewGroup) view;
        // The focus group follows the same handler-and-layout pattern, with its five rows filled
        // as plain text from the odds part of the detail.
        view = finder.findRequiredView(source, R.id.focus_fold_handler_view, "field 'mFocusFoldHandlerView'");
        target.mFocusFoldHandlerView = (TextView) view;
        view = finder.findRequiredView(source, R.id.priceOdds_textView, "field 'mPriceOddsTextView'");
        target.mPriceOddsTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.lifeOdds_textView, "field 'mLifeOddsTextView'");
        target.mLifeOddsTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.schoolOdds_textView, "field 'mSchoolOddsTextView'");
        target.mSchoolOddsTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.areaOdds_textView, "field 'mAreaOddsTextView'");
        target.mAreaOddsTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.projectOdds_textView, "field 'mProjectOddsTextView'");
        target.mProjectOddsTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.focus_more_layout, "field 'mFocusMoreLayout'");
        target.mFocusMoreLayout = (ViewGroup) view;
        // The users group repeats the pattern, with six rows filled from the goal part of the
        // detail.
        view = finder.findRequiredView(source, R.id.users_fold_handler_view, "field 'mUsersFoldHandlerView'");
        target.mUsersFoldHandlerView = (TextView) view;
        view = finder.findRequiredView(source, R.id.age_textView, "field 'mAgeTextView'");
        target.mAgeTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.use_textView, "field 'mUseTextView'");
        target.mUseTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.budget_textView, "field 'mBudgetTextView'");
        target.mBudgetTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.homegoal_textView, "field 'mHomegoalTextView'");
        target.mHomegoalTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.workarea_textView, "field 'mWorkareaTextView'");
        target.mWorkareaTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.lifearea_textView, "field 'mLifeareaTextView'");
        target.mLifeareaTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.users_more_layout, "field 'mUsersMoreLayout'");
        target.mUsersMoreLayout = (ViewGroup) view;
        // These are the divider, label and text of the skill block. render hides all three
        // together when the skill text is empty, so they must be kept as a set in the layout.
        view = finder.findRequiredView(source, R.id.skill_sp, "field 'mSkillSp'");
        target.mSkillSp = view;
        view = finder.findRequiredView(source, R.id.skill_label, "field 'mSkillLabel'");
        target.mSkillLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.sale_skill_textView, "field 'mSaleSkillTextView'");
        target.mSaleSkillTextView = (TextView) view;
        // The support block is handled the same way, keyed on the detail's stand text.
        view = finder.findRequiredView(source, R.id.support_sp, "field 'mSupportSp'");
        target.mSupportSp = view;
        view = finder.findRequiredView(source, R.id.support_label, "field 'mSupportLabel'");
        target.mSupportLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.support_textView, "field 'mSupportTextView'");
        target.mSupportTextView = (TextView) view;
        // The call view is bound as a RelativeLayout; render stores the service phone in its tag
        // and callSupport reads it back on click.
        view = finder.findRequiredView(source, R.id.call_View, "field 'mCallView'");
        target.mCallView = (RelativeLayout) view;
    }

    /**
     * Nulls each field that inject set, so the holder no longer references the inflated layout; no
     * field may be used after this.
     */
    public static void reset(com.raldenia.tuike.ui.HouseItemDetailActivity.ViewHolder target) {
        target.mCommissionTextView = null;
        target.mSp2 = null;
        target.mPreferentialTextView = null;
        target.mHouseShapeLabel = null;
        target.mHouseShapeSp = null;
        target.mHouseShapeViewPager = null;
        target.mHouseShapeIndicator = null;
        target.mParamSp = null;
        target.mParamFoldHandlerView = null;
        target.mPropertyTypeTextView = null;
        target.mAreaTextView = null;
        target.mOpenTimeTextView = null;
        target.mCompanyTextView = null;
        target.mPropertyComTextView = null;
        target.mFitTextView = null;
        target.mTotalTextView = null;
        target.mCarnumTextView = null;
        target.mAreasizeTextView = null;
        target.mGreensizeTextView = null;
        target.mPropertyPriceTextView = null;
        target.mParamMoreLayout = null;
        target.mFocusFoldHandlerView = null;
        target.mPriceOddsTextView = null;
        target.mLifeOddsTextView = null;
        target.mSchoolOddsTextView = null;
        target.mAreaOddsTextView = null;
        target.mProjectOddsTextView = null;
        target.mFocusMoreLayout = null;
        target.mUsersFoldHandlerView = null;
        target.mAgeTextView = null;
        target.mUseTextView = null;
        target.mBudgetTextView = null;
        target.mHomegoalTextView = null;
        target.mWorkareaTextView = null;
        target.mLifeareaTextView = null;
        target.mUsersMoreLayout = null;
        target.mSkillSp = null;
        target.mSkillLabel = null;
        target.mSaleSkillTextView = null;
        target.mSupportSp = null;
        target.mSupportLabel = null;
        target.mSupportTextView = null;
        target.mCallView = null;
    }
}
