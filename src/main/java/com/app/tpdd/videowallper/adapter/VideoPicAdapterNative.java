/*
 * Mixes wallpaper cover rows and native ad rows in one RecyclerView. Ads sit in a TreeMap keyed by
 * row, and adRows picks the ones shown; row count, view type and data index are all derived from
 * that list. shiftAds renumbers later ads on insert and remove and updates the caller's ad-to-row
 * map. Binding writes each shown ad's row back into that map.
 */
package com.app.tpdd.videowallper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.tpdd.R;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 分类动态壁纸网格，带原生广告行(标签页的 SearchVideoPicAdapterNative 继承它)。
 * 广告按列表行插入(addADViewToPosition)，点击回调给出的是数据列表中的位置(不含广告行)。
 */
public class VideoPicAdapterNative extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DATA = 0;
    private static final int TYPE_AD = 1;
    private Context mContext;
    private List<? extends VideoWpFLMode.DataBean.ListBean> mList;
    private List<? extends VideoWpFLMode.DataBean.ListBean> mData;
    //广告在列表中的位置(调用方的表，绑定时更新)
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
    //行 -> 广告
    private TreeMap<Integer, NativeExpressADView> mAdViews = new TreeMap<>();
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;

    public VideoPicAdapterNative(Context context, List<? extends VideoWpFLMode.DataBean.ListBean> list, HashMap<NativeExpressADView, Integer> adViewPositionMap, List<? extends VideoWpFLMode.DataBean.ListBean> data) {
        this.mContext = context;
        this.mList = list;
        this.mAdViewPositionMap = adViewPositionMap;
        this.mData = data;
    }

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    // 把广告插入到列表第position行
    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // The upper bound equals the current count so an ad can follow the last row; other
        // positions are ignored.
        if (position >= 0 && position <= getItemCount()) {
            // Ads at or after the row move down first: with ads at rows 3 and 8, inserting at 3
            // moves them to 4 and 9 and puts the new one at 3.
            shiftAds(position, 1);
            mAdViews.put(position, adView);
            notifyItemInserted(position);
        }
    }

    // 广告关闭后移除该行
    public void removeADView(int position, NativeExpressADView adView) {
        // The identity check means a stale row number, now holding another ad, removes nothing.
        if (mAdViews.get(position) == adView) {
            mAdViews.remove(position);
            mAdViewPositionMap.remove(adView);
            shiftAds(position, -1);
            notifyItemRemoved(position);
            // All rows rebind because every data index and ad row below the removed one shifted.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    private void shiftAds(int from, int delta) {
        // A fresh map avoids overwriting an entry whose key another ad is moving onto before that
        // entry has moved itself.
        TreeMap<Integer, NativeExpressADView> moved = new TreeMap<>();
        for (Map.Entry<Integer, NativeExpressADView> e : mAdViews.entrySet()) {
            int row = e.getKey() >= from ? e.getKey() + delta : e.getKey();
            moved.put(row, e.getValue());
            if (mAdViewPositionMap.containsKey(e.getValue())) {
                mAdViewPositionMap.put(e.getValue(), row);
            }
        }
        mAdViews = moved;
    }

    // 前面的数据条目足够时广告才占一行(列表清空后广告不显示)
    private List<Integer> adRows() {
        List<Integer> rows = new ArrayList<>();
        for (Integer row : mAdViews.keySet()) {
            // row - rows.size() counts data rows before this ad and may not exceed the list size.
            // With 4 entries and ads at rows 2 and 7, row 2 gives 2 - 0 = 2 and shows, but row 7
            // gives 7 - 1 = 6 and hides, making 5 rows. With an empty list only an ad keyed at row
            // 0 shows.
            if (row - rows.size() <= mList.size()) {
                rows.add(row);
            }
        }
        return rows;
    }

    private int dataIndex(int position) {
        // Subtracts shown ads above the row: with ads shown at 2 and 7, row 5 maps to entry 4 and
        // row 9 to entry 7; -1 stays -1.
        int ads = 0;
        for (Integer row : adRows()) {
            if (row < position) {
                ads++;
            }
        }
        return position - ads;
    }

    @Override
    public int getItemViewType(int position) {
        return adRows().contains(position) ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return mList.size() + adRows().size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ad rows fill every grid column; data rows take one.
                    return getItemViewType(position) == TYPE_AD ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_play_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            NativeExpressADView adView = mAdViews.get(position);
            // Recording the row on every bind keeps the caller's map current after scrolling and
            // shifts.
            mAdViewPositionMap.put(adView, position);
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
            ViewGroup container = (ViewGroup) holder.itemView;
            // Rebinding the same ad into its holder skips the re-render.
            if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
                return;
            }
            container.removeAllViews();
            // A view has only one parent, so the ad leaves the holder it last appeared in before
            // addView.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
            return;
        }
        Glide.with(mContext).load(mList.get(dataIndex(position)).getImage()).into(((MyViewHolder) holder).imgView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The listener gets the data index, not the row, so it can index the caller's
                    // list directly.
                    mOnItemClickLitener.onItemClick(holder.itemView, dataIndex(holder.getAdapterPosition()));
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;

        MyViewHolder(View view) {
            super(view);
            imgView = (ImageView) view.findViewById(R.id.imgView);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }
}
