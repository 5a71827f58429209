/*
 * Hosts a three-tab image-search screen: a ViewPager of search fragments under a MagicIndicator
 * tab strip, with a search icon that opens a separate search activity. onCreate reads the "key"
 * extra first, then builds the UI, so every fragment the pager creates receives that key. The tab
 * strip and the pager are linked in both directions. A tab click sets the pager's current item,
 * and a page selection is forwarded to a FragmentContainerHelper that animates the indicator.
 */
package com.app.tpdd.fragment.searchfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivityNative;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SearchTabActivity extends AdBaseActivity {
    /**
     * The channel titles are the single source for both the tab count and the page count, so
     * adding a title here needs a matching branch in MyPageAdapter.getItem.
     */
    private static final String[] CHANNELS = new String[]{"360识图", "百度识图", "搜狗识图"};
    /**
     * Arrays.asList wraps CHANNELS itself rather than a copy, so the navigator's tab count and the
     * pager's page count always agree.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private ViewPager mViewPager;
    LayoutInflater inflater;
    /**
     * This is the search key from the launching intent, or null when the extra is absent. It is
     * handed unchanged to whichever fragment getItem builds.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_tab1);
        // This must run before iniUI, because the adapter set there reads key when the pager first
        // asks for fragments.
        key = getIntent().getStringExtra("key");
        iniUI();
    }

    private void iniUI() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyPageAdapter pagerAdapter = new MyPageAdapter(fragmentManager);
        mViewPager.setAdapter(pagerAdapter);

        initMagicIndicator4();

        View tv_search = findViewById(R.id.iv_search);
        tv_search.setVisibility(View.VISIBLE);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search activity is started without extras; the current key is not passed on.
                startActivity(new Intent(SearchTabActivity.this, SearchAndroidSPBZActivityNative.class));

            }
        });

    }

    private void initMagicIndicator4() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours as
                // the indicator moves, rather than switching colours abruptly.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary1));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The captured index ties each title to the pager page at the same
                        // position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below (23dp), not at the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setColors(getResources().getColor(R.color.colorPrimary1));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A plain ColorDrawable has no intrinsic width, so the override supplies the 1dp that
        // SHOW_DIVIDER_MIDDLE uses to space the titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(SearchTabActivity.this, 1);
            }
        });


        // The indicator is not bound to the pager's scroll offsets. It moves only when
        // handlePageSelected is called, animating with a 2.0 overshoot over 300 ms.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    private final class MyPageAdapter extends FragmentPagerAdapter {

        private MyPageAdapter(FragmentManager arg0) {
            super(arg0);
        }

        @Override
        public CharSequence getPageTitle(int arg0) {
            return CHANNELS[arg0];
        }

        @Override
        public int getCount() {
            return CHANNELS.length;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position. Index
         * 0 and 1 map to the first two channels, and any other index falls to the third.
         */
        @Override
        public Fragment getItem(int arg0) {
            if (arg0 == 0) {
                return Search360ragment.newInstance(key);
            } else if (arg0 == 1) {
                return SearchBaiduragment.newInstance(key);
            } else {
                return SearchSougouFragment.newInstance(key);
            }
        }
    }
}
