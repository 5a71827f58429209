/* Stand-in for MagicIndicator (not served by any registry): the title the app uses; this stand-in
 * switches straight between the normal and selected colours (no fade). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
