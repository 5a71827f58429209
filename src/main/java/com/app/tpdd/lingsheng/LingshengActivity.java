/*
 * Shows a single RingXXBannerHomeFragment: the activity inflates its layout, then puts the
 * fragment into the container view and holds no list logic of its own.
 */
package com.app.tpdd.lingsheng;

import android.os.Bundle;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.ringxx.fragment.RingXXBannerHomeFragment;

public class LingshengActivity extends AdBaseActivity {

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingsheng);
        // Uses replace rather than add, so any fragment already in R.id.container is swapped out
        // instead of stacked under the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new RingXXBannerHomeFragment()).commit();

    }

}
