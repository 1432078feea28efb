package com.cyriren.sellerRegistration;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView nested as the child row of another one. It measures itself at its full
 * height, so the outer list shows every second-level row instead of a clipped, scrolling box.
 */
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height lets the list lay out all of its rows.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
