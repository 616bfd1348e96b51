/*
 * Lists SettleInfoBean reports one per row. Binding builds a time line from the filing time and,
 * when there is time left, the remaining time, picks the status label and color by checkstatus,
 * and puts one of two icons beside the phone by filing type. Status colors come from four color
 * resources read into a static array shared by every instance.
 */
package com.raldenia.tuike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.SettleInfoBean;
import com.raldenia.tuike.helper.UIHelper;

public class CustomerReportAdapter extends SwipeRefreshAdapter<SettleInfoBean> {

    /**
     * Four colors in the order review, invalid, look, deal; the index is the item's checkstatus,
     * so statuses 0 to 3 have a color.
     */
    private static int[] statusColor;

    public CustomerReportAdapter(Context ctx) {
        super(ctx);
        if (statusColor == null) {
            statusColor = new int[] {
                    ctx.getResources().getColor(R.color.report_status_review),
                    ctx.getResources().getColor(R.color.report_status_invalid),
                    ctx.getResources().getColor(R.color.report_status_look),
                    ctx.getResources().getColor(R.color.report_status_deal)
            };
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_report_item, viewGroup, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        SettleInfoBean settleInfoBean  = getItem(position);

        String timeLeft;
        int reportStatus = settleInfoBean.getCheckstatus();
        // Status 0 or no time left shows only the filing time through report_time0; otherwise
        // report_time also gets the remaining time formatted by UIHelper.convertTimeLeft, so
        // status 0 with 5000 left still takes the first branch.
        if (reportStatus == 0 || settleInfoBean.getTimeleft() == 0) {
            timeLeft = context.getString(R.string.report_time0, settleInfoBean.getFilingTime());
        } else {
            timeLeft = context.getString(R.string.report_time, settleInfoBean.getFilingTime(),
                    UIHelper.convertTimeLeft(context, settleInfoBean.getTimeleft()));
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // Html.fromHtml renders any markup the chosen string resource carries.
        viewHolder.mReportTimeTv.setText(Html.fromHtml(timeLeft));
        // checkstatus indexes both the report_status text array and statusColor, so status 2 shows
        // the third label in the report_status_look color.
        viewHolder.mReportStatusTv.setText(context.getResources().getTextArray(R.array.report_status)[reportStatus]);
        viewHolder.mReportStatusTv.setTextColor(statusColor[reportStatus]);
        viewHolder.mHouseNameTv.setText(settleInfoBean.getHouseName());
        viewHolder.mPhoneTv.setText(settleInfoBean.getPhone());
        viewHolder.mUserNameTv.setText(settleInfoBean.getUserName());

        // Filing type 1 gives icon_d, any other value icon_l; the icon goes to the right of the
        // phone text and the zeros leave the other sides empty.
        int resId = settleInfoBean.getFilingType() == 1 ? R.drawable.icon_d : R.drawable.icon_l;
        viewHolder.mPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.report_time_tv)
        TextView mReportTimeTv;
        @InjectView(R.id.report_status_tv)
        TextView mReportStatusTv;
        @InjectView(R.id.house_name_tv)
        TextView mHouseNameTv;
        @InjectView(R.id.user_name_tv)
        TextView mUserNameTv;
        @InjectView(R.id.phone_tv)
        TextView mPhoneTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
