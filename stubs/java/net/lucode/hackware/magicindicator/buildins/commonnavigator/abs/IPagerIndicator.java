/* Stand-in for MagicIndicator (not served by any registry): the mark drawn under the selected
 * title; implementations are Views laid over the title row. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.List;

public interface IPagerIndicator {
    /** Moves to titles.get(position), over duration ms (0 = at once). */
    void onPageSelected(List<View> titles, int position, long duration, Interpolator interpolator);
}
