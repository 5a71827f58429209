package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.adapter.ForumAdapter;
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
public class AndroidPicNative extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;

    private Context mContext;
    private List<AndroidBZModel.ResBean.VerticalBean> mData;
    private List<AndroidBZModel.ResBean.VerticalBean> mList;
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
    /** 列表位置 -> 广告 */
    private TreeMap<Integer, NativeExpressADView> mAdViews = new TreeMap<>();
    private AndroidPicNative mCustomAdapter1;
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;

    public AndroidPicNative(Context context, List<AndroidBZModel.ResBean.VerticalBean> data,
                            HashMap<NativeExpressADView, Integer> adViewPositionMap,
                            List<AndroidBZModel.ResBean.VerticalBean> list) {
        mContext = context;
        mData = data;
        mAdViewPositionMap = adViewPositionMap;
        mList = list;
    }

    public void setCustomAdapter1(AndroidPicNative adapter) {
        mCustomAdapter1 = adapter;
    }

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /** 把广告放到列表第 position 位 */
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        if (position >= 0 && position <= getItemCount() && adView != null) {
            mAdViews.put(position, adView);
        }
    }

    /** 移除第 position 位的广告，后面的广告前移一位 */
    public void removeADView(int position, NativeExpressADView adView) {
        if (mAdViews.get(position) != adView) {
            return;
        }
        mAdViews.remove(position);
        TreeMap<Integer, NativeExpressADView> moved = new TreeMap<>();
        for (Map.Entry<Integer, NativeExpressADView> e : mAdViews.entrySet()) {
            int p = e.getKey() > position ? e.getKey() - 1 : e.getKey();
            moved.put(p, e.getValue());
            mAdViewPositionMap.put(e.getValue(), p);
        }
        mAdViews = moved;
        mAdViewPositionMap.remove(adView);
        notifyItemRemoved(position);
    }

    /** 列表位置对应的数据下标 */
    private int dataIndex(int position) {
        return position - mAdViews.headMap(position).size();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdViews.containsKey(position) ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return mData.size() + mAdViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ADViewHolder(container);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_androidpic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ADViewHolder) {
            NativeExpressADView adView = mAdViews.get(position);
            FrameLayout container = (FrameLayout) holder.itemView;
            if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
                return;
            }
            container.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
            return;
        }
        MyViewHolder vh = (MyViewHolder) holder;
        ImageLoader.LoaderNet(mContext, R.drawable.space_shuxing, mData.get(dataIndex(position)).getThumb(), vh.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getLayoutPosition();
                if (mOnItemClickLitener != null && p != RecyclerView.NO_POSITION && !mAdViews.containsKey(p)) {
                    mOnItemClickLitener.onItemClick(holder.itemView, dataIndex(p));
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    static class ADViewHolder extends RecyclerView.ViewHolder {
        ADViewHolder(View view) {
            super(view);
        }
    }
}
