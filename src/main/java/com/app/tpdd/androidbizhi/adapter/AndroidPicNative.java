/*
 * Wallpaper thumbnail grid built on NativeAdRowAdapter, with one cell per data item and ad cells
 * mixed in. It tightens the base class in three ways: ads are inserted only at positions from 0 to
 * the current item count, removing an ad renumbers the later ads so they close the gap, and clicks
 * on ad cells are ignored. mAdRows and the shared position map are updated together, so later
 * removals find the right ad.
 */
package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.androidbizhi.modle.AndroidBZModel;
import com.app.tpdd.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 壁纸缩略图网格 + 原生模板广告。广告按列表位置插在图片之间，点击回调给出的是调用方数据列表里的下标。
 */
public class AndroidPicNative extends NativeAdRowAdapter {
    /**
     * The items counted by getDataCount and shown in the grid, held by reference; the caller
     * appends to this list and notifies.
     */
    private List<AndroidBZModel.ResBean.VerticalBean> mData;
    private List<AndroidBZModel.ResBean.VerticalBean> mList;
    private AndroidPicNative mCustomAdapter1;

    public AndroidPicNative(Context context, List<AndroidBZModel.ResBean.VerticalBean> data,
                            HashMap<NativeExpressADView, Integer> adViewPositionMap,
                            List<AndroidBZModel.ResBean.VerticalBean> list) {
        super(context, adViewPositionMap);
        mData = data;
        mList = list;
    }

    public void setCustomAdapter1(AndroidPicNative adapter) {
        mCustomAdapter1 = adapter;
    }

    /** 把广告放到列表第 position 位 */
    @Override
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Out-of-range positions are dropped. For example, with 30 items and 2 ads the count is
        // 32, so 32 is accepted as the next slot but 33 is not.
        if (position >= 0 && position <= getItemCount() && adView != null) {
            super.addADViewToPosition(position, adView);
        }
    }

    /** 移除第 position 位的广告，后面的广告前移一位 */
    @Override
    public void removeADView(int position, NativeExpressADView adView) {
        // A position that no longer holds this ad, for example after an earlier shift, is ignored.
        if (mAdRows.get(position) != adView) {
            return;
        }
        mAdRows.remove(position);
        TreeMap<Integer, NativeExpressADView> moved = new TreeMap<>();
        // Every ad after the removed one moves up one place, and the shared map gets the new
        // position. For example, removing the ad at 3 turns ads at 5 and 12 into 4 and 11.
        for (Map.Entry<Integer, NativeExpressADView> e : mAdRows.entrySet()) {
            int p = e.getKey() > position ? e.getKey() - 1 : e.getKey();
            moved.put(p, e.getValue());
            mAdViewPositionMap.put(e.getValue(), p);
        }
        mAdRows = moved;
        // The removed ad leaves the shared map, so it is no longer found at any position.
        mAdViewPositionMap.remove(adView);
        // Only this single removal is announced, so the rows after it move up one place.
        notifyItemRemoved(position);
    }

    @Override
    protected boolean isClickable(int position) {
        // Ad rows and NO_POSITION, which means the holder is no longer laid out, never reach the
        // click listener.
        return position != RecyclerView.NO_POSITION && !mAdRows.containsKey(position);
    }

    /** 广告已在这一行里就不再重新渲染 */
    @Override
    protected void bindAdView(FrameLayout container, NativeExpressADView adView) {
        // Checking child 0 is enough, because bindAdView leaves the ad as the container's only
        // child.
        if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
            return;
        }
        super.bindAdView(container, adView);
    }

    @Override
    protected int getDataCount() {
        return mData.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_androidpic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int index) {
        // index is already the data index, corrected for the ad rows above it.
        ImageLoader.LoaderNet(mContext, R.drawable.space_shuxing, mData.get(index).getThumb(), ((MyViewHolder) holder).img);
    }
}
