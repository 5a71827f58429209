/*
 * Shows a top image carousel. The constructor shows the default image, hides the pager, attaches
 * the adapter and sends one GetBanner request. A non-empty answer is appended to the list the
 * inner adapter reads, and only then is the pager shown and the default image hidden. An empty,
 * null or unparsable answer, or a failed request, leaves the default image in place.
 */
package com.app.tpdd.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.beans.HomeListModle;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.ImageLoader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 资源页顶部轮播图：加载 enews=GetBanner 的图片到 vpBanner；没有数据时显示默认图 adDefault。
 */
public class ShowBannerInfo {
    private Activity activity;
    private View rlBanner;
    private ViewPager vpBanner;
    private ImageView adDefault;
    /**
     * Shared with BannerAdapter, which reads its size and entries; only the success callback adds
     * to it.
     */
    private List<HomeListModle.InfoBean.ListBean> mList = new ArrayList<>();

    public ShowBannerInfo(Activity activity, View rlBanner, ViewPager vpBanner, ImageView adDefault) {
        this.activity = activity;
        this.rlBanner = rlBanner;
        this.vpBanner = vpBanner;
        this.adDefault = adDefault;
        adDefault.setVisibility(View.VISIBLE);
        vpBanner.setVisibility(View.GONE);
        // The adapter is attached while the list is still empty, so getCount stays 0 until the
        // request answers.
        vpBanner.setAdapter(new BannerAdapter());
        iniData();
    }

    private void iniData() {
        RequestParams params = new RequestParams();
        params.put("enews", "GetBanner");
        AsyncHttpClientUtil.getInstance().get(Constants.SearchUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    HomeListModle modle = GsonUtil.buildGson().fromJson(new String(responseBody), HomeListModle.class);
                    if (modle == null || modle.getInfo() == null || modle.getInfo().getList() == null || modle.getInfo().getList().isEmpty())
                        return;
                    mList.addAll(modle.getInfo().getList());
                    // notifyDataSetChanged must come after addAll so the pager reads the new
                    // getCount before it becomes visible.
                    vpBanner.getAdapter().notifyDataSetChanged();
                    vpBanner.setVisibility(View.VISIBLE);
                    adDefault.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the default image shown by the constructor stays visible.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, so matching is by identity with what
            // instantiateItem returned.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(activity);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image URL is Constants.UU prefixed to the entry's title picture path.
            ImageLoader.LoaderNet(activity, Constants.UU + mList.get(position).getTitlepic(), img);
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
