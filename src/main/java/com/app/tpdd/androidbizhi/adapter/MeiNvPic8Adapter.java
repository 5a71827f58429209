/*
 * Album grid built on NativeAdRowAdapter, which handles ad cells, position mapping and clicks.
 * This class supplies only the album count, the layout_androidmn cell and the binding of each
 * album's name and thumb.
 */
package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.mzmodle.MeinvBaogaoModel5;
import com.app.tpdd.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相册网格: 每格一个相册 (封面 + 名称), 广告格插在 addADViewToPosition 给的列表位置上.
 * 点击回调给出的是相册在 mList 中的下标 (不含广告格).
 */
public class MeiNvPic8Adapter extends NativeAdRowAdapter {

    /**
     * Read live for count and binding; the caller appends albums to this list and then notifies.
     */
    private ArrayList<MeinvBaogaoModel5> mList;
    private MeiNvPic8Adapter mCustomAdapter1;

    public MeiNvPic8Adapter(Context context, ArrayList<MeinvBaogaoModel5> list,
                            HashMap<NativeExpressADView, Integer> adViewPositionMap,
                            ArrayList<MeinvBaogaoModel5> data) {
        super(context, adViewPositionMap);
        this.mList = list;
    }

    public void setCustomAdapter1(MeiNvPic8Adapter adapter) {
        this.mCustomAdapter1 = adapter;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_androidmn, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int index) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MeinvBaogaoModel5 album = mList.get(index);
        // Relies on tv_title existing in layout_androidmn; otherwise title would be null and
        // setText would throw.
        myViewHolder.title.setText(album.getAlbum_name());
        // album_thumb is passed to ImageLoader.LoaderNet as given.
        ImageLoader.LoaderNet(mContext, album.getAlbum_thumb(), myViewHolder.img);
    }
}
