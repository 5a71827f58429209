/*
 * Shared base for lists that mix data rows with native express ad rows. mAdRows keeps the ads
 * keyed by list position. getItemCount adds the number of ads to the subclass's data count,
 * getItemViewType decides between ad and data by looking the position up, and dataIndex subtracts
 * the ads placed before a position. Subclasses supply the data count, the data holder and its
 * binding, and can narrow isClickable or change how ads are attached.
 */
package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.adapter.ForumAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * 插有原生模板广告的列表: 广告行插在 addADViewToPosition 给的列表位置上,
 * 点击回调给出的是数据在调用方列表中的下标 (不含广告行). 子类给出数据行.
 */
public abstract class NativeAdRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions present in mAdRows are TYPE_AD, and every other position is TYPE_DATA.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;

    protected Context mContext;
    /**
     * Ad view to list position, supplied by the caller. The base class only stores it;
     * AndroidPicNative is the subclass that updates it.
     */
    protected HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
    /** 已插入的广告: 列表位置 -> 广告 */
    protected TreeMap<Integer, NativeExpressADView> mAdRows = new TreeMap<>();
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;

    protected NativeAdRowAdapter(Context context, HashMap<NativeExpressADView, Integer> adViewPositionMap) {
        this.mContext = context;
        this.mAdViewPositionMap = adViewPositionMap;
    }

    /** 数据条数 (不含广告行) */
    protected abstract int getDataCount();

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent);

    /** 绑定第 index 条数据 */
    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int index);

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Adds or replaces the ad at that position without a bounds check or any notify. The caller
     * must notify so the list recounts, and each later data row moves down one place.
     */
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        mAdRows.put(position, adView);
    }

    /**
     * Drops the ad and redraws everything. In this base version, later ads keep their old keys,
     * unlike in AndroidPicNative's override.
     */
    public void removeADView(int position, NativeExpressADView adView) {
        mAdRows.remove(position);
        notifyDataSetChanged();
    }

    /** 列表位置 -> 数据下标 */
    protected int dataIndex(int position) {
        // headMap(position) holds the ads strictly before position. For example, with ads at 2 and
        // 5, position 7 gives 7 - 2 = 5, so row 7 shows data item 5.
        return position - mAdRows.headMap(position).size();
    }

    /** 点击的列表位置是否回调给调用方 */
    protected boolean isClickable(int position) {
        // The base class accepts every position; AndroidPicNative excludes ad rows and
        // NO_POSITION.
        return true;
    }

    /** 把广告放进广告行并渲染 */
    protected void bindAdView(FrameLayout container, NativeExpressADView adView) {
        // After recycling, the container may still hold an ad from another position, so it is
        // emptied first.
        container.removeAllViews();
        // A view can have only one parent, so the ad is detached from any row that showed it
        // before; otherwise addView would throw.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        // render runs on every bind, after the ad is attached.
        adView.render();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdRows.containsKey(position) ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        // For example, 20 data items and 3 ads give 23 rows; each ad key is expected to lie
        // between 0 and this count minus one.
        return getDataCount() + mAdRows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An ad row gets a bare full-width FrameLayout built in code, whose height follows the ad.
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        return onCreateDataViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            // A holder of type TYPE_AD exists only for a position that is a key in mAdRows, so
            // this lookup finds its ad.
            bindAdView(((AdViewHolder) holder).container, mAdRows.get(position));
            return;
        }
        // Data rows are bound with the index corrected for the ads above them.
        onBindDataViewHolder(holder, dataIndex(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is re-read at tap time, because ad inserts or removals may have
                // moved this row since it was bound.
                int p = holder.getLayoutPosition();
                if (mOnItemClickLitener != null && isClickable(p)) {
                    // The listener gets the data index rather than the list position, so callers
                    // can index their own list directly.
                    mOnItemClickLitener.onItemClick(holder.itemView, dataIndex(p));
                }
            }
        });
    }

    /** 数据行: 图片 img, 名称 tv_title (布局里没有时为 null) */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            // Either lookup returns null when a subclass's layout lacks the id; subclasses that
            // set the title rely on tv_title being present.
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        AdViewHolder(FrameLayout itemView) {
            super(itemView);
            container = itemView;
        }
    }
}
