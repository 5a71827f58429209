/*
 * Gives touch feedback by animating a view to 95% scale on press and back to full size on release
 * or cancel, each over 100 ms.
 */
package com.app.tpdd.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时控件缩小、抬起时恢复的触摸效果；不拦截点击事件。
 */
public class OnTouchAnim implements View.OnTouchListener {
    private static final float SCALE = 0.95f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(SCALE).scaleY(SCALE).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still run.
        return false;
    }
}
