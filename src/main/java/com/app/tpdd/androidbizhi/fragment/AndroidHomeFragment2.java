/*
 * Builds a home screen with a looping image banner, a row of shortcut buttons that open other
 * screens, and a grid of wallpaper thumbnails loaded from a remote JSON feed. onCreateView
 * inflates the layout once, wires listeners through instanceUI and iniBaner, and fetches the first
 * page with MoreData. A bottom pull in onRefresh moves the pager offset forward by 30 and fetches
 * the next page with MoreData1. Both fetches append to the shared moredata list, which the grid
 * adapter reads for its count and thumbnails and the item click reads for the full image. Banner
 * autoplay is paused and resumed with the fragment lifecycle.
 */
package com.app.tpdd.androidbizhi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.app.tpdd.activity.FenleiHomeActivity;
import com.app.tpdd.activity.MeiZuZhuanTiActivityAD;
import com.app.tpdd.activity.MeizuZhuanTiDetailActivity;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.androidbizhi.activity.Android360HPActivity;
import com.app.tpdd.androidbizhi.activity.AndroidFenleiActivity;
import com.app.tpdd.androidbizhi.activity.AndroidTouXiangActivity;
import com.app.tpdd.androidbizhi.activity.AndroidZuiXinActivity;
import com.app.tpdd.androidbizhi.activity.SearchAndroidSPBZActivityNative;
import com.app.tpdd.androidbizhi.modle.AndroidBZModel;
import com.app.tpdd.lingsheng.LingshengActivity;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.views.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidHomeFragment2 extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout srlForum;
    private View view;
    public static final String TAG = "AndroidHomeFragment";

    private TextView name1;
    private LayoutInflater inflater;
    private myAdapter myAdapter4;
    private MZBannerView mMZBanner;

    /**
     * BANNER and BANNERID are parallel arrays: the banner page at index n shows BANNER[n], and
     * clicking it opens the detail screen with BANNERID[n], so both must keep the same length and
     * order.
     */
    public static final int[] BANNER = {R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3, R.mipmap.banner4};
    public static final String[] BANNERID = {"3083", "2558", "2941", "2816"};

    /**
     * Skip offset of the latest page requested. It starts at 0, so the first bottom pull asks for
     * skip=30.
     */
    int pager = 0;
    /**
     * url asks for the first page (first=1). moreurl ends in "skip=" so MoreData1 can append the
     * offset; an offset of 60 gives "...&order=new&skip=60".
     */
    String url = "http://service.picasso.adesk.com/v1/vertical/vertical?limit=30&adult=false&first=1&order=new";
    String moreurl = "http://service.picasso.adesk.com/v1/vertical/vertical?limit=30&adult=false&first=0&order=new&skip=";

    /**
     * Backing list for the grid, only ever appended to, so a grid position is an index into this
     * list.
     */
    List<AndroidBZModel.ResBean.VerticalBean> moredata = new ArrayList<>();

    @Override
    public void onPause() {
        super.onPause();
        // mMZBanner stays null until iniBaner has run inside onCreateView, so these checks keep
        // the lifecycle callbacks from failing before the view exists.
        if (mMZBanner != null) {
            mMZBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMZBanner != null) {
            mMZBanner.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the adapter's getView can inflate grid rows with the same inflater.
        this.inflater = inflater;
        // The inflated tree is cached in the field, so a later onCreateView returns it as is and
        // neither rebinds listeners nor repeats the first download.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_android_home2, container, false);
            instanceUI();
            MoreData(pager);
        }

        return view;
    }

    private void instanceUI() {
        srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        iniBaner();
        name1 = (TextView) view.findViewById(R.id.name1);
        view.findViewById(R.id.more1).setOnClickListener(this);
        view.findViewById(R.id.zuixin).setOnClickListener(this);
        view.findViewById(R.id.zuire).setOnClickListener(this);
        view.findViewById(R.id.zhuanti).setOnClickListener(this);
        view.findViewById(R.id.fenlei).setOnClickListener(this);
        view.findViewById(R.id.search_view1).setOnClickListener(this);
        view.findViewById(R.id.touxiang).setOnClickListener(this);
        view.findViewById(R.id.phb).setOnClickListener(this);

        View meinv = view.findViewById(R.id.meinv);
        TextView tv_hp = (TextView) view.findViewById(R.id.tv_hp);
        // Under these flags the label becomes "横屏", and onClick checks the same flags to pick the
        // screen meinv opens, so the label matches where the tap goes.
        if (SplashActivity.istime || SplashActivity.isverson) {
            tv_hp.setText("横屏");
        }
        meinv.setOnClickListener(this);
        GridView_ScrollView gridView2 = (GridView_ScrollView) view.findViewById(R.id.gride1);
        gridView2.setAdapter(myAdapter4 = new myAdapter());
        // Because getCount returns moredata.size(), a clicked position indexes moredata directly,
        // and that entry's getWp value is passed to PicActivity.
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PicActivity.StartActivity(getActivity(), moredata.get(position).getWp());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each shortcut id starts one screen, and every branch except meinv then calls
        // aDLoadFailStartSplashADActivity. zuire and zuixin both open AndroidZuiXinActivity and
        // differ only in the "key" extra, "hot" or "new".
        int id = v.getId();
        if (id == R.id.zhuanti) {
            startActivity(new Intent(getActivity(), MeiZuZhuanTiActivityAD.class));
            TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
        } else if (id == R.id.fenlei) {
            startActivity(new Intent(getActivity(), FenleiHomeActivity.class));
            TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
        } else if (id == R.id.search_view1) {
            startActivity(new Intent(getActivity(), SearchAndroidSPBZActivityNative.class));
            TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
        } else if (id == R.id.touxiang) {
            startActivity(new Intent(getActivity(), AndroidTouXiangActivity.class));
            TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
        } else if (id == R.id.phb) {
            startActivity(new Intent(getActivity(), AndroidFenleiActivity.class));
            TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
        } else if (id == R.id.zuire) {
            startActivity(new Intent(getActivity(), AndroidZuiXinActivity.class).putExtra("key", "hot"));
            TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
        } else if (id == R.id.zuixin) {
            startActivity(new Intent(getActivity(), AndroidZuiXinActivity.class).putExtra("key", "new"));
            TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
        } else if (id == R.id.meinv) {
            if (SplashActivity.istime || SplashActivity.isverson) {
                startActivity(new Intent(getActivity(), Android360HPActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LingshengActivity.class));
            }
        }
    }



    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull makes no request; it only shows a toast and stops the spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            // Worked example: with pager at 30, this requests skip=60 and stores 60. The offset is
            // stored whatever the request's outcome, including when MoreData1 returns early.
            int i = pager + 30;
            MoreData1(i);
            pager = i;
            // The spinner stops at once; the progress dialog from MoreData1 covers the wait
            // instead.
            srlForum.setRefreshing(false);
            // An interstitial ad is loaded only on bottom pulls, and only when LunchNumAD returns
            // true.
            if (TimeControlUtils.LunchNumAD()) {
                TTInsertAD.loadInsertAD(getActivity());
            }

        }
    }

    /**
     * Fetches the first page from url and appends it to moredata without reordering.
     */
    private void MoreData(int i) {
        // When isSetWifiProxy reports true, a toast is shown and the method returns before the
        // dialog is shown, so no dialog is left open.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String s = new String(bytes);
                    // The dialog is hidden before the empty and null checks, so none of the early
                    // returns below leave it on screen.
                    MyProgressDialog.dialogHide();
                    if (s.isEmpty()) {
                        return;
                    }
                    AndroidBZModel androidBZModel = GsonUtil.buildGson().fromJson(s, AndroidBZModel.class);
                    AndroidBZModel.ResBean resBean = androidBZModel.getRes();
                    // Each missing level of the parsed response ends the handler without touching
                    // moredata, so the grid keeps what it had.
                    if (resBean == null) {
                        return;
                    }
                    List<AndroidBZModel.ResBean.VerticalBean> tb_app = resBean.getVertical();
                    if (tb_app == null) {
                        return;
                    }

                    // notifyDataSetChanged makes the grid read getCount and getView again over the
                    // enlarged list.
                    moredata.addAll(tb_app);
                    myAdapter4.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only hides the dialog; the list and grid stay as they were and
                // no message is shown.
                MyProgressDialog.dialogHide();
            }
        });

    }

    /**
     * Same flow as MoreData, except the URL carries the skip offset i and the fetched page is
     * shuffled before it is appended.
     */
    private void MoreData1(int i) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(moreurl + i, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    String s = new String(bytes);
                    MyProgressDialog.dialogHide();
                    if (s.isEmpty()) {
                        return;
                    }
                    AndroidBZModel androidBZModel = GsonUtil.buildGson().fromJson(s, AndroidBZModel.class);
                    AndroidBZModel.ResBean resBean = androidBZModel.getRes();
                    if (resBean == null) {
                        return;
                    }
                    List<AndroidBZModel.ResBean.VerticalBean> tb_app = resBean.getVertical();
                    if (tb_app == null) {
                        return;
                    }
                    // Only the newly fetched page is shuffled, so items already in moredata keep
                    // their positions and thumbnails on screen do not move.
                    Collections.shuffle(tb_app);
                    moredata.addAll(tb_app);
                    myAdapter4.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
            }
        });

    }

    private void iniBaner() {
        mMZBanner = view.findViewById(R.id.banner);
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The page position indexes BANNERID, which is valid while the page list built
                // from BANNER has the same length.
                startActivity(new Intent(getActivity(), MeizuZhuanTiDetailActivity.class).putExtra("id", BANNERID[position]));
            }
        });
        mMZBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setPages takes a list, so the int array is boxed into Integers; each value is a drawable
        // resource id that onBind sets on the image.
        List<Integer> imageIdList = new ArrayList<>();
        for (int i = 0; i < BANNER.length; i++) {
            imageIdList.add(BANNER[i]);
        }

        mMZBanner.setIndicatorVisible(true);
        mMZBanner.setPages(imageIdList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    /**
     * Static, so a holder keeps no reference to the fragment. One holder is made per page through
     * the MZHolderCreator, and createView must run before onBind because onBind uses the ImageView
     * found there.
     */
    public static class BannerViewHolder implements MZViewHolder<Integer> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Integer data) {
            // 数据绑定
            mImageView.setImageResource(data);
        }
    }


    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return moredata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {

            // A new row is inflated only when no recycled view is given; its holder is stored in
            // the tag, so recycled rows skip findViewById.
            viewHodle vh;
            if (v == null) {
                vh = new viewHodle();
                v = inflater.inflate(R.layout.layout_shouye, null);
                vh.mImageView = (ImageView) v.findViewById(R.id.img);
                v.setTag(vh);
            } else {
                vh = (viewHodle) v.getTag();
            }

            // The space_shuxing drawable is passed with the entry's thumbnail URL to
            // ImageLoader.LoaderNet for this row's image.
            ImageLoader.LoaderNet(getActivity(), R.drawable.space_shuxing, moredata.get(position).getThumb(), vh.mImageView);
            return v;
        }

        class viewHodle {
            private ImageView mImageView;

        }
    }
}
