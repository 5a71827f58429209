/*
 * Fetches the wallpaper category list once and turns it into a tab strip over a ViewPager, one
 * page per category. The pager adapter is attached only after the categories arrive. Each page is
 * an AndroidZXFragmentNative built from that category's id, with the category name as its tab
 * title. The adapter's count, titles and pages all read mList, so mList has to be filled before
 * the adapter is set.
 */
package com.app.tpdd.androidbizhi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.fragment.AndroidZXFragmentNative;
import com.app.tpdd.androidbizhi.modle.AndroidFenleiModel;
import com.app.tpdd.utils.TimeControlUtils;
import com.astuetz.PagerSlidingTabStrip;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类榜：每个壁纸分类一页，左右滑动切换，页内是该分类的壁纸网格。
 */
public class AndroidFenleiActivity extends AdBaseActivity {
    String url = "http://service.picasso.adesk.com/v1/vertical/category?adult=false&first=1";
    /**
     * Categories in tab order, filled once from the response and read by MyPagerAdapter.
     */
    List<AndroidFenleiModel.ResBean.CategoryBean> mList = new ArrayList<>();
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_fenlei);
        TextView tv = findViewById(R.id.tool_bar_title);
        tv.setText("分类榜");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        iniData();
    }

    private void iniData() {
        // When a Wi-Fi proxy is detected, nothing is requested and the screen keeps an empty pager
        // with no tabs.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    AndroidFenleiModel model = GsonUtil.buildGson().fromJson(new String(bytes), AndroidFenleiModel.class);
                    // A missing res object throws here and lands in the catch below, leaving the
                    // pager empty.
                    List<AndroidFenleiModel.ResBean.CategoryBean> category = model.getRes().getCategory();
                    if (category == null) {
                        ToastUtil.toastShow(AndroidFenleiActivity.this, "暂无数据");
                        return;
                    }
                    mList.addAll(category);
                    // The adapter is created only now, once mList holds the categories, so its
                    // count and titles are ready from the start.
                    pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                    // Must follow setAdapter, because the tab strip builds its tabs from the
                    // pager's adapter.
                    tabs.setViewPager(pager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored: there is no toast and no retry, and the pager stays empty.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem runs
     * only the first time a page is needed.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getName();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only the category id, and loading its wallpapers is left to the
            // fragment.
            return AndroidZXFragmentNative.newInstance(mList.get(position).getId());
        }
    }
}
