package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.modle.MeizuZhuanTiModle;
import com.app.tpdd.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 主题专题列表: 每行一个专题 (封面 + 名称), 广告行插在 addADViewToPosition 给的列表位置上.
 * 点击回调给出的是专题在 mList 中的下标 (不含广告行).
 */
public class CustomZhutiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_AD = 1;

    private Context mContext;
    private List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList;
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap;
    /** 已插入的广告: 列表位置 -> 广告 */
    private TreeMap<Integer, NativeExpressADView> mAdRows = new TreeMap<>();
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;

    public CustomZhutiAdapter(Context context, List<MeizuZhuanTiModle.ValueBean.BlocksBean> list,
                              HashMap<NativeExpressADView, Integer> adViewPositionMap,
                              List<MeizuZhuanTiModle.ValueBean.BlocksBean> data) {
        this.mContext = context;
        this.mList = list;
        this.mAdViewPositionMap = adViewPositionMap;
    }

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        mAdRows.put(position, adView);
    }

    public void removeADView(int position, NativeExpressADView adView) {
        mAdRows.remove(position);
        notifyDataSetChanged();
    }

    /** 列表位置 -> mList 下标 */
    private int dataIndex(int position) {
        return position - mAdRows.headMap(position).size();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdRows.containsKey(position) ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return mList.size() + mAdRows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bizhizhuanti, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            NativeExpressADView adView = mAdRows.get(position);
            FrameLayout container = ((AdViewHolder) holder).container;
            container.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
            return;
        }
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MeizuZhuanTiModle.ValueBean.BlocksBean block = mList.get(dataIndex(position));
        myViewHolder.title.setText(block.getName());
        if (block.getData() != null && !block.getData().isEmpty()) {
            ImageLoader.LoaderNet(mContext, block.getData().get(0).getImage(), myViewHolder.img);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, dataIndex(holder.getLayoutPosition()));
                }
            }
        });
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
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
