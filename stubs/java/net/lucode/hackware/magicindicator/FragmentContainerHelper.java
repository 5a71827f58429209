/* Stand-in for MagicIndicator (not served by any registry): moves a MagicIndicator's selection
 * when told a page was selected, animating the indicator with the given duration/interpolator. */
package net.lucode.hackware.magicindicator;

import android.view.animation.Interpolator;

public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;
    private Interpolator interpolator;
    private int duration = 150;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void handlePageSelected(int position) {
        magicIndicator.onPageSelected(position, duration, interpolator);
    }
}
