package com.raldenia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Swaps to CENTER scaling while loading or failed, so placeholder drawables are not stretched, and
 * restores the caller's scale type afterwards.
 */
public class NetworkImageView extends CheckableImageView {


    private ImageView.ScaleType srcScaleType;

    private StatusEnum status = StatusEnum.NONE;

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a scale type attribute the super constructor never calls setScaleType.
        srcScaleType = getScaleType();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        // status is still null while the super constructor runs
        if (status == StatusEnum.NONE || status == null) {
            srcScaleType = scaleType;
        }

    }

    public void setStatus(StatusEnum status) {

        this.status = status;

        // Any non-NONE status forces CENTER. NONE restores the saved scale type.
        if (status != StatusEnum.NONE) {
            setScaleType(ImageView.ScaleType.CENTER);
        } else {
            setScaleType(srcScaleType);
        }

    }

    /**
     * 展示状态类型
     */
    public enum StatusEnum {
        /**
         * 正常展示
         */
        NONE,
        /**
         * 加载动画
         */
        LOADING,
        /**
         * 加载失败
         */
        FAILED;
    }
}
