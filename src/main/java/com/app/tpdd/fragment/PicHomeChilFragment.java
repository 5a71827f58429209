/*
 * Shows a paged, two-column list of items for one classid passed through newInstance. The first
 * onCreateView inflates the layout and requests page 1 from Constants.SearchUrl. Each response is
 * parsed with Gson into HomeListModle, appended to mList, and the ForumAdapter is notified. A pull
 * at the bottom calls onRefresh, which works out from the total tnum and a page size of 10 whether
 * another page exists. The request starts before iniUI assigns srlForum and myAdapter, which the
 * asynchronous callbacks use. Tapping an item opens ZiliaoDetailActivity with that item's fields.
 */
package com.app.tpdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.app.tpdd.R;
import com.app.tpdd.activity.ZiliaoDetailActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.beans.HomeListModle;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SpacesItemDecoration;
import com.app.tpdd.views.ShowBannerInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.DateFormatUtils;
import com.mygeneral.utils.GsonUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class PicHomeChilFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener{
    private View view;
    private ForumAdapter myAdapter;
    private SwipyRefreshLayout srlForum;
    private View rlBanner;
    private ViewPager vpBanner;
    private ImageView ad_defalt;
    private String aa;
    private int tnum;
    String classid;
    /**
     * classid is kept in the arguments bundle, which onCreateView reads on first inflation.
     */
    public static final PicHomeChilFragment newInstance(String classid)
    {
        PicHomeChilFragment f = new PicHomeChilFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classid", classid);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept for getView in the inner myAdapter class.
        this.inflater=inflater;
        // Loading, UI setup and banner setup happen only on the first inflation; later calls
        // return the cached view with its list intact.
        if (view == null) {
            classid = getArguments().getString("classid");
            view=inflater.inflate(R.layout.activity_home_list, container,
                    false);
           iniData( page);
            iniUI();
            iniTitle();
        }
        return view;
    }
    private void iniTitle() {
        ad_defalt = (ImageView) view.findViewById(R.id.ad_defalt);
        rlBanner = view.findViewById(R.id.rl_ziLiao_banner);
        vpBanner = (ViewPager) view.findViewById(R.id.vp_ziLiao_banner);
        // The ShowBannerInfo instance is not stored; it is built only for the work its constructor
        // does on the given views.
        new ShowBannerInfo(getActivity(),rlBanner,vpBanner,ad_defalt);
        TextView tvtitle = (TextView) view.findViewById(R.id.tool_bar_title);
        TextView iv_back = (TextView) view.findViewById(R.id.iv_back);
        TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
        tvtitle.setVisibility(View.VISIBLE);
        tvtitle.setText("更多详情");
        iv_back.setVisibility(View.VISIBLE);
    }

    /**
     * info holds the last parsed response body; item clicks stay ignored while it is null.
     */
    HomeListModle.InfoBean info;

    /**
     * page is the last requested page, starting at 1, and mList holds every page loaded so far in
     * request order.
     */
    int page=1;
    List<HomeListModle.InfoBean.ListBean> mList = new ArrayList<>();
    /**
     * fstart is the page to fetch; it is captured so onFailure can roll page back relative to it.
     */
    private void iniData(final int fstart) {
        MyProgressDialog.dialogShow(getActivity());
        RequestParams params = new RequestParams();
        params.put("enews", "GetList");
        params.put("classid", classid);
        params.put("page", String.valueOf(fstart));
        AsyncHttpClientUtil.getInstance().get(Constants.SearchUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog and the refresh spinner are stopped before parsing, so they stop even
                // when info turns out to be null.
                MyProgressDialog.dialogHide();
                srlForum.setRefreshing(false);
                String string = new String(responseBody);
                Log.e("homeList信息", string);
                HomeListModle modle = GsonUtil.buildGson().fromJson(string, HomeListModle.class);
                info = modle.getInfo();
                if (info == null)
                    return;
                List<HomeListModle.InfoBean.ListBean> list1 = info.getList();
                String num1 = info.getNum();
                // tnum is the total item count reported by the server, for example "25" becomes
                // 25; onRefresh uses it to decide whether more pages exist.
                tnum = Integer.valueOf(num1);
                // New items are appended, never replacing old ones, so each successful page grows
                // the list.
                mList.addAll(list1);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                srlForum.setRefreshing(false);
                // The next bottom pull asks for the failed page again.
                page = fstart - 1;
            }
        });
    }
    LayoutInflater inflater;
    private void iniUI(){

       srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);



        // A two-column staggered grid with 36 px spacing between items.
        RecyclerView list = (RecyclerView)view.findViewById(R.id.list);
        list.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new ForumAdapter(getActivity(),mList);
        list.setAdapter(myAdapter);
        list.addItemDecoration(new SpacesItemDecoration(36));

        myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (info == null)
                    return;
                // newstime is in seconds and is multiplied by 1000 for milliseconds; for example
                // "120" becomes 120000.
                String dataTime =  DateFormatUtils.formatWithYMDHms(Long.valueOf(mList.get(position).getNewstime()) * 1000);
                Intent intent = new Intent(getActivity(), ZiliaoDetailActivity.class);
                intent.putExtra("classid", mList.get(position).getClassid());
                intent.putExtra("id", mList.get(position).getAid());
                intent.putExtra("TitlePic", mList.get(position).getTitlepic());
                intent.putExtra("NewsTime", dataTime);
                intent.putExtra("UserId", "0");
                intent.putExtra("Title", mList.get(position).getTitle());
                intent.putExtra("XQType", Constants.SQ);//数据来源于首页
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull at the top never reloads; it only shows a toast and stops the spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Log.e("条数", "数目" + tnum);
            ToastUtil.toastShow(getActivity(),"已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            // With an empty list, for example after the first request failed, a bottom pull only
            // stops the spinner.
            if(mList.size()>0){
                page = page+1;
                Log.e("page页数",""+page);
                // page has already been advanced, so page - 1 is the count of pages loaded. With
                // tnum 25, after pages 1 and 2 the next pull makes page 3; 25 / 10 equals 2, so
                // this branch runs.
                if (tnum / 10 == page - 1) {
                    Log.e("条数if(tnum/10==page-1)", "数目" + tnum);
                    // A remainder means one partial page is left: 25 % 10 = 5, so page 3 is
                    // requested.
                    if (tnum % 10 > 0) {
                        Log.e("条数tnum % 10 > 0", "数目" + tnum);
                        iniData(page);
                    } else if (tnum % 10 == 0) {
                        Log.e("条数tnum % 10 == 0", "数目" + tnum);
                        page--;
                        srlForum.setRefreshing(false);
                        ToastUtil.toastShow(getActivity(),"数据已到底了");
                    }
                } else if (tnum / 10 > page - 1) {
                    Log.e("条数tnum / 10 > page - 1", "数目" + tnum);
                    iniData(page);
                } else {
                    Log.e("条数else", "数目" + tnum);
                    page--;
                    Log.e("page页数else",""+page);
                    srlForum.setRefreshing(false);
                    ToastUtil.toastShow(getActivity(),"数据已到底了");
                }
            }else {
                srlForum.setRefreshing(false);
            }
        }
    }


    /**
     * BaseAdapter over mList that reuses rows through a ViewHolder stored as the view tag, so
     * findViewById runs only when a row is first inflated.
     */
    public class myAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView==null)
            {
                convertView=inflater.inflate(R.layout.layout_xinwen1, null);
                holder=new ViewHolder();
                holder.title=(TextView)convertView.findViewById(R.id.title);
                holder.img=(ImageView)convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            DateFormatUtils.formatWithYMDHms(Long.valueOf(mList.get(position).getNewstime()) * 1000);


            holder.title.setText(mList.get(position).getTitle());
            // The image URL is Constants.UU followed by the item's titlepic path.
            ImageLoader.LoaderNet(getActivity(), Constants.UU+mList.get(position).getTitlepic(),holder.img);
            return convertView;
        }

        class ViewHolder {
            private ImageView img;
            private TextView title;
        }
    }
}
