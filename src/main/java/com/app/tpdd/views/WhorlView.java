/*
 * Draws a spinner of concentric arcs, one ring per configured color. Each ring's start angle comes
 * from the time since start() and that ring's own speed. start() records the start time and
 * invalidates, and onDraw keeps scheduling a redraw about every 16 ms while running. stop() clears
 * the flag, so the next draw shows every arc at angle 0 and schedules no more frames. Attributes
 * read in the constructor override the defaults before the paint is set up.
 */
package com.app.tpdd.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.tpdd.R;

/**
 * 加载动画：几层同心圆弧以不同速度旋转。start() 开始转动，stop() 停止。
 * 属性(whorlview_style)：circle_colors 颜色串(用 _ 分隔，如 "#F44336_#4CAF50_#5677FC")，
 * circle_speed 基础转速(度/秒)，parallax 各层速度差(fast/medium/slow)，strokeWidth 线宽(px)，
 * sweepAngle 圆弧角度。
 */
public class WhorlView extends View {
    private static final int PARALLAX_FAST = 0;
    private static final int PARALLAX_MEDIUM = 1;
    private static final int PARALLAX_SLOW = 2;

    private int[] colors = {Color.parseColor("#F44336"), Color.parseColor("#4CAF50"), Color.parseColor("#5677FC")};
    private int speed = 270;
    private int parallax = PARALLAX_MEDIUM;
    private float strokeWidth = 5f;
    private float sweepAngle = 90f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running;
    private long startTime;

    public WhorlView(Context context) {
        this(context, null);
    }

    public WhorlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhorlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.whorlview_style, defStyleAttr, 0);
            String colorText = a.getString(R.styleable.whorlview_style_whorlview_circle_colors);
            // A missing or empty color string keeps the three defaults, and the number of tokens
            // sets the number of rings; a token Color.parseColor cannot read throws and fails
            // construction.
            if (colorText != null && colorText.length() > 0) {
                String[] parts = colorText.split("_");
                colors = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    colors[i] = Color.parseColor(parts[i].trim());
                }
            }
            speed = a.getInt(R.styleable.whorlview_style_whorlview_circle_speed, speed);
            parallax = a.getInt(R.styleable.whorlview_style_whorlview_parallax, parallax);
            strokeWidth = a.getFloat(R.styleable.whorlview_style_whorlview_strokeWidth, strokeWidth);
            sweepAngle = a.getFloat(R.styleable.whorlview_style_whorlview_sweepAngle, sweepAngle);
            a.recycle();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void start() {
        running = true;
        // The start time is reset on each call, so a restart begins again from angle 0.
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public boolean isCircling() {
        return running;
    }

    /**
     * Maps the parallax attribute to the extra speed each inner ring gains per layer; any value
     * other than fast or slow falls back to the medium factor 0.25.
     */
    private float parallaxFactor() {
        switch (parallax) {
            case PARALLAX_FAST:
                return 0.5f;
            case PARALLAX_SLOW:
                return 0.1f;
            default:
                return 0.25f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Seconds since start(); this is 0 when stopped, which draws a still frame.
        float elapsed = running ? (System.currentTimeMillis() - startTime) / 1000f : 0f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The outer ring sits one stroke width inside the smaller half-side so its stroke is not
        // clipped, and each inner ring is two stroke widths smaller; for a 100×100 view with
        // stroke 5 the radii are 45, 35 and 25, and rings stop once the radius is no longer
        // positive, even if colors remain.
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        float gap = strokeWidth * 2f;
        for (int i = 0; i < colors.length && radius > 0; i++) {
            // 内层比外层转得快，形成漩涡效果
            float layerSpeed = speed * (1f + i * parallaxFactor());
            // After 2 s, ring 1 is at 675 % 360 = 315 degrees.
            float angle = (elapsed * layerSpeed) % 360f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(colors[i]);
            canvas.drawArc(oval, angle, sweepAngle, false, paint);
            radius -= gap;
        }
        if (running) {
            // Gives about 60 frames per second while running; the loop ends on the first draw
            // after stop().
            postInvalidateDelayed(16);
        }
    }
}
