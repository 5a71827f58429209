/* Stand-in for MagicIndicator (not served by any registry): a line at the bottom of the title row
 * under the selected title. Modes: MATCH_EDGE = title width, WRAP_CONTENT = text width,
 * EXACTLY = lineWidth. It slides to a new title over the duration it is given. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Unlike the library's line, which tracks scroll offsets and blends the colours it is given, this
 * one paints only the first colour as a plain rectangle and moves only when a page is selected.
 * Both edges go from the old title to the new one: [0,100] to [100,220] at fraction 0.5 gives
 * [50,160]. A new selection cancels any running slide and starts from the last target.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private final float lineHeight;
    private List<View> titles;
    private int from;
    private int to;
    private float fraction = 1f;
    private ValueAnimator animator;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(List<View> titles, int position, long duration, Interpolator interpolator) {
        this.titles = titles;
        if (animator != null) {
            animator.cancel();
        }
        from = to;
        to = position;
        fraction = 1f;
        if (duration > 0 && from != to) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    fraction = (Float) a.getAnimatedValue();
                    invalidate();
                }
            });
            fraction = 0f;
            animator.start();
        }
        invalidate();
    }

    /** {left, right} of the line under title i, in this view's coordinates. */
    private float[] edges(int i) {
        View t = titles.get(i);
        float left = t.getLeft();
        float right = t.getRight();
        float centre = (left + right) / 2;
        if (mode == MODE_EXACTLY) {
            return new float[]{centre - lineWidth / 2, centre + lineWidth / 2};
        }
        if (mode == MODE_WRAP_CONTENT && t instanceof TextView) {
            float w = ((TextView) t).getPaint().measureText(((TextView) t).getText().toString());
            return new float[]{centre - w / 2, centre + w / 2};
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || to >= titles.size() || from >= titles.size()) {
            return;
        }
        float[] a = edges(from);
        float[] b = edges(to);
        float left = a[0] + (b[0] - a[0]) * fraction;
        float right = a[1] + (b[1] - a[1]) * fraction;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
