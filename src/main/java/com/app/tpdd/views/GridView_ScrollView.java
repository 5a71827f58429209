/*
 * Makes a GridView report the full height of all its rows, so the scrolling parent it sits in does
 * the scrolling; only the height spec is replaced, and the width spec passes through unchanged.
 */
package com.app.tpdd.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView：高度按全部行计算，不再自己滚动。
 */
public class GridView_ScrollView extends GridView {

    public GridView_ScrollView(Context context) {
        super(context);
    }

    public GridView_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridView_ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode; AT_MOST with that bound lets GridView add up every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
