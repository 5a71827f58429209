/*
 * Shows a row of sliding tabs over a ViewPager, with one page per entry of TabString. Each page is
 * a SearchVideoDetaiFragmentItenNative built from the tab title and a tagList.do URL whose tagTxt
 * is that title, asking for page 1.
 */
package com.app.tpdd.videowallper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.app.tpdd.fragment.searchfragment.SearchVideoDetaiFragmentItenNative;
import com.flyco.tablayout.SlidingTabLayout;

public class VedioTabFragment extends Fragment {
    private Activity context;
    /**
     * Tab titles in display order. The same strings are appended raw to tagListUrl, so reordering
     * tabs also changes which tag each page loads.
     */
    public static final String[] TabString = {"高清", "动漫","爱情", "风景", "抖音","炫酷","唯美","文字", "跑马灯","星座", "经典影视", "动物", "游戏", "男神", "明星"};
    /**
     * Same array as TabString, so the titles and page count always match the tags used in getItem.
     */
    private final String[] TITLES = TabString;
    private SlidingTabLayout tabs;
    private View view;
    /**
     * Ends with tagTxt=, so the title appended in getItem becomes the tag value, followed by
     * &page=1.
     */
    String tagListUrl = "http://ddmh.livehk.wsljf.com/liveWallpaper/tagList.do?token=YOUR_TOKEN&version=23&osType=android&channel=vivo12&phoneType=android&dip=1080%C3%971920&udid=YOUR_UDID&pageSize=21&productId=YOUR_PRODUCT_ID&comType=0&tagTxt=";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is built once and returned again on later calls, so the pager, its adapter and
        // the tab strip are not recreated when the fragment's view comes back.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.activity_ziliao, container, false);
            view.findViewById(R.id.appbar_layout).setVisibility(View.GONE);
            ViewPager vp = (ViewPager) view.findViewById(R.id.vp_ziLiao);
            // The pages are children of this fragment, so they are held by its child manager
            // rather than the activity's.
            FragmentManager fragmentManager = getChildFragmentManager();
            vp.setAdapter(new MyPageAdapter(fragmentManager));
            tabs = (SlidingTabLayout) view.findViewById(R.id.tabs_ziLiao);
            // The tabs read their titles and count from the pager's adapter, so the adapter is set
            // first.
            tabs.setViewPager(vp);
        }
        return view;
    }
    private final class MyPageAdapter extends FragmentPagerAdapter {

        private MyPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * FragmentPagerAdapter calls this only for a position that has no page yet. For tab 0 the
         * URL ends with tagTxt= plus the first title and then &page=1.
         */
        @Override
        public Fragment getItem(int position) {
            // The tab title is passed as the first argument, and its tagList.do URL as murl.
            return SearchVideoDetaiFragmentItenNative.newInstance(TabString[position],tagListUrl + TabString[position] + "&page=1","");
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
