/*
 * Hosts a pager with a sliding tab strip, where each tab is a page built by
 * ZiliaoFragmentItem.newInstance from its index. Tab labels come from TITLES or TITLES_EN
 * depending on the device language read in onCreateView. The layout, adapter and tab strip are
 * wired only the first time the view is created.
 */
package com.app.tpdd.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.Locale;

public class ZilaioFragment extends Fragment {

    /**
     * Chinese tab labels. TITLES_EN holds the English ones in the same order, and both have 17
     * entries, so a tab index names the same category in either language.
     */
    public static final String[] TITLES = {"最热", "创意", "苹果", "书架", "图标", "碎屏", "锁屏", "非主流", "明星", "风景", "卡通", "动漫", "爱情", "植物", "影视", "游戏", "体育",};
    public static final String[] TITLES_EN = {"Hottest", "Originality", "Iphone", "Bookshelf", "Icon", "Broken screen", "Lock screen", "Non-mainstream", "Star", "Scenery", "Cartoon", "Comic", "Love", "Botany", "Movies", "Game", "Sports",};
    private PagerSlidingTabStrip tabs;
    private Activity context;
    private String language;
    ViewGroup bannerContainer;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.context = getActivity();

        Locale locale = Locale.getDefault();
        // This is read again on every onCreateView. The adapter checks it on each call, so the
        // labels follow the locale at the most recent view creation.
        language = locale.getLanguage();

        if (null == view) {
            view = inflater.inflate(R.layout.activity_ziliao, container, false);
            TextView tvtitle = view.findViewById(R.id.tool_bar_title);
            view.findViewById(R.id.iv_back).setVisibility(View.GONE);
            tvtitle.setText(R.string.ziliaoframent_title);

            view.findViewById(R.id.appbar_layout).setVisibility(View.GONE);
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_ziLiao);

            // With the child manager, the page fragments belong to this fragment rather than to
            // the host activity.
            FragmentManager fm = getChildFragmentManager();
            viewPager.setAdapter(new MyPageAdapter(fm));
            tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_ziLiao);
            tabs.setViewPager(viewPager);
        }


        return view;

    }


    private final class MyPageAdapter extends FragmentPagerAdapter {
        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Only the exact code en selects English labels; any other language falls back to
            // TITLES.
            if (language.equals("en")) {
                return TITLES_EN[position];
            } else {
                return TITLES[position];
            }
        }
        @Override
        public int getCount() {
            if (language.equals("en")) {
                return TITLES_EN.length;
            } else {
                return TITLES.length;
            }
        }
        @Override
        public Fragment getItem(int position) {
            // The page index is the only input, and it is the same whichever label set is shown.
            return ZiliaoFragmentItem.newInstance(position);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();

    }






    @Override
    public void onPause() {
        super.onPause();
    }

}
