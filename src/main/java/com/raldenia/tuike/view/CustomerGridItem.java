package com.raldenia.tuike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of a CustomerGridView cell. The grid clears the selected state of its direct
 * children whenever it lays them out, so the picked state lives on the cell's text instead: the
 * container's own state stays unselected, and setSelected calls on it go on to the text.
 */
public class CustomerGridItem extends FrameLayout {

    public CustomerGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // There is no super call, so this container's own flag never changes; dispatchSetSelected
        // passes the value to every child.
        dispatchSetSelected(selected);
    }
}
