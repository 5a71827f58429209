/*
 * Shows a three-column grid of photo albums read from the bundled asset mn5.json, with native
 * express ads inserted every seven items. onCreateView builds the view once and creates the
 * adapter over mList. It then fills mList through iniJson, sets a click handler that opens the
 * album detail screen and, if ads are enabled, requests AD_COUNT ads. onADLoaded places the ads
 * and records their indices in mAdViewPositionMap, onADClosed uses that map to take an ad back
 * out, and onDestroy releases the ad views. iniData reads the same album format over HTTP by page
 * number.
 */
package com.app.tpdd.androidbizhi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.activity.MeinvPicDetailActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.androidbizhi.adapter.MeiNvPic8Adapter;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.mzmodle.MeinvBaogaoModel5;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeiNvPicFragment8 extends Fragment implements NativeExpressAD.NativeExpressADListener{

    LayoutInflater inflater;
    private View view;
    private RecyclerView mRecyclerView;
    public MeiNvPic8Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private static final String TAG = "原生";
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each placed ad view to its grid index. It is written in onADLoaded, read in onADClosed,
     * and handed to the adapter at construction.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    /**
     * Two ads are requested. At ITEMS_PER_AD intervals from FIRST_AD_POSITION, they go to indices
     * 0 and 7.
     */
    public static final int AD_COUNT = 2;
    public static int FIRST_AD_POSITION = 0;
    public static int ITEMS_PER_AD = 7;//美女图片间隔
    /**
     * Album list handed to the adapter. iniJson and iniData append to it, and nothing in this
     * class clears it.
     */
    ArrayList<MeinvBaogaoModel5> mList = new ArrayList<>();
    String url= "http://beautyreport.file.alimmdn.com/v4/list_8/album_data/total_page_";
    public static final MeiNvPicFragment8 newInstance(int position ) {
        MeiNvPicFragment8 meinvPicFragment = new MeiNvPicFragment8();
        return meinvPicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is kept in a field and built only once per fragment instance, so a later
        // onCreateView reuses the grid, list and listeners.
        if (view == null) {
            view =inflater.inflate(R.layout.fragment_artical1, container, false);
            iniUI();
            // Created before iniJson, because iniJson calls mAdapter.notifyDataSetChanged
            // synchronously at its end.
            mAdapter=new MeiNvPic8Adapter(getActivity(),mList,mAdViewPositionMap,mList);
            iniJson(TimeControlUtils.readAssets(getActivity(),"mn5.json"));
            mAdapter.setCustomAdapter1(mAdapter);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked index is read straight from mList. The detail screen receives
                    // the album address and name as extras.
                    String album_address = mList.get(position).getAlbum_address();
                    String album_name = mList.get(position).getAlbum_name();
                    Intent intent=new Intent(getActivity(), MeinvPicDetailActivity.class);
                    intent.putExtra("album_address",album_address);
                    intent.putExtra("title",album_name);
                    startActivity(intent);
                    TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
                }
            });
            // Ads are requested after mList has been filled from the asset, so onADLoaded can
            // place them at indices below mList.size().
            if (!SharedPreUtils.getBoolean("cancelad")) {
                if(TimeControlUtils.getOpen()) {
                    initNativeExpressAD();
                }
            }

        }
        return view;
    }
    private void iniJson(String msg){
        try {
            // The text must be a JSON array of objects that each carry all seven string fields.
            // getString throws on a missing field, which ends the loop while the albums already
            // added stay in mList.
            JSONArray jsonArray = new JSONArray(msg);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject!=null){
                    String album_name = jsonObject.getString("album_name");
                    String album_address = jsonObject.getString("album_address");
                    String album_refer = jsonObject.getString("album_refer");
                    String album_thumb = jsonObject.getString("album_thumb");
                    String album_pics = jsonObject.getString("album_pics");
                    String album_width = jsonObject.getString("album_width");
                    String album_height = jsonObject.getString("album_height");
                    MeinvBaogaoModel5 album = new MeinvBaogaoModel5(album_name,album_address,album_refer,album_thumb,album_pics,album_width,album_height);
                    mList.add(album);
                    // Shuffled after every add, so the final order is a random permutation of all
                    // parsed albums.
                    Collections.shuffle(mList);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the grid refreshes even when parsing stopped part way.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // mAdViewList stays null until onADLoaded runs, as when ads are disabled or none came
        // back.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }
    private void initNativeExpressAD(){
        ADSize adSize = new ADSize(120, 180);
        // Uses the fixed placement id from Constant. loadAD answers later through onADLoaded or
        // onNoAD on this fragment.
        mADManager = new NativeExpressAD(getActivity(), adSize, Constant.CONTENT_AD_POS_ID2, this);
        mADManager.loadAD(AD_COUNT);
    }

    private void iniData(int pager1){
        // When TimeControlUtils.isSetWifiProxy reports true, a toast is shown and no request or
        // progress dialog follows.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        RequestParams params = new RequestParams();
        // The page number is appended directly to the base address, and params carries nothing.
        AsyncHttpClientUtil.getInstance().get(url+pager1, params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The dialog is hidden before the body is parsed, so it closes whatever the
                // response contains.
                MyProgressDialog.dialogHide();
                String das = new String(response);
                try {
                    JSONArray jsonArray = new JSONArray(das);
                    // Reads the same seven fields as iniJson, but appends albums in server order
                    // without shuffling.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject!=null){
                            String album_name = jsonObject.getString("album_name");
                            String album_address = jsonObject.getString("album_address");
                            String album_refer = jsonObject.getString("album_refer");
                            String album_thumb = jsonObject.getString("album_thumb");
                            String album_pics = jsonObject.getString("album_pics");
                            String album_width = jsonObject.getString("album_width");
                            String album_height = jsonObject.getString("album_height");
                            MeinvBaogaoModel5 album = new MeinvBaogaoModel5(album_name,album_address,album_refer,album_thumb,album_pics,album_width,album_height);
                            mList.add(album);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the grid refreshes even when parsing stopped part
                // way.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
                MyProgressDialog.dialogHide();
                // On any failed request the progress dialog is closed and a server-error toast is
                // shown; mList is untouched.
                Toast.makeText(getActivity(), "抱歉服务器异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void iniUI(){
        mRecyclerView = view.findViewById(R.id.listview);
        // Three-column grid layout for the album thumbnails.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Hides the appbar of the fragment_artical1 layout for this screen.
        View view1 = view.findViewById(R.id.appbar_layout);
        view1.setVisibility(View.GONE);
    }

    @Override
    public void onNoAD(AdError e) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                e.getErrorCode(),
                e.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        // Replaces any earlier list. onDestroy destroys whatever this field holds at that point.
        mAdViewList = adList;

        for (int i = 0; i <  mAdViewList.size(); i++) {
            // 广告在列表中出现的位置
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            // With seven or fewer albums, only the ad for index 0 is placed. The second ad, for
            // index 7, is skipped because 7 < 7 is false.
            if(position < mList.size()){
                mAdViewPositionMap.put(mAdViewList.get(i), position);
                // 把每个广告在列表中位置记录下来
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // Set on every loaded ad, whether or not it was placed in the grid.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e(TAG, "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e(TAG, "onRenderSuccess: " + adView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());
    }



    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());
    }



    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        // 将对应的 NativeExpressADView 从数据源中移除
        if (mAdapter != null) {
            // Expects adView to have been placed by onADLoaded, since the map value is unboxed to
            // an int here.
            int removedPosition = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
