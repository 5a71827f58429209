/* Stand-in for FlycoTabLayout's SlidingTabLayout (not served by any registry): it is the served
 * com.astuetz.PagerSlidingTabStrip (so a layout declaring this class satisfies casts to either),
 * which gives it setViewPager(ViewPager). */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

public class SlidingTabLayout extends PagerSlidingTabStrip {
    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
