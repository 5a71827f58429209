/*
 * Binds themed collections into the ad-aware list of NativeAdRowAdapter. It supplies only the data
 * count, the cell layout and how one collection fills a cell.
 */
package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.modle.MeizuZhuanTiModle;
import com.app.tpdd.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * 主题专题列表: 每行一个专题 (封面 + 名称), 广告行插在 addADViewToPosition 给的列表位置上.
 * 点击回调给出的是专题在 mList 中的下标 (不含广告行).
 */
public class CustomZhutiAdapter extends NativeAdRowAdapter {

    /**
     * Held by reference and read live for both the count and binding.
     */
    private List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList;

    public CustomZhutiAdapter(Context context, List<MeizuZhuanTiModle.ValueBean.BlocksBean> list,
                              HashMap<NativeExpressADView, Integer> adViewPositionMap,
                              List<MeizuZhuanTiModle.ValueBean.BlocksBean> data) {
        super(context, adViewPositionMap);
        this.mList = list;
    }

    @Override
    protected int getDataCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bizhizhuanti, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int index) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MeizuZhuanTiModle.ValueBean.BlocksBean block = mList.get(index);
        // title is the tv_title view in layout_bizhizhuanti; without that id it would be null and
        // this call would throw.
        myViewHolder.title.setText(block.getName());
        // The cover is the first data entry's image; a collection with a null or empty data list
        // gets only its name set.
        if (block.getData() != null && !block.getData().isEmpty()) {
            ImageLoader.LoaderNet(mContext, block.getData().get(0).getImage(), myViewHolder.img);
        }
    }
}
