/*
 * Overlay panel of filter buttons: a tap on a button reports its tag and label to a listener and
 * highlights that button alone. A tap on the panel background hides it and reports a close. Button
 * clicks reach filterBtnClick through the injector bound in onFinishInflate. So a listener must be
 * set before any clicks matter.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldenia.tuike.R;

public class CustomerFilterTableView extends FrameLayout {

    /**
     * While null, button taps do nothing at all, not even a highlight change, and a background tap
     * only hides the panel.
     */
    private OnFilterCustomerSearchListener mFilterListener;

    public CustomerFilterTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterCustomerSearchListener(OnFilterCustomerSearchListener listener){
        this.mFilterListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after inflation has finished, because the injector looks up child buttons that
        // exist only from this point.
        ButterKnife.inject(this, this);
        // The panel itself takes clicks outside the buttons, which acts as tap-outside-to-dismiss.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if(mFilterListener != null)
                    mFilterListener.onClose();
            }
        });
        // Marks the "all" filter as selected initially, before the user has made any choice.
        findViewById(R.id.all_btn).setBackgroundResource(R.drawable.fitler_btn_bg_on);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops the direct parent from intercepting touches, so gestures over the overlay are not
        // taken by a scrolling parent.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @OnClick({R.id.all_btn, R.id.pending_btn, R.id.report_ok_btn,
            R.id.report_fail_btn, R.id.ordered_btn, R.id.ordering_btn, R.id.visited_btn, R.id.subscribed_btn, R.id.commission_paying_btn, R.id.commission_payed_btn, R.id.expired_btn})
    public void filterBtnClick(TextView textView){
        if(textView != null && mFilterListener != null) {
            // The button's tag must be a String, or the cast throws, since it becomes the state
            // value passed to the listener.
            String state = (String) textView.getTag();
            String text = textView.getText().toString();
            mFilterListener.onFilterSearch(state, text);
            // Resets every button to the selector background first, so after this call exactly the
            // clicked one shows the on background.
            setAllNotSelect();
            textView.setBackgroundResource(R.drawable.fitler_btn_bg_on);
        }
    }

    private void setAllNotSelect() {
        int[] ids = {R.id.all_btn, R.id.pending_btn, R.id.report_ok_btn,
                R.id.report_fail_btn, R.id.ordered_btn, R.id.ordering_btn, R.id.visited_btn, R.id.subscribed_btn, R.id.commission_paying_btn, R.id.commission_payed_btn, R.id.expired_btn};
        for(final int id : ids){
            findViewById(id).setBackgroundResource(R.drawable.fitler_btn_selector);
        }
    }

    public interface OnFilterCustomerSearchListener{
        void onClose();
        void onFilterSearch(String state, String text);
    }
}
